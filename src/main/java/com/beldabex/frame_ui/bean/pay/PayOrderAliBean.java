/*
 * Wraps a payment order string in a bean that extends BaseResult.
 */
package com.beldabex.frame_ui.bean.pay;

import android.text.TextUtils;

import com.beldabex.frame_bus.api.result.BaseResult;

/**
 * 阿里支付-请求下单Bean.
 */
public class PayOrderAliBean extends BaseResult {

    /**
     * 支付订单字符串.
     */
    public String data;

    /**
     * Convert from String to {@link PayOrderAliBean}
     */
    public static PayOrderAliBean convertPayByAli(String result) {

        // Null or empty input gives a bean whose data is null, so an empty string is never stored.
        if (TextUtils.isEmpty(result)) return new PayOrderAliBean();

        PayOrderAliBean bean = new PayOrderAliBean();
        bean.data = result;
        return bean;
    }
}
