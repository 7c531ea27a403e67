/*
 * Converts the API's charging rules into UI beans. Each ChargingRuleConfigResult becomes one bean
 * with its id, language pair and display names. Its translation levels are filtered, given
 * formatted prices and given the mapped currency. The result is always a fresh, non-null list,
 * even when the input is null or empty.
 */
package com.beldabex.frame_ui.bean.config;

import com.beldabex.frame_bus.api.result.config.ChargingRuleConfigResult;
import com.beldabex.frame_bus.api.result.config.TranslationLevelsResult;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChargingRuleConfigBean implements Serializable {

    public String id;
    public String source;
    public String dest;

    public String sourceDisplayName;
    public String destDisplayName;
    public List<TranslationLevelsBean> translationLevels;
    /**
     * convertChargingRule leaves this unset and puts the mapped currency on each level instead;
     * ConfigBean.convertConfig sets it unmapped.
     */
    public String currency;

    public static List<ChargingRuleConfigBean> convertChargingRule(List<ChargingRuleConfigResult> chargingRules) {
        if (chargingRules == null || chargingRules.isEmpty()) {
            return new ArrayList<>();
        }
        List<ChargingRuleConfigBean> chargingRuleBeans = new ArrayList<>();
        for (ChargingRuleConfigResult chargingRuleConfigResult : chargingRules) {
            ChargingRuleConfigBean bean = new ChargingRuleConfigBean();
            bean.id = chargingRuleConfigResult.id;
            bean.source = chargingRuleConfigResult.source;
            bean.dest = chargingRuleConfigResult.dest;
            bean.sourceDisplayName = chargingRuleConfigResult.sourceDisplayName;
            bean.destDisplayName = chargingRuleConfigResult.destDisplayName;
            List<TranslationLevelsBean> translationLevelsBeans = new ArrayList<>();
            List<TranslationLevelsResult> translationLevelsResults = chargingRuleConfigResult.translationLevels;
            // A null or empty level list gives an empty, non-null translationLevels.
            if (translationLevelsResults != null && !translationLevelsResults.isEmpty()) {
                for (TranslationLevelsResult translationLevelsResult : chargingRuleConfigResult.translationLevels) {
                    // Levels below 3 are dropped. Input levels 1, 2, 3, 4 yield beans for 3 and 4
                    // only, so a rule can end up with an empty list.
                    if (translationLevelsResult.level < 3) continue;

                    TranslationLevelsBean translationLevel = new TranslationLevelsBean();
                    translationLevel.level = translationLevelsResult.level;
                    translationLevel.price = PriceFormatter.format(translationLevelsResult.price);
                    translationLevel.unit = translationLevelsResult.unit;
                    // The currency code comes from the rule, not the level, so every level of one
                    // rule gets the same mapped value.
                    translationLevel.currency = CurrencyCodeMapper.map(chargingRuleConfigResult.currency);
                    translationLevelsBeans.add(translationLevel);
                }
            }
            bean.translationLevels = translationLevelsBeans;
            chargingRuleBeans.add(bean);
        }
        return chargingRuleBeans;
    }

}
