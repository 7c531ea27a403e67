package com.beldabex.translate.home;

import com.beldabex.translate.widget.HomeNewAudioRecorderButton;

/**
 * Reports when a recorder button starts recording and when it finishes or is cancelled.
 */
public interface RecorderButtonListener {
    void onRecordFinished(HomeNewAudioRecorderButton button, boolean cancelled);

    void onRecordStarted(HomeNewAudioRecorderButton button, boolean tapMode);
}
