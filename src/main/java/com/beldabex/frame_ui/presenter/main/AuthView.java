package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * PayPal 下单结果展示接口。
 */
public interface AuthView extends BaseView {

    /**
     * PayPal 订单创建成功。
     *
     * @param orderNumber 订单号。
     */
    void onPayPalOrderCreated(String orderNumber);

    /**
     * PayPal 订单创建失败。
     */
    void onPayPalOrderFailed();
}
