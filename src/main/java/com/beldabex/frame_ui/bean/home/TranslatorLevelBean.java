/*
 * Holds one selectable translator level option: a selected flag, reward amount, star, name and
 * price, all public and set by callers.
 */
package com.beldabex.frame_ui.bean.home;

import java.io.Serializable;

/**
 * info：翻译师分级
 */
public class TranslatorLevelBean implements Serializable {
    public boolean selected;
    public String rewardAmount;
    public int star;//0：默认，没有选择星级
    public String name;
    public String price;

    public TranslatorLevelBean(boolean selected, String rewardAmount) {
        this.selected = selected;
        this.rewardAmount = rewardAmount;
    }

    /**
     * Leaves every field at its default: false, null and 0.
     */
    public TranslatorLevelBean() {

    }
}
