/*
 * One recharge option: amount and credit as strings, a currency, a validity status and a payment
 * style code.
 */
package com.beldabex.frame_bus.api.result.mine;

import java.io.Serializable;

public class RechargePriceResult implements Serializable {
    public String id;
    public String amount; //充值金额
    public String credit; //获得积分
    public String currency; //币种
    public int status; //状态：0-无效，1-有效
    public int payStyle; //支付方式：1-平台在线支付，在线汇款支付
}
