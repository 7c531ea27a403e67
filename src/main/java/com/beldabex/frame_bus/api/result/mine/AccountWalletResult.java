/*
 * One wallet of an account: recharge and exchange amounts, currency and display symbol, total and
 * bonus balances, level and version.
 */
package com.beldabex.frame_bus.api.result.mine;

import java.io.Serializable;

/**
 * 账号钱包
 */
public class AccountWalletResult implements Serializable {

    public String id;
    public String userId;
    //充值多少法币
    public String rechargeAmount;
    //兑换后 多少美金
    public String exchangeAmount;
    /**
     * These timestamps are primitive longs, so a missing value reads as 0.
     */
    public long createTime;
    public long updateTime;
    public int level;
    //币种
    public String currency; //货币币种，1：美金
    public String symbol; //币种显示
    //总余额
    public String totalAmount; //可支配总额
    //赠送金额
    public String handselAmount;
    public int version;
}
