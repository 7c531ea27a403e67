/*
 * Holds one reward amount as text, with its currency and a selected flag.
 */
package com.beldabex.frame_ui.bean.config;

import java.io.Serializable;

public class RewardsBean implements Serializable {

    public String price;
    public String currency;
    public boolean selected;
}
