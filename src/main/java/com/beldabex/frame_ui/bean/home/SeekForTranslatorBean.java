/*
 * Serializable request for finding a translator: service duration, level, reward, language pair
 * with display names, a remark, and an optional target uid.
 */
package com.beldabex.frame_ui.bean.home;

import java.io.Serializable;

public class SeekForTranslatorBean implements Serializable
{
    public long duration;//服务天数
    public String durationName;//展示的服务天数
    public String levels;//TranslatorLevel
    public String rewardAmount;//赏赐金额
    public String source;//翻译发起方语言
    public String dest;//翻译接收方语言
    public String sourceDisplayName;
    public String destDisplayName;
    public String findRemark;//附加的自定义离开留言
    public String destUid;//试图翻译的对方指定翻译语音时才存在
}
