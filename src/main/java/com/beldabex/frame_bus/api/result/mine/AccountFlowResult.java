package com.beldabex.frame_bus.api.result.mine;

import java.io.Serializable;

/**
 * 金额流水收入支出
 */
public class AccountFlowResult implements Serializable {
    public String id;
    public String orderTradeNo; //订单号
    /**
     * Amounts are Strings, so arithmetic needs parsing, for example into BigDecimal.
     */
    public String changeAmount; //变动金额
    public String handselAmount; //赠送金额
    //1: 赏金收入;2:订单支出 ;3: 充值; 4: 提现支出; 5:提现退回……
    public int source; //1：在线支付，2：易向汇款，3：小二审批，4：其他
    public long createTime;
    public String currency; //交易币种
}
