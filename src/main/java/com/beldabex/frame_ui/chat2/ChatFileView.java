/*
 * Callbacks through which ChatPresenter opens chat attachments or reports download and format
 * failures.
 */
package com.beldabex.frame_ui.chat2;

import com.beldabex.frame_ui.base.BaseView;

public interface ChatFileView extends BaseView {
    void showUnsupportedFormat();
    void showDownloadError();
    void openFile(String path);
}
