package com.beldabex.translate.main.chatholder;

import android.view.View;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.translate.R;

import mr_immortalz.com.modelqq.custom.PointWaitBar;

/**
 * Text message holder: incoming content goes to incomingText, outgoing content to outgoingText.
 */
public class TextMessageViewHolder extends BaseChatViewHolder {
    private TextView incomingText;
    private TextView outgoingText;
    public TextMessageViewHolder(View view) {
        super(view);
        incomingText = view.findViewById(R.id.txt_chat_incoming);
        outgoingText = view.findViewById(R.id.txt_chat_outgoing);
        PointWaitBar pointWaitBar = view.findViewById(R.id.point_wait_bar_outgoing);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    @Override
    protected void bindIncoming(ChatBean item, int position) {
        super.bindIncoming(item, position);
        // Only the message whose id equals the listener's highlighted message id gets the highlight
        // span, with the listener's highlight keyword and the 3000 argument. The null check comes before comparing.
        // Every other message gets plain text, which also replaces a highlight left on a reused
        // view.
        if (null != actionListener.getHighlightedMsgLongId() && actionListener.getHighlightedMsgLongId() == item.msgLongId) {
            TextRichUtil.setBackSpanText(incomingText, item.showContent(), actionListener.getHighlightKeyword(), incomingText.getResources().getColor(R.color.color_007AFF), 3000L);
        } else {
            incomingText.setText(item.showContent());
        }
    }

    @Override
    protected void bindOutgoing(ChatBean item, int position) {
        super.bindOutgoing(item, position);
        // Same rule as the incoming side, applied to the outgoing view.
        if (null != actionListener.getHighlightedMsgLongId() && actionListener.getHighlightedMsgLongId() == item.msgLongId) {
            TextRichUtil.setBackSpanText(outgoingText, item.showContent(), actionListener.getHighlightKeyword(), outgoingText.getResources().getColor(R.color.color_007AFF), 3000L);
        } else {
            outgoingText.setText(item.showContent());
        }
    }
}
