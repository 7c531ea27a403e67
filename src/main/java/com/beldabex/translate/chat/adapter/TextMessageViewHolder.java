package com.beldabex.translate.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.translate.R;

/**
 * Plain text bubbles. A message whose id matches the listener's highlighted message id is drawn
 * with a coloured span.
 */
public class TextMessageViewHolder extends ChatMessageHolder {

    private TextView leftText;
    private TextView rightText;

    public TextMessageViewHolder(View itemView) {
        super(itemView);
        leftText = itemView.findViewById(R.id.text_content);
        rightText = itemView.findViewById(R.id.text_content_right);
    }

    @Override
    protected void bindLeftMessage(ChatBean chatBean, int position) {
        super.bindLeftMessage(chatBean, position);
        // The null check runs first, so the comparison is reached only when a highlighted message
        // id exists.
        if (itemListener != null
                && itemListener.getHighlightedMsgLongId() != null
                && itemListener.getHighlightedMsgLongId() == chatBean.msgLongId) {
            // The span uses the listener's search keyword in the theme colour. onHighlightShown is
            // called after every highlighted bind, on either side.
            TextRichUtil.setBackSpanText(leftText,
                    chatBean.showContent(),
                    itemListener.getSearchKeyword(),
                    leftText.getResources().getColor(R.color.theme),
                    3000L);
            itemListener.onHighlightShown();
        } else {
            leftText.setText(chatBean.showContent());
        }
    }

    @Override
    protected void bindRightMessage(ChatBean chatBean, int position) {
        super.bindRightMessage(chatBean, position);
        if (itemListener != null
                && itemListener.getHighlightedMsgLongId() != null
                && itemListener.getHighlightedMsgLongId() == chatBean.msgLongId) {
            TextRichUtil.setBackSpanText(rightText,
                    chatBean.showContent(),
                    itemListener.getSearchKeyword(),
                    rightText.getResources().getColor(R.color.theme),
                    3000L);
            itemListener.onHighlightShown();
        } else {
            rightText.setText(chatBean.showContent());
        }
    }

}
