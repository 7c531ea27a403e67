package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * 认证结果页展示接口。
 */
public interface AuthView extends BaseView {

    /**
     * 展示认证失败原因。
     *
     * @param message 失败原因。
     */
    void showAuthError(String message);

    /**
     * 认证成功。
     */
    void onAuthSuccess();
}
