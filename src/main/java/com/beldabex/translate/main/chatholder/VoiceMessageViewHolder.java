/*
 * Binds an incoming voice message. For an @-mention it shows the name, the mark and the right-hand
 * voice view; otherwise it shows only the left-hand one. The visible view shows the duration
 * followed by two apostrophes, for example 12 becomes 12'', and gets a new VoicePlayer for the
 * resolved file as its click listener. recycle() destroys any player held, and the adapter calls
 * it when the row is recycled.
 */
package com.beldabex.translate.main.chatholder;

import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.chat.VoiceTextView;

import mr_immortalz.com.modelqq.custom.PointWaitBar;

public class VoiceMessageViewHolder extends BaseChatViewHolder {

    /**
     * Player created by the latest bindIncoming, replaced on each bind and destroyed in recycle().
     */
    private VoiceTextView.VoicePlayer voicePlayer;
    private VoiceTextView.VoicePlayer secondVoicePlayer;

    private VoiceTextView leftVoiceText;
    private TextView atNameText;
    private View atMarkView;
    private VoiceTextView rightVoiceText;

    public VoiceMessageViewHolder(View view) {
        super(view);
        leftVoiceText = view.findViewById(R.id.voice_chat_left_outgoing);
        VoiceTextView outgoingVoiceText = view.findViewById(R.id.voice_chat_outgoing);
        PointWaitBar pointWaitBar = view.findViewById(R.id.point_wait_bar_outgoing);
        atNameText = view.findViewById(R.id.txt_at_name);
        atMarkView = view.findViewById(R.id.view_at_mark);
        rightVoiceText = view.findViewById(R.id.voice_chat_inccoming);
    }

    @Override
    public void recycle() {
        super.recycle();
        if (null != voicePlayer) {
            voicePlayer.destroy();
        }
        if (null != secondVoicePlayer) {
            secondVoicePlayer.destroy();
        }
    }

    @Override
    protected void bindIncoming(ChatBean item, int position) {
        super.bindIncoming(item, position);
        // Each branch sets the visibility of all four views, so a reused row switches cleanly
        // between the mention and plain layouts.
        if (item.isAtMsg()) {
            atNameText.setVisibility(View.VISIBLE);
            atNameText.setText(item.showAtName());
            atMarkView.setVisibility(View.VISIBLE);
            rightVoiceText.setVisibility(View.VISIBLE);
            leftVoiceText.setVisibility(View.GONE);
            rightVoiceText.setText(item.mediaDuration + "''");
            // The player is built around the same view that receives the click, so tapping the
            // visible duration starts playback of this item's file.
            voicePlayer = new VoiceTextView.VoicePlayer(rightVoiceText, FilePathHelper.resolvePath(item.showFilePath()), false, item, false);
            rightVoiceText.setOnClickListener(voicePlayer);
        } else {
            atNameText.setVisibility(View.GONE);
            atMarkView.setVisibility(View.GONE);
            rightVoiceText.setVisibility(View.GONE);
            leftVoiceText.setVisibility(View.VISIBLE);
            leftVoiceText.setText(item.mediaDuration + "''");
            voicePlayer = new VoiceTextView.VoicePlayer(leftVoiceText, FilePathHelper.resolvePath(item.showFilePath()), false, item, false);
            leftVoiceText.setOnClickListener(voicePlayer);
        }
    }
}
