/*
 * Callbacks LoginPresenter uses for code sending, login, registration and numbered errors.
 */
package com.beldabex.frame_ui.api.config;

import com.beldabex.frame_ui.base.BaseView;

public interface LoginView extends BaseView {

    void showError(int errorIndication, String message);

    void onCodeSent();

    void onLoggedIn();

    void onRegistered();
}
