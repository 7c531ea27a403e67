/*
 * Binds file messages. After the base class has laid out the shared parts, it shows an optional @
 * line, the file name, the size text from fileSize() and an icon chosen from the file suffix.
 * Bubble taps go to onMessageClick with openTranslation set to false. All of these views are
 * looked up once in the constructor, unlike the side views of the base class. The tap handlers
 * call itemListener without a null check, so setItemListener must run before the row can be
 * tapped.
 */
package com.beldabex.translate.chat.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;

/**
 * File Message ViewHolder
 */
public class FileMessageHolder extends ChatMessageHolder {


    private TextView leftAtText, rightAtText;
    private TextView leftFileName, rightFileName;
    private TextView leftFileSize, rightFileSize;
    private ImageView leftFileIcon, rightFileIcon;

    public FileMessageHolder(View itemView) {
        super(itemView);

        leftAtText = itemView.findViewById(R.id.ask_at_left);
        rightAtText = itemView.findViewById(R.id.ask_at_right);

        leftFileName = itemView.findViewById(R.id.name_left);
        rightFileName = itemView.findViewById(R.id.name_right);
        leftFileSize = itemView.findViewById(R.id.size_left);
        rightFileSize = itemView.findViewById(R.id.size_right);
        leftFileIcon = itemView.findViewById(R.id.icon_left);
        rightFileIcon = itemView.findViewById(R.id.icon_right);
        RelativeLayout rightContainer = itemView.findViewById(2131296951);
        RelativeLayout leftContainer = itemView.findViewById(2131296950);
    }

    /**
     * 设置文件类型图标
     */
    private void setFileIcon(final ChatBean fileMessage, ImageView imageView) {
        // Compares fileSuffix exactly and case-sensitively, with no leading dot. "docx" gives the
        // Word icon, while "DOCX", ".pdf" or a null suffix fall through to the generic icon.
        if (TextUtils.equals(fileMessage.fileSuffix, "doc") || TextUtils.equals(fileMessage.fileSuffix, "docx")) {
            imageView.setImageResource(R.drawable.chat_file_word);
        } else if (TextUtils.equals(fileMessage.fileSuffix, "ppt") || TextUtils.equals(fileMessage.fileSuffix, "pptx")) {
            imageView.setImageResource(R.drawable.chat_file_ppt);
        } else if (TextUtils.equals(fileMessage.fileSuffix, "xls") || TextUtils.equals(fileMessage.fileSuffix, "xlsx")) {
            imageView.setImageResource(R.drawable.chat_file_execl);
        } else if (TextUtils.equals(fileMessage.fileSuffix, "txt")) {
            imageView.setImageResource(R.drawable.chat_file_txt);
        } else if (TextUtils.equals(fileMessage.fileSuffix, "pdf")) {
            imageView.setImageResource(R.drawable.chat_file_pdf);
        } else {
            imageView.setImageResource(R.drawable.chat_file_other);
        }
    }


    @Override
    protected void bindLeftMessage(final ChatBean fileMessage, int position) {
        // super runs first so the timestamp, the translation panel and the avatar are set before
        // the file fields.
        super.bindLeftMessage(fileMessage, position);

        // The @ line is set to GONE for ordinary messages because the reused holder may still show
        // it from an earlier message.
        if (fileMessage.isAtMsg()) {
            leftAtText.setVisibility(View.VISIBLE);
            leftAtText.setText(fileMessage.showAtName());
        } else {
            leftAtText.setVisibility(View.GONE);
        }

        toDisplayName(leftFileName, fileMessage.fileName);
        leftFileName.setText(fileMessage.fileName);
        leftFileSize.setText(fileMessage.fileSize());
        setFileIcon(fileMessage, leftFileIcon);
        leftBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly are dropped before the listener is called.
                if (ClickGuard.isFastClick()) return;
                itemListener.onMessageClick(fileMessage, false);
            }
        });
    }

    @Override
    protected void bindRightMessage(final ChatBean fileMessage, int position) {
        // Same steps as the left side, applied to the right-side views.
        super.bindRightMessage(fileMessage, position);

        if (fileMessage.isAtMsg()) {
            rightAtText.setVisibility(View.VISIBLE);
            rightAtText.setText(fileMessage.showAtName());
        } else {
            rightAtText.setVisibility(View.GONE);
        }

        toDisplayName(rightFileName, fileMessage.fileName);
        rightFileName.setText(fileMessage.fileName);
        rightFileSize.setText(fileMessage.fileSize());
        setFileIcon(fileMessage, rightFileIcon);
        rightBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                itemListener.onMessageClick(fileMessage, false);
            }
        });
    }


    private String toDisplayName(TextView textView, String fileName) {
        return fileName;
    }
}
