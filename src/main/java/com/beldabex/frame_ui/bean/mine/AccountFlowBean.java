/*
 * Turns a list of backend account-flow records into display beans, one per record and in the same
 * order. Amounts pass through PriceFormatter, the creation time through TimeUtils and the currency
 * through CurrencyCodeMapper. The two boolean flags are then derived from the already formatted
 * amount strings, not from the raw values.
 */
package com.beldabex.frame_ui.bean.mine;

import com.beldabex.frame_bus.api.result.mine.AccountFlowResult;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;
import com.beldabex.frame_ui.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean for ui layer.
 * Converted from {@link AccountFlowResult}
 */
public class AccountFlowBean implements Serializable {

    /**
     * 主键ID，资金变动记录ID.
     */
    public String id;

    /**
     * 订单编号.
     */
    public String orderTradeNo;

    /**
     * 来源.
     */
    public int source;

    /**
     * 变动金额.
     */
    public String changeAmount;

    /**
     * 赠送金额.
     */
    public String handselAmount;

    /**
     * 是否增加.
     */
    public boolean increase;

    /**
     * 创建时间.
     */
    public String createTime;

    /**
     * 是否赠送.
     */
    public boolean present;

    /**
     * 币种.
     */
    public String currency;

    /**
     * Convert from {@link AccountFlowResult} to {@link AccountFlowBean}
     */
    public static List<AccountFlowBean> convertAccountFlow(List<AccountFlowResult> resultList) {

        // A null or empty input yields a fresh, mutable empty list rather than null, so callers
        // can iterate or add to the result without checks.
        if (resultList == null || resultList.isEmpty()) return new ArrayList<AccountFlowBean>();

        List<AccountFlowBean> beanList = new ArrayList<>();
        for (AccountFlowResult result : resultList) {
            AccountFlowBean bean = new AccountFlowBean();
            bean.id = result.id;
            bean.source = result.source;
            bean.changeAmount = PriceFormatter.format(result.changeAmount);
            bean.handselAmount = PriceFormatter.format(result.handselAmount);
            bean.createTime = TimeUtils.formatDateTime(result.createTime);
            bean.orderTradeNo = result.orderTradeNo;
            // The formatted text is read back as a double, and only a strictly positive value sets
            // the flag, so "0.00" or "-5.00" leave increase false. Text that Double.parseDouble
            // cannot read throws NumberFormatException and aborts the whole list.
            if (Double.parseDouble(bean.changeAmount) > 0) {
                bean.increase = true;
            }
            // The same positive-only test applies to the bonus amount, so a zero handselAmount
            // leaves present false.
            if (Double.parseDouble(bean.handselAmount) > 0) {
                bean.present = true;
            }
            bean.currency = CurrencyCodeMapper.map(result.currency);
            beanList.add(bean);
        }

        return beanList;
    }
}
