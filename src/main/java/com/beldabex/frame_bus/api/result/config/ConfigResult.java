/*
 * Carries the server configuration as public serializable fields: currency, payment and captcha
 * switches, message word limits, and nested lists of rating options, charging rules and translator
 * search settings, plus two localized text blocks.
 */
package com.beldabex.frame_bus.api.result.config;

import java.io.Serializable;
import java.util.List;

public class ConfigResult implements Serializable {
    public int area;
    //货币符号
    public String currency;
    //支付开关  true 打开   false 关闭
    public boolean paySwitch;
    //易盾行为验证使用
    public String yiDunCaptchaId;
    //易盾行为验证开关，true打开，false关闭
    public boolean yiDunSwitch;
    //留言最大字数
    public int msgWordLimitByHuman;
    /**
     * Word limits for robot and other recipients, alongside the human limit above.
     */
    public int msgWordLimitByRobot;
    public int msgWordLimitByOther;
    public List<EvaluatesResult> evaluates;
    public List<ChargingRuleConfigResult> chargingRules;
    public TranslatorSearchConfigResult translator;
    //留学生 分享信息
    public ShareTextResult shareText;
    //在线留言
    public ShareTextResult messageText;
}
