/*
 * Shows a list of files as thumbnails. Image items (viewType 1) are drawn as a rounded picture,
 * and other files as a type icon plus the file name. Rows act as a single-choice selection: a tap
 * toggles the bean's isCheck flag, clears isCheck on every other bean when it becomes checked, and
 * redraws the list so only the checked row keeps the yellow stroke background. After each tap the
 * OnTopFileClickListener, if one is set, receives the tapped bean.
 */
package com.beldabex.translate.chat.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.BaseViewHolder;
import com.beldabex.frame_ui.bean.chat.ChatTopFileListBean;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;

import java.util.List;

/**
 * 顶部文件列表
 */

public class TopFileAdapter extends BaseRecyclerAdapter<ChatTopFileListBean> {

    /**
     * Public and replaceable at any time; while it is null, taps only change the selection.
     */
    public OnTopFileClickListener listener;

    public void setOnTopFileClickListener(OnTopFileClickListener listener) {
        this.listener = listener;
    }

    public TopFileAdapter(List<ChatTopFileListBean> items, boolean enableFooter) {
        super(items, enableFooter);
    }

    @Override
    public int getItemLayout(int viewType) {
        return R.layout.item_top_file;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new TopFileViewHolder(view);
    }

    class TopFileViewHolder extends BaseViewHolder<ChatTopFileListBean> {

        FrameLayout container;
        ImageView thumbnail;
        TextView fileNameView;

        public TopFileViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            fileNameView = itemView.findViewById(R.id.file_name);
        }

        @Override
        public void recycle() {

        }

        @Override
        public void bindLoading() {

        }

        @Override
        public void bind(final ChatTopFileListBean item, int position) {
            // A null bean returns early, so the row keeps whatever a previous bind drew.
            if (item == null) {
                return;
            }

            // viewType 1: image item
            if (item.viewType == 1) {
                // INVISIBLE, unlike GONE, keeps the name's space in the layout.
                fileNameView.setVisibility(View.INVISIBLE);
                ImageFactory.get().loadRoundImage(thumbnail.getContext(), thumbnail, FilePathHelper.resolvePath(item.showPath()));
            } else {
                fileNameView.setVisibility(View.VISIBLE);
                fileNameView.setText(item.fileName);
                setFileIcon(item, thumbnail);
            }

            if (item.isCheck) {
                container.setBackground(thumbnail.getResources().getDrawable(R.drawable.bg_yellow_stroke_radius_15_15_15_15));
            } else {
                container.setBackground(null);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("UseCompatLoadingForDrawables")
                @Override
                public void onClick(View v) {
                    // Tapping a row that is already checked unchecks it, which leaves nothing
                    // selected.
                    item.isCheck = !item.isCheck;
                    if (item.isCheck) {
                        List<ChatTopFileListBean> otherFiles = getItems();
                        for (ChatTopFileListBean bean : otherFiles) {
                            // The skip compares references, so only this exact bean keeps its
                            // flag.
                            if (item == bean) {
                                continue;
                            }
                            bean.isCheck = false;
                        }
                    }

                    if (item.isCheck) {
                        container.setBackground(thumbnail.getResources().getDrawable(R.drawable.bg_yellow_stroke_radius_15_15_15_15));
                    } else {
                        container.setBackground(null);
                    }
                    // Redrawing all rows is what removes the stroke from the previously checked
                    // row; the background set just above only covers this row.
                    notifyDataSetChanged();

                    if (listener != null) {
                        // The listener is called on both check and uncheck, so it has to read
                        // item.isCheck to tell the two apart.
                        listener.onFileClick(item);
                    }
                }
            });
        }
    }

    /**
     * Matches fileType exactly and case-sensitively. "pptx" gets bg_ppt_file_icon, while "PPTX",
     * null or "jpg" fall through to the unknown-file icon.
     */
    private void setFileIcon(ChatTopFileListBean item, ImageView thumbnail) {
        if (TextUtils.equals(item.fileType, "doc") || TextUtils.equals(item.fileType, "docx")) {
            thumbnail.setImageResource(R.drawable.bg_word_file_icon);
        } else if (TextUtils.equals(item.fileType, "ppt") || TextUtils.equals(item.fileType, "pptx")) {
            thumbnail.setImageResource(R.drawable.bg_ppt_file_icon);
        } else if (TextUtils.equals(item.fileType, "xls") || TextUtils.equals(item.fileType, "xlsx")) {
            thumbnail.setImageResource(R.drawable.bg_excle_file_icon);
        } else if (TextUtils.equals(item.fileType, "txt")) {
            thumbnail.setImageResource(R.drawable.bg_txt_file_icon);
        } else if (TextUtils.equals(item.fileType, "pdf")) {
            thumbnail.setImageResource(R.drawable.bg_pdf_file_icon);
        } else {
            thumbnail.setImageResource(R.drawable.bg_unknow_file_icon);
        }
    }

    public interface OnTopFileClickListener {
        void onFileClick(ChatTopFileListBean item);
    }
}
