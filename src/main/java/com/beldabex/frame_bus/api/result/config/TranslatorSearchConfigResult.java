/*
 * Settings for searching translators: an id, status and currency, plus lists of selectable time
 * slots, translation levels and reward tiers.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;
import java.util.List;

public class TranslatorSearchConfigResult implements Serializable {
    public String id;
    public int status;
    public String currency;
    public List<ExpectedTimesResult> expectedTimes;//期望时间段
    public List<TranslationLevelsResult> translationLevels; //翻译等级
    public List<RewardsResult> rewards; // 赏金梯度
}
