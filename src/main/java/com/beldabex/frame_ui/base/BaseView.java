package com.beldabex.frame_ui.base;

/**
 * BasePresenter reads isAlive once, in its constructor. If it returns false, connection codes are
 * never delivered to that presenter.
 */
public interface BaseView {

    /**
     * 加载对话框
     */
    void showRefreshing();

    void showErrorMessage(int code, String message);

    /**
     * 正在重连服务器中
     */
    void onReconnecting();

    /**
     * 服务器重启中
     */
    void onServerRestarting();

    /**
     * 连接状态变化
     */
    void onStatusChanged(int connected);

    /**
     * 已退出登录
     */
    void onLoggedOut();

    /**
     * 刷新TOKEN成功
     */
    void onTokenUpdated(String accessToken);

    /**
     * 订单状态changed
     */
    void onOrderStateChanged(int state, boolean changeRouter);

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
