/*
 * Turns the whole ConfigResult from the API into a ConfigBean in one pass: translator search
 * options, charging rules, evaluates, message word limits, share texts and captcha settings. Each
 * nested list is rebuilt element by element into bean types, with prices run through
 * PriceFormatter. The translator and charging-rule parts are built inline here and differ from
 * TranslatorSearchConfigBean.convertTranslatorSearch and
 * ChargingRuleConfigBean.convertChargingRule. A change to one of these paths does not carry over
 * to the others.
 */
package com.beldabex.frame_ui.bean.config;

import com.beldabex.frame_bus.api.result.config.ChargingRuleConfigResult;
import com.beldabex.frame_bus.api.result.config.ConfigResult;
import com.beldabex.frame_bus.api.result.config.EvaluatesResult;
import com.beldabex.frame_bus.api.result.config.ExpectedTimesResult;
import com.beldabex.frame_bus.api.result.config.RewardsResult;
import com.beldabex.frame_bus.api.result.config.ShareTextResult;
import com.beldabex.frame_bus.api.result.config.TranslationLevelsResult;
import com.beldabex.frame_bus.api.result.config.TranslatorSearchConfigResult;
import com.beldabex.frame_ui.bean.mine.TranslateEvaluateBean;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigBean implements Serializable {

  public TranslatorSearchConfigBean translator;
  public int area;
  public boolean paySwitch;
  public int msgWordLimitByOther;
  public int msgWordLimitByHuman;
  public int msgWordLimitByRobot;
  public List<ChargingRuleConfigBean> chargingRules;
  public List<EvaluatesBean> evaluates;
  public ShareTextResult messageText;
  public ShareTextResult shareText;
  public boolean yiDunSwitch;
  public String yiDunKey;

  public static ConfigBean convertConfig(ConfigResult configMoreResult) {
    // A null result gives a bean with every field at its default, so translator and all lists are
    // null. A non-null result always gets a non-null translator and non-null lists.
    if (configMoreResult == null) {
      return new ConfigBean();
    }
    ConfigBean configBean = new ConfigBean();

    // Built even when configMoreResult.translator is null, giving empty expectedTimes and rewards
    // lists. This path never sets the bean's id, status, currency or translationLevels.
    TranslatorSearchConfigBean translatorSearchConfigBean = new TranslatorSearchConfigBean();

    List<ExpectedTimesBean> expectedTimesBeans = new ArrayList<>();
    List<RewardsBean> rewardsBeans = new ArrayList<>();
    TranslatorSearchConfigResult searchConfigResult = configMoreResult.translator;
    if (searchConfigResult != null) {
      List<ExpectedTimesResult> expectedTimesResults = searchConfigResult.expectedTimes;
      if (expectedTimesResults != null && !expectedTimesResults.isEmpty()) {
        for (ExpectedTimesResult expectedTimesResult : searchConfigResult.expectedTimes) {
          ExpectedTimesBean bean = new ExpectedTimesBean();
          bean.name = expectedTimesResult.name;
          bean.duration = expectedTimesResult.duration;
          bean.startTime = expectedTimesResult.startTime;
          bean.endTime = expectedTimesResult.endTime;
          expectedTimesBeans.add(bean);
        }
      }

      List<RewardsResult> rewardsResults = searchConfigResult.rewards;
      if (rewardsResults != null && !rewardsResults.isEmpty()) {
        for (RewardsResult rewardsResult : searchConfigResult.rewards) {
          RewardsBean bean = new RewardsBean();
          // Rewards get formatted prices and the currency of the top-level config, not of the
          // translator section.
          bean.price = PriceFormatter.format(rewardsResult.price);
          bean.currency = CurrencyCodeMapper.map(configMoreResult.currency);
          rewardsBeans.add(bean);
        }
      }
    }
    translatorSearchConfigBean.expectedTimes = expectedTimesBeans;
    translatorSearchConfigBean.rewards = rewardsBeans;
    configBean.translator = translatorSearchConfigBean;

    List<ChargingRuleConfigBean> chargingRuleConfigBeans = new ArrayList<>();
    List<ChargingRuleConfigResult> chargingRuleConfigResults = configMoreResult.chargingRules;
    if (chargingRuleConfigResults != null && !chargingRuleConfigResults.isEmpty()) {
      // Unlike convertChargingRule, this path keeps every level (no cut below 3) and copies the
      // rule's currency unmapped. It sets neither the rule id nor each level's currency.
      for (ChargingRuleConfigResult chargingRuleConfigResult : configMoreResult.chargingRules) {
        ChargingRuleConfigBean ruleBean = new ChargingRuleConfigBean();
        ruleBean.source = chargingRuleConfigResult.source;
        ruleBean.dest = chargingRuleConfigResult.dest;
        ruleBean.sourceDisplayName = chargingRuleConfigResult.sourceDisplayName;
        ruleBean.destDisplayName = chargingRuleConfigResult.destDisplayName;
        ruleBean.currency = chargingRuleConfigResult.currency;

        List<TranslationLevelsBean> translationLevelsBeans = new ArrayList<>();
        List<TranslationLevelsResult> translationLevelsResults = chargingRuleConfigResult.translationLevels;
        if (translationLevelsResults != null && !translationLevelsResults.isEmpty()) {
          for (TranslationLevelsResult translationLevelsResult : chargingRuleConfigResult.translationLevels) {
            TranslationLevelsBean levelBean = new TranslationLevelsBean();
            levelBean.level = translationLevelsResult.level;
            levelBean.price = PriceFormatter.format(translationLevelsResult.price);
            levelBean.unit = translationLevelsResult.unit;
            translationLevelsBeans.add(levelBean);
          }
        }
        ruleBean.translationLevels = translationLevelsBeans;
        chargingRuleConfigBeans.add(ruleBean);
      }
    }
    configBean.chargingRules = chargingRuleConfigBeans;


    List<EvaluatesBean> evaluatesBeans = new ArrayList<>();
    List<EvaluatesResult> evaluatesResults = configMoreResult.evaluates;
    if (evaluatesResults != null && !evaluatesResults.isEmpty()) {
      for (EvaluatesResult evaluatesResult : configMoreResult.evaluates) {
        EvaluatesBean evaluateBean = new EvaluatesBean();
        evaluateBean.star = evaluatesResult.star;
        evaluateBean.score = evaluatesResult.score;

        // Each comment string becomes its own TranslateEvaluateBean with only content set, and an
        // evaluate with no comments gets an empty list. EvaluatesBean.status is not set here.
        List<TranslateEvaluateBean> evaluateBeans1 = new ArrayList<>();
        List<String> comment = evaluatesResult.comment;
        if (comment != null && !comment.isEmpty()) {
          for (String string : evaluatesResult.comment) {
            TranslateEvaluateBean evaluateBean1 = new TranslateEvaluateBean();
            evaluateBean1.content = string;
            evaluateBeans1.add(evaluateBean1);
          }
        }
        evaluateBean.comment = evaluateBeans1;
        evaluatesBeans.add(evaluateBean);
      }
    }
    configBean.evaluates = evaluatesBeans;

    // The word limits and switches are copied as they are, with no range checks.
    configBean.area = configMoreResult.area;
    configBean.paySwitch = configMoreResult.paySwitch;
    configBean.msgWordLimitByOther = configMoreResult.msgWordLimitByOther;
    configBean.msgWordLimitByHuman = configMoreResult.msgWordLimitByHuman;
    configBean.msgWordLimitByRobot = configMoreResult.msgWordLimitByRobot;
    ShareTextResult messageText = configMoreResult.messageText;
    // Copies the three locale texts into a new ShareTextResult, so the bean does not hold the
    // response's object. When the text is absent, messageText stays null; shareText below follows
    // the same rule.
    if (messageText != null) {
      ShareTextResult shareTextResult = new ShareTextResult();
      shareTextResult.setZh_CN(messageText.getZh_CN());
      shareTextResult.setIn_ID(messageText.getIn_ID());
      shareTextResult.setEn_US(messageText.getEn_US());
      configBean.messageText = shareTextResult;
    }

    ShareTextResult shareText = configMoreResult.shareText;
    if (shareText != null) {
      ShareTextResult shareTextResult = new ShareTextResult();
      shareTextResult.setZh_CN(shareText.getZh_CN());
      shareTextResult.setIn_ID(shareText.getIn_ID());
      shareTextResult.setEn_US(shareText.getEn_US());
      configBean.shareText = shareTextResult;
    }
    configBean.yiDunSwitch = configMoreResult.yiDunSwitch;
    // The result's captcha id is stored under the name yiDunKey.
    configBean.yiDunKey = configMoreResult.yiDunCaptchaId;
    return configBean;
  }

}
