/*
 * A charging rule: source and dest with display names, currency, and its translation price levels.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;
import java.util.List;

public class ChargingRuleConfigResult implements Serializable {
    public String id;
    public String source;
    public String dest;
    public String sourceDisplayName;
    public String destDisplayName;
    public String currency;
    public List<TranslationLevelsResult> translationLevels;
}
