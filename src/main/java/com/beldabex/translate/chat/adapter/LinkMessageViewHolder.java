/*
 * Shows link chat messages as a title, a content line and an icon loaded from webUrlIconLink, on
 * the left or right side of the bubble layout inherited from ChatMessageHolder. Both sides bind
 * the same three ChatBean fields and differ only in which views they fill.
 */
package com.beldabex.translate.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;

public class LinkMessageViewHolder extends ChatMessageHolder {

    private TextView leftTitle;
    private TextView leftContent;
    private ImageView leftIcon;

    private TextView rightTitle;
    private TextView rightContent;
    private ImageView rightIcon;

    public LinkMessageViewHolder(View itemView) {
        super(itemView);

        leftTitle = itemView.findViewById(R.id.tv_title);
        leftContent = itemView.findViewById(R.id.tv_content);
        leftIcon = itemView.findViewById(R.id.iv_icon);

        rightTitle = itemView.findViewById(R.id.tv_title_right);
        rightContent = itemView.findViewById(R.id.tv_content_right);
        rightIcon = itemView.findViewById(R.id.iv_icon_right);
    }

    @Override
    protected void bindLeftMessage(final ChatBean chatBean, final int position) {
        super.bindLeftMessage(chatBean, position);
        leftTitle.setText(chatBean.webUrlTitle);
        leftContent.setText(chatBean.webUrlContent);
        // The bg_logo drawable id is passed to ImageLoader along with the icon link.
        ImageLoader.loadImage(leftIcon, chatBean.webUrlIconLink, R.drawable.bg_logo);

        // Link taps reuse the onImageClick callback used for image messages and pass the whole
        // bubble as the view instead of an image. A click that ClickGuard.isFastClick flags is
        // dropped first.
        leftBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick()) {
                    return;
                }
                itemListener.onImageClick(chatBean, leftBubble, position);
            }
        });
    }

    @Override
    protected void bindRightMessage(final ChatBean chatBean, final int position) {
        super.bindRightMessage(chatBean, position);
        rightTitle.setText(chatBean.webUrlTitle);
        rightContent.setText(chatBean.webUrlContent);
        ImageLoader.loadImage(rightIcon, chatBean.webUrlIconLink, R.drawable.bg_logo);
        // Same click routing as the left side, with the right bubble passed as the view.
        rightBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickGuard.isFastClick()) {
                    return;
                }
                itemListener.onImageClick(chatBean, rightBubble, position);
            }
        });
    }
}
