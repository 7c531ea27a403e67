/*
 * Converts backend recharge-price options into display beans, one per option and in order. It maps
 * the currency code and formats both the amount and the bonus credit. The selection flag is not
 * part of the backend data.
 */
package com.beldabex.frame_ui.bean.mine;

import com.beldabex.frame_bus.api.result.mine.RechargePriceResult;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 钱包充值金额bean.
 */
public class RechargePriceBean implements Serializable {

    /**
     * ID，充值金额及附加金额ID.
     */
    public String id;

    /**
     * 充值金额币种类型.
     */
    public String currency;

    /**
     * 充值金额.
     */
    public String amount;

    /**
     * 充值赠送附加金额.
     */
    public String credit;

    /**
     * 支付方式.
     */
    public int payStyle;

    /**
     * 是否选中，true选中；false未选中.
     */
    public boolean selected;

    /**
     * Convert from {@link RechargePriceResult} to {@link RechargePriceBean}
     */
    public static List<RechargePriceBean> convertRechargePrice(List<RechargePriceResult> resultList) {

        // Null or empty input returns a new empty list rather than null.
        if (resultList == null || resultList.isEmpty()) return new ArrayList<RechargePriceBean>();

        List<RechargePriceBean> beanList = new ArrayList<>();
        for (RechargePriceResult result : resultList) {
            // selected is not assigned here, so every converted option starts as false.
            RechargePriceBean bean = new RechargePriceBean();
            bean.id = result.id;
            bean.currency = CurrencyCodeMapper.map(result.currency);
            bean.amount = PriceFormatter.format(result.amount);
            bean.credit = PriceFormatter.format(result.credit);
            bean.payStyle = result.payStyle;

            beanList.add(bean);
        }

        return beanList;
    }
}
