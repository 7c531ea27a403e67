package com.beldabex.frame_ui.startup;

import com.beldabex.frame_ui.base.BaseView;

/**
 * Confirm dialog for a translator's finish-apply request: shown with a message, or closed, by order id.
 */
public interface LogUploadView extends BaseView {

    void dismissFinishApplyDialog(String orderId);

    void showFinishApplyDialog(String orderId, String message);
}
