package com.beldabex.translate.pay;

/**
 * A screen told by PayManager how a payment it started ended.
 */
public interface PaymentCallback {
    void onPaySuccess();

    void onPayFailed();

    /**
     * The user backed out of the payment.
     */
    void onPayCancelled();

    /**
     * The WeChat request has been handed on, so the screen can stop waiting for it.
     */
    void showWechatLoadingDone();
}
