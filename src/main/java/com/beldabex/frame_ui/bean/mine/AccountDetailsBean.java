/*
 * Serializable holder for one account-detail row; its public fields are filled by the constructor
 * or by direct assignment, with no conversion or validation.
 */
package com.beldabex.frame_ui.bean.mine;

import java.io.Serializable;

/**
 * 支出详情bean.
 */
public class AccountDetailsBean implements Serializable {

    /**
     * 类型，例如退款，提现.
     */
    public String typeName;

    /**
     * 类型.
     */
    public int type;

    /**
     * 金额.
     */
    public String number;

    /**
     * 日期.
     */
    public String dateTime;

    public String price;

    /**
     * 赠送金额.
     */
    public String present;

    /**
     * 是否增加.
     */
    public boolean increase;

    /**
     * Arguments are positional and four adjacent ones are Strings, so swapping number, dateTime,
     * price or present still compiles; callers must keep this order.
     */
    public AccountDetailsBean(String typeName, int type, String number,
                              String dateTime, String price,
                              String present, boolean increase) {
        this.typeName = typeName;
        this.type = type;
        this.number = number;
        this.dateTime = dateTime;
        this.price = price;
        this.present = present;
        this.increase = increase;
    }
}
