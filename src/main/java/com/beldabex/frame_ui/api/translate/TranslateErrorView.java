package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;

/**
 * Receives a translation error as a single message string.
 */
public interface TranslateErrorView extends BaseView {

    void showError(String error);
}
