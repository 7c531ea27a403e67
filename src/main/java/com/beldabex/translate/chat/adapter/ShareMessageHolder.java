/*
 * Binds share messages. After the base binding it fills the source and destination lines by using
 * two string resources as format patterns, with the bean's shareTranSourceContent and
 * shareTranDestContent as the arguments. Bubble taps are reported through onImageClick, passing
 * the bubble itself as the view.
 */
package com.beldabex.translate.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;

/**
 * Share Message ViewHolder
 */
public class ShareMessageHolder extends ChatMessageHolder {

    private TextView leftShareSource, leftShareDest;
    private TextView rightShareSource, rightShareDest;

    public ShareMessageHolder(View itemView) {
        super(itemView);

        leftShareSource = itemView.findViewById(R.id.source_lang_left);
        leftShareDest = itemView.findViewById(R.id.dest_lang_left);
        rightShareSource = itemView.findViewById(R.id.source_lang_right);
        rightShareDest = itemView.findViewById(R.id.dest_lang_right);

    }

    @Override
    protected void bindLeftMessage(final ChatBean shareBean, final int position) {
        super.bindLeftMessage(shareBean, position);
        // Each resource string serves as the pattern for String.format and takes one argument, the
        // shared source or destination content.
        leftShareSource.setText(String.format(leftShareSource.getResources().getString(R.string.mm_chat_10012), shareBean.shareTranSourceContent));
        leftShareDest.setText(String.format(leftShareDest.getResources().getString(R.string.mm_chat_10010), shareBean.shareTranDestContent));
        leftBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped when ClickGuard reports them as too fast; otherwise
                // itemListener is called without a null check.
                if (ClickGuard.isFastClick()) return;
                itemListener.onImageClick(shareBean, leftBubble, position);
            }
        });

    }

    @Override
    protected void bindRightMessage(final ChatBean shareBean, final int position) {
        // Mirrors the left side with the right-side text views and bubble.
        super.bindRightMessage(shareBean, position);
        rightShareSource.setText(String.format(rightShareSource.getResources().getString(R.string.mm_chat_10012), shareBean.shareTranSourceContent));
        rightShareDest.setText(String.format(rightShareDest.getResources().getString(R.string.mm_chat_10010), shareBean.shareTranDestContent));
        rightBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                itemListener.onImageClick(shareBean, rightBubble, position);
            }
        });
    }
}
