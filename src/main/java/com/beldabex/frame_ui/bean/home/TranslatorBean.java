/*
 * Holds one row of a translator list. Depending on how TranslatorDtoBean fills it, the row can be
 * a robot, the active translator, a listed translator, a header marker or a served translator. As
 * an IChatUiRefresh it reports a fixed message kind and ignores state and id updates.
 */
package com.beldabex.frame_ui.bean.home;

import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.bean.config.TranslationLevelsBean;

import java.io.Serializable;
import java.util.List;

public class TranslatorBean implements Serializable, IChatUiRefresh {
    public String idFullName;
    public String source;
    public int status;//0在线，1暂不接单,2服务中,3离线
    public int nowWorks;
    public String cuid;
    public String id;
    public int star;
    public int complete;
    public List<String> dests;
    public int connectingStatus;//0:其他，1:机器人服务中 2:真人服务中
    public String currency;
    public TranslationLevelsBean translationLevel;

    /**
     * 1未展开（已经展开置为0）
     */
    public int type;
    public String orderId;
    /**
     * As filled by TranslatorDtoBean, this holds milliseconds elapsed since the order was created,
     * not time remaining.
     */
    public long countDownTime;
    public String portrait;
    public String portraitSelf;
    public String portraitOther;
    public int robotType;//机器人类型 0公共，1vip
    public int recentlyConnect;//最近服务消息数 -1时 需要使用最近未服务消息数

    //最近对话
    public String sourceName;
    public String destName;
    public int score;
    public String idNum;//身份证号码
    public int level;//翻译员等级  0-5级
    public String morningBeginTime;//上午开始工作时间
    public String morningEndTime;//上午结束工作时间
    public String afternoonBeginWorkTime;//下午开始工作时间
    public String afternoonEndWorkTime;//下午结束工作时间
    public boolean isFromChat;//来自对话，如果是来自对话-该翻译员不展示创建对话按钮


    @Override
    public int whatMsgInApp() {
        // Returns the constant 1 whatever the bean holds.
        return 1;
    }

    /**
     * Does nothing: neither the state nor the message id is stored on this bean.
     */
    @Override
    public void setMsgStateChange(int state) {

    }

    @Override
    public void setMsgLongId(long msgId) {

    }
}
