/*
 * Callbacks driven by AccountVerifyPresenter: code sent, login or registration with the first
 * returned account's credentials, a linked-account list, and errors given as an indication number
 * plus an optional message.
 */
package com.beldabex.frame_ui.api.config;

import com.beldabex.frame_ui.base.BaseView;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface AccountView extends BaseView {

    /**
     * 验证码发送成功
     */
    void onCodeSent();

    /**
     * 注册成功
     */
    void onRegisterSucceed(String ccCode, String phone, String uid, String pwd, boolean isFirst);

    /**
     * 登录成功
     */
    void onLoginSucceed(String ccCode, String phone, String uid, String pwd, boolean isFirst);

    /**
     * 查询关联账号数组
     */
    void showAccounts(List accounts);

    /**
     * 错误信息
     */
    void showError(int errorIndication, String message);
}
