/*
 * Holds one piece of text in three locales, keyed by the field names in_ID, zh_CN and en_US, each
 * with a getter and setter; any of them stays null until set.
 */
package com.beldabex.frame_bus.api.result.config;

public class ShareTextResult {


    private String in_ID;


    private String zh_CN;


    private String en_US;

    public String getEn_US() {
        return en_US;
    }

    public String getIn_ID() {
        return in_ID;
    }

    public String getZh_CN() {
        return zh_CN;
    }

    public void setEn_US(String en_US) {
        this.en_US = en_US;
    }

    public void setIn_ID(String in_ID) {
        this.in_ID = in_ID;
    }

    public void setZh_CN(String zh_CN) {
        this.zh_CN = zh_CN;
    }
}
