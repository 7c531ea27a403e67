/*
 * Holds one selectable payment option for display: its name, type, image resource id and selection
 * state.
 */
package com.beldabex.frame_ui.bean.mine;

import java.io.Serializable;

/**
 * 支持付款类型.
 */
public class PaymentModeBean implements Serializable {

    /**
     * 支付方式名称，例如微信、支付宝.
     */
    public String name;

    /**
     * 支付方式.
     */
    public int type;

    /**
     * 是否选中.
     */
    public boolean selected;

    /**
     * 支付方式的图片.
     */
    public int imgRes;

    /**
     * Both type and imgRes are ints, so mixing up their positions still compiles.
     */
    public PaymentModeBean(String name, int type, int imgRes, boolean selected) {
        this.name = name;
        this.type = type;
        this.selected = selected;
        this.imgRes = imgRes;
    }
}
