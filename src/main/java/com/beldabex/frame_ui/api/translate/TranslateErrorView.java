package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;

/**
 * Receives the loaded voice token, or null when loading it failed.
 */
public interface TranslateErrorView extends BaseView {

    void onVoiceTokenLoaded(String token);
}
