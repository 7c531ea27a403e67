/*
 * Converts the translator search section of the API config into a UI bean. The id, status and
 * mapped currency are copied first. Then expected times, rewards and translation levels are each
 * rebuilt as fresh, non-null lists. The mapped currency goes on every reward and every kept level;
 * levels below 3 are dropped, and the rest start selected.
 */
package com.beldabex.frame_ui.bean.config;

import com.beldabex.frame_bus.api.result.config.ExpectedTimesResult;
import com.beldabex.frame_bus.api.result.config.RewardsResult;
import com.beldabex.frame_bus.api.result.config.TranslationLevelsResult;
import com.beldabex.frame_bus.api.result.config.TranslatorSearchConfigResult;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TranslatorSearchConfigBean implements Serializable {

    public String id;

    public int status;

    public String currency;

    public List<ExpectedTimesBean> expectedTimes;
    public List<RewardsBean> rewards;
    public List<TranslationLevelsBean> translationLevels;

    public static TranslatorSearchConfigBean convertTranslatorSearch(TranslatorSearchConfigResult translatorSearchConfigResult) {
        // A null input gives an empty bean whose lists are null, unlike the non-null path, where
        // every list is non-null.
        if (translatorSearchConfigResult == null) {
            return new TranslatorSearchConfigBean();
        }
        TranslatorSearchConfigBean translatorSearchConfigBean = new TranslatorSearchConfigBean();
        translatorSearchConfigBean.id = translatorSearchConfigResult.id;
        translatorSearchConfigBean.status = translatorSearchConfigResult.status;
        // The same code is mapped again for each reward and level, so all of them match this
        // field.
        translatorSearchConfigBean.currency = CurrencyCodeMapper.map(translatorSearchConfigResult.currency);

        List<ExpectedTimesBean> expectedTimesBeans = new ArrayList<>();
        List<ExpectedTimesResult> expectedTimesResults = translatorSearchConfigResult.expectedTimes;
        if (expectedTimesResults != null && !expectedTimesResults.isEmpty()) {
            for (ExpectedTimesResult expectedTimesResult : translatorSearchConfigResult.expectedTimes) {
                ExpectedTimesBean bean = new ExpectedTimesBean();
                bean.name = expectedTimesResult.name;
                bean.startTime = expectedTimesResult.startTime;
                bean.endTime = expectedTimesResult.endTime;
                bean.duration = expectedTimesResult.duration;
                expectedTimesBeans.add(bean);
            }
        }
        translatorSearchConfigBean.expectedTimes = expectedTimesBeans;

        List<RewardsBean> rewardsBeans = new ArrayList<>();
        List<RewardsResult> rewardsResults = translatorSearchConfigResult.rewards;
        if (rewardsResults != null && !rewardsResults.isEmpty()) {
            for (RewardsResult rewardsResult : translatorSearchConfigResult.rewards) {
                RewardsBean bean = new RewardsBean();
                // The raw price is copied without PriceFormatter, while ConfigBean.convertConfig
                // formats reward prices.
                bean.price = rewardsResult.price;
                bean.currency = CurrencyCodeMapper.map(translatorSearchConfigResult.currency);
                rewardsBeans.add(bean);
            }
        }
        translatorSearchConfigBean.rewards = rewardsBeans;

        List<TranslationLevelsBean> translationLevelsBeans = new ArrayList<>();
        List<TranslationLevelsResult> translationLevelsResults = translatorSearchConfigResult.translationLevels;
        if (translationLevelsResults != null && !translationLevelsResults.isEmpty()) {
            for (TranslationLevelsResult translationLevelsResult : translatorSearchConfigResult.translationLevels) {
                // Input levels 1, 2, 3, 5 give beans for 3 and 5. If every level is below 3, the
                // list is empty.
                if (translationLevelsResult.level < 3) continue;

                TranslationLevelsBean translationLevel = new TranslationLevelsBean();
                translationLevel.level = translationLevelsResult.level;
                translationLevel.price = PriceFormatter.format(translationLevelsResult.price);
                translationLevel.unit = translationLevelsResult.unit;
                translationLevel.currency = CurrencyCodeMapper.map(translatorSearchConfigResult.currency);
                // Every level that passes the filter starts selected.
                translationLevel.selected = true;
                translationLevelsBeans.add(translationLevel);
            }
        }
        translatorSearchConfigBean.translationLevels = translationLevelsBeans;
        return translatorSearchConfigBean;
    }
}
