/*
 * Copies the seven WeChat order parameters from the backend result into a serializable bean, field
 * for field.
 */
package com.beldabex.frame_ui.bean.pay;

import com.google.gson.annotations.SerializedName;
import com.beldabex.frame_bus.api.result.pay.PayOrderWechatResult;

import java.io.Serializable;

/**
 * 微信支付 下单Bean.
 */
public class PayOrderWechatBean implements Serializable {

    /**
     * Gson maps the JSON key "package" to this field, because package is a reserved word in Java
     * and cannot be used as a field name.
     */
    @SerializedName("package")
    public String packageX;

    public String appid;

    public String sign;

    public String partnerid;

    public String prepayid;

    public String noncestr;

    public String timestamp;

    /**
     * Convert from {@link PayOrderWechatResult} to {@link PayOrderWechatBean}
     */
    public static PayOrderWechatBean convertPayByWechat(PayOrderWechatResult result) {

        // A null result gives a bean with every field null, rather than null itself.
        if (result == null) return new PayOrderWechatBean();

        PayOrderWechatBean bean = new PayOrderWechatBean();
        bean.packageX = result.packageX;
        bean.appid = result.appid;
        bean.sign = result.sign;
        bean.partnerid = result.partnerid;
        bean.prepayid = result.prepayid;
        bean.noncestr = result.noncestr;
        bean.timestamp = result.timestamp;

        return bean;
    }
}
