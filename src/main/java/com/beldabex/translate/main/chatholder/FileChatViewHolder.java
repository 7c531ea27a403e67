/*
 * Binds file messages. On the incoming side it shows or hides the @ name line, sets the file name,
 * the size text and an icon chosen from the file suffix, and reports taps on the content through
 * onFileClick. Outgoing binding is inherited unchanged from BaseChatViewHolder.
 */
package com.beldabex.translate.main.chatholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;

public class FileChatViewHolder extends BaseChatViewHolder {
    private TextView fileNameText;
    private TextView fileSizeText;
    private ImageView fileIcon;

    private TextView atNameText;
    private View atDivider;

    /**
     * These ids are looked up once, unlike the side views the base class finds on each bind.
     */
    public FileChatViewHolder(View root) {
        super(root);

        atNameText = (TextView) root.findViewById(R.id.tvChatAtName);
        fileNameText = (TextView) root.findViewById(R.id.tevChatFileName);
        fileSizeText = (TextView) root.findViewById(R.id.tevChatFileSize);
        fileIcon = (ImageView) root.findViewById(R.id.ivChatFileIcon);

        atDivider = (View) root.findViewById(R.id.view_incoming_file_trans_divider);
    }

    private String formatFileName(TextView textView, String fileName) {

        return fileName;
    }

    /**
     * TextUtils.equals compares exactly and case-sensitively, so "PDF" or a null suffix falls
     * through to R.drawable.other, while "pdf" gets R.drawable.pdf.
     */
    private void setFileIcon(ChatBean bean, ImageView icon) {
        if (TextUtils.equals(bean.fileSuffix, "doc") || TextUtils.equals(bean.fileSuffix, "docx")) {
            icon.setImageResource(R.drawable.doc);
        } else if (TextUtils.equals(bean.fileSuffix, "ppt") || TextUtils.equals(bean.fileSuffix, "pptx")) {
            icon.setImageResource(R.drawable.ppt);
        } else if (TextUtils.equals(bean.fileSuffix, "xls") || TextUtils.equals(bean.fileSuffix, "xlsx")) {
            icon.setImageResource(R.drawable.xls);
        } else if (TextUtils.equals(bean.fileSuffix, "txt")) {
            icon.setImageResource(R.drawable.txt);
        } else if (TextUtils.equals(bean.fileSuffix, "pdf")) {
            icon.setImageResource(R.drawable.pdf);
        } else {
            icon.setImageResource(R.drawable.other);
        }
    }

    @Override
    protected void bindIncoming(final ChatBean bean, int position) {
        super.bindIncoming(bean, position);

        // The @ name and its divider are shown or hidden together on every bind, so a reused row
        // does not keep them from an earlier @ message.
        if (bean.isAtMsg()) {
            atNameText.setVisibility(View.VISIBLE);
            atNameText.setText(bean.showAtName());

            atDivider.setVisibility(View.VISIBLE);
        } else {
            atNameText.setVisibility(View.GONE);

            atDivider.setVisibility(View.GONE);
        }

        fileNameText.setText(formatFileName(fileNameText, bean.fileName));
        fileSizeText.setText(bean.fileSize());
        setFileIcon(bean, fileIcon);

        // Passes false as openTranslation; rapid repeat taps are dropped by
        // ClickGuard.isFastClick.
        incomingContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                actionListener.onFileClick(bean, false);
            }
        });
    }
}
