/*
 * View contract for showing a text message and hiding the current loading state.
 */
package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

public interface MessageView extends BaseView {

    /**
     * 展示一条消息提示。
     *
     * @param message 要展示的消息文本。
     */
    void showMessage(String message);

    /**
     * 隐藏当前加载态。
     */
    void dismissLoading();
}
