package com.beldabex.frame_bus.api.result.pay;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A WeChat pay order as the pay request needs it.
 */
public class PayOrderWechatResult implements Serializable {
    @SerializedName("package")
    public String packageX;
    public String appid;
    public String sign;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
}
