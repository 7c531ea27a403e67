package com.beldabex.translate.home;

import com.beldabex.translate.widget.HomeNewAudioRecorderButton;

/**
 * Reports press changes and cancel-state changes from a recorder button.
 */
public interface RecorderButtonListener {
    void onRecordStateChanged(HomeNewAudioRecorderButton button, boolean isPress);

    void onRecordCancelChanged(HomeNewAudioRecorderButton button, boolean cancel);
}
