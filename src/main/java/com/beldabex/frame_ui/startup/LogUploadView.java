package com.beldabex.frame_ui.startup;

import com.beldabex.frame_ui.base.BaseView;

/**
 * Log upload outcome: a result reason, or an error title and body.
 */
public interface LogUploadView extends BaseView {

    void showUploadResult(String reason);

    void showUploadError(String title, String body);
}
