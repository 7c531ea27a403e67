/*
 * Outcome callbacks for ResetPasswordPresenter's reset-code request.
 */
package com.beldabex.frame_ui.api.config;

import com.beldabex.frame_ui.base.BaseView;

public interface CodeView extends BaseView {

    void onSuccess();

    void showError(int errorIndication, String message);
}
