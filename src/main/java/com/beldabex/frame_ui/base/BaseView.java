/*
 * Callbacks a page exposes to its presenter: dialogs, error and tip messages, login and connection
 * changes; isAlive decides whether the presenter listens for connection codes.
 */
package com.beldabex.frame_ui.base;

public interface BaseView {

    /**
     * 关闭进度对话框
     */
    void dismissProgressDialog();

    /**
     * Shows an error by numeric code with optional text.
     */
    void showErrorMessage(int code, String message);

    /**
     * 显示进度对话框
     */
    void showProgressDialog();

    /**
     * 关闭加载对话框
     */
    void dismissLoadingDialog();

    /**
     * 进度对话框的进度
     */
    void setDialogProgress(int progress);

    /**
     * 已退出登录
     */
    void onLoggedOut();

    /**
     * 提示信息
     */
    void showTip(String message);

    /**
     * 显示加载对话框
     */
    void showLoadingDialog(int state, boolean cancelable);

    /**
     * 服务器状态变化信息
     */
    void onServerStatus(int type, String tip);

    /**
     * 连接中断
     */
    void onDisconnected();

    /**
     * 是否接收连接状态相关的事件
     */
    boolean isAlive();
}
