/*
 * Shows voice chat messages with an at-name line for at-messages and a VoiceTextView on each side
 * of the bubble layout inherited from ChatMessageHolder. Each bind builds a new
 * VoiceTextView.VoicePlayer for the resolved audio path and sets it as the bubble's click
 * listener, so playback is driven by bubble taps. recycle destroys both players.
 */
package com.beldabex.translate.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.chat.VoiceTextView;

public class VoiceMessageViewHolder extends ChatMessageHolder {

    private TextView leftAtName;
    private TextView rightAtName;

    private VoiceTextView leftVoiceView;
    private VoiceTextView rightVoiceView;

    private VoiceTextView.VoicePlayer leftVoicePlayer;
    private VoiceTextView.VoicePlayer rightVoicePlayer;

    public VoiceMessageViewHolder(View itemView) {
        super(itemView);
        leftAtName = itemView.findViewById(R.id.tv_at_name);
        rightAtName = itemView.findViewById(R.id.tv_at_name_right);
        leftVoiceView = itemView.findViewById(R.id.vt_view_left);
        rightVoiceView = itemView.findViewById(R.id.vt_view_right);
    }

    @Override
    public void recycle() {
        super.recycle();
        // Either player stays null until its side has been bound, hence the checks.
        if(leftVoicePlayer != null) {
            leftVoicePlayer.destroy();
        }
        if(rightVoicePlayer != null) {
            rightVoicePlayer.destroy();
        }
    }

    @Override
    protected void bindLeftMessage(ChatBean chatBean, int position) {
        super.bindLeftMessage(chatBean, position);
        if(chatBean.isAtMsg()) {
            leftAtName.setVisibility(View.VISIBLE);
            leftAtName.setText(chatBean.showAtName());
        } else {
            leftAtName.setVisibility(View.GONE);
        }
        // The left side writes the duration as text, so 12 becomes 12''; the right side passes the
        // number to setVoiceLong instead.
        leftVoiceView.setText(chatBean.mediaDuration + "''");
        // The player holds this view and bean. The third argument is false here and true on the
        // right side.
        leftVoicePlayer = new VoiceTextView.VoicePlayer(leftVoiceView, FilePathHelper.resolvePath(chatBean.showFilePath()), false, chatBean, false);
        leftBubble.setOnClickListener(leftVoicePlayer);
    }

    @Override
    protected void bindRightMessage(ChatBean chatBean, int position) {
        super.bindRightMessage(chatBean, position);
        if(chatBean.isAtMsg()) {
            rightAtName.setVisibility(View.VISIBLE);
            rightAtName.setText(chatBean.showAtName());
        } else {
            rightAtName.setVisibility(View.GONE);
        }
        rightVoiceView.setVoiceLong(chatBean.mediaDuration);
        rightVoicePlayer = new VoiceTextView.VoicePlayer(rightVoiceView, FilePathHelper.resolvePath(chatBean.showFilePath()), true, chatBean, false);
        rightBubble.setOnClickListener(rightVoicePlayer);
    }
}
