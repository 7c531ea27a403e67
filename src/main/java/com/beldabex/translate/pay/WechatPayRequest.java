/*
 * Wraps a WeChat PayReq that the Builder fills field by field and that build hands to the request.
 * pay creates a WeChat API instance, registers the app id and sends the request. It then reports
 * through the PayManager singleton: every registered screen is told the request went out, and when
 * sendReq returns false they are also told the payment failed. After a successful send, pay
 * reports nothing further.
 */
package com.beldabex.translate.pay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * A WeChat Pay order, built from the fields the server signed. pay hands it to WeChat; when
 * WeChat does not take the request (for example it is not installed) the payment fails at once.
 */
public class WechatPayRequest {
    private final PayReq req;

    private WechatPayRequest(PayReq req) {
        this.req = req;
    }

    public void pay(Activity activity) {
        // The request's own appId is used both to create the API and to register it, so setAppId
        // must be called before build.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
        api.registerApp(req.appId);
        boolean sent = api.sendReq(req);
        PayManager payManager = PayManager.getInstance(activity);
        // This call runs whether or not the send succeeded, so waiting screens stop waiting in
        // both cases.
        payManager.onWechatRequestSent();
        if (!sent) {
            // FAILED is -1, which onPayResult maps to onPayFailed.
            payManager.onPayResult(PayManager.FAILED);
        }
    }

    public static class Builder {
        /**
         * build passes this same PayReq without copying it, so a setter called after build changes
         * the built request.
         */
        private final PayReq req = new PayReq();

        public Builder setAppId(String appId) {
            req.appId = appId;
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            req.partnerId = partnerId;
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            req.prepayId = prepayId;
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            req.packageValue = packageValue;
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            req.nonceStr = nonceStr;
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            req.timeStamp = timeStamp;
            return this;
        }

        public Builder setSign(String sign) {
            req.sign = sign;
            return this;
        }

        public WechatPayRequest build() {
            return new WechatPayRequest(req);
        }
    }
}
