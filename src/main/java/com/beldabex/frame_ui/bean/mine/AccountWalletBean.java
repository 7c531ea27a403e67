/*
 * Converts backend wallet records into display beans one to one. It formats the three amounts with
 * PriceFormatter and copies id, level, currency and symbol as received.
 */
package com.beldabex.frame_ui.bean.mine;

import com.beldabex.frame_bus.api.result.mine.AccountWalletResult;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额bean.
 */
public class AccountWalletBean implements Serializable {

    /**
     * 主键ID，记录ID.
     */
    public String id;

    /**
     * 用户ID.
     */
    public String userId;

    /**
     * 总金额.
     */
    public String totalAmount;

    /**
     * 充值金额.
     */
    public String rechargeAmount;

    /**
     * 赠送金额.
     */
    public String handselAmount;

    /**
     * 等级.
     */
    public int level;

    /**
     * 当前版本.
     */
    public int version;

    /**
     * 创建时间.
     */
    public long createTime;

    /**
     * 更新时间.
     */
    public long updateTime;

    /**
     * 币种.
     */
    public String currency;

    public String exchangeAmount;

    /**
     * 货币符号.
     */
    public String symbol;

    /**
     * Convert from {@link AccountWalletResult} to {@link AccountWalletBean}
     */
    public static List<AccountWalletBean> convertAccountWallet(List<AccountWalletResult> result) {

        // Null or empty input returns a new empty list instead of null.
        if (result == null || result.isEmpty()) return new ArrayList<AccountWalletBean>();

        List<AccountWalletBean> beanList = new ArrayList<>();
        for (AccountWalletResult walletResult : result) {
            // Fields not assigned below, namely userId, version, createTime, updateTime and
            // exchangeAmount, keep their Java defaults of null or 0 on every converted bean.
            AccountWalletBean bean = new AccountWalletBean();
            bean.id = walletResult.id;
            bean.totalAmount = PriceFormatter.format(walletResult.totalAmount);
            bean.rechargeAmount = PriceFormatter.format(walletResult.rechargeAmount);
            bean.handselAmount = PriceFormatter.format(walletResult.handselAmount);
            bean.level = walletResult.level;
            // Currency is stored exactly as received here, whereas AccountFlowBean and
            // RechargePriceBean pass it through CurrencyCodeMapper, so values in this bean are not
            // mapped the way theirs are.
            bean.currency = walletResult.currency;
            bean.symbol = walletResult.symbol;
            beanList.add(bean);
        }

        return beanList;
    }
}
