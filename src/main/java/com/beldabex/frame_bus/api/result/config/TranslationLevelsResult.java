/*
 * One translation price level: level number, price as text, unit.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;

public class TranslationLevelsResult implements Serializable {
    public int level;
    public String price;
    public String unit; // day, hour or minute
}
