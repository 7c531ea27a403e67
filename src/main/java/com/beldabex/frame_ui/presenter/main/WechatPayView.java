package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.pay.PayOrderWechatBean;

/**
 * 微信支付调用页展示接口。
 */
public interface WechatPayView extends BaseView {

    /**
     * 将加载态切换为微信支付状态。
     */
    void showWechatLoading();

    /**
     * 使用服务端回包拉起微信支付。
     *
     * @param payOrderWechat 微信支付参数。
     */
    void launchWechatPay(PayOrderWechatBean payOrderWechat);
}
