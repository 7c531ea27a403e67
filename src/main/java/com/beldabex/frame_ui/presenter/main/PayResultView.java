package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * 支付结果页展示接口。
 */
public interface PayResultView extends BaseView {

    /**
     * 支付成功。
     */
    void onPaySuccess();

    /**
     * 支付失败。
     */
    void onPayFailed();
}
