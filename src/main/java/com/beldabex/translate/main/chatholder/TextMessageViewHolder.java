package com.beldabex.translate.main.chatholder;

import android.view.View;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.translate.R;

import mr_immortalz.com.modelqq.custom.PointWaitBar;

/**
 * Text message holder: incoming content goes to sourceText, outgoing content to translationText.
 */
public class TextMessageViewHolder extends BaseChatViewHolder {
    private TextView sourceText;
    private TextView translationText;
    public TextMessageViewHolder(View view) {
        super(view);
        sourceText = view.findViewById(R.id.txt_chat_incoming);
        translationText = view.findViewById(R.id.txt_chat_outgoing);
        PointWaitBar pointWaitBar = view.findViewById(R.id.point_wait_bar_outgoing);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    @Override
    protected void bindIncoming(ChatBean item, int position) {
        super.bindIncoming(item, position);
        // Only the message whose id equals the listener's chat id gets the highlight span, with
        // the listener's target id and the 3000 argument. The null check comes before comparing.
        // Every other message gets plain text, which also replaces a highlight left on a reused
        // view.
        if (null != actionListener.getChatId() && actionListener.getChatId() == item.msgLongId) {
            TextRichUtil.setBackSpanText(sourceText, item.showContent(), actionListener.getTargetId(), sourceText.getResources().getColor(R.color.color_007AFF), 3000L);
        } else {
            sourceText.setText(item.showContent());
        }
    }

    @Override
    protected void bindOutgoing(ChatBean item, int position) {
        super.bindOutgoing(item, position);
        // Same rule as the incoming side, applied to the outgoing view.
        if (null != actionListener.getChatId() && actionListener.getChatId() == item.msgLongId) {
            TextRichUtil.setBackSpanText(translationText, item.showContent(), actionListener.getTargetId(), translationText.getResources().getColor(R.color.color_007AFF), 3000L);
        } else {
            translationText.setText(item.showContent());
        }
    }
}
