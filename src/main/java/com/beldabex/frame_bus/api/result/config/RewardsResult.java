/*
 * One reward tier: an integer currency field and the price kept as a string.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;

public class RewardsResult implements Serializable {
    public int currency;
    public String price; //赏金
}
