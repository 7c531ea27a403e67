/*
 * Flattens a TranslatorStatusEvent into one Serializable bean. Event, order and session fields are
 * copied directly. The other party's uid, portrait and nickname are lifted out of the nested user
 * info when it is present.
 */
package com.beldabex.frame_ui.bean.chat;

import com.beldabex.frame_bus.mqtt.impl.bean.MqUserInfo;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorStatusEvent;

import java.io.Serializable;

/**
 * @desc 翻译成功信息
 */
public class TranslatorInfoBean implements Serializable {
    public int eventType;
    public int translatorInType;  // 停止人身份
    public int translatorOutType;
    public String operateClientId; // 操作人
    public String translatorClientId; // 翻译器id
    public String chatClientId;
    /**
     * Holds the event's orderId, kept separate from serverSessionId below.
     */
    public String sessionId; // orderId
    public String serverSessionId; // serverSessionId
    public long orderCreateTime; // 开始时间

    /**
     * Copied from event.usedTime as is; no unit conversion happens here.
     */
    public int usedTime; // 使用时长
    public boolean isRobot;
    public String lang1;
    public String lang2;
    public String nickname; // 对方昵称
    public String uid; // 对方uid
    public String portrait; // 对方头像

    public static TranslatorInfoBean convert(TranslatorStatusEvent event){
        TranslatorInfoBean translatorInfoBean = new TranslatorInfoBean();
        translatorInfoBean.eventType = event.eventType;
        translatorInfoBean.sessionId = event.orderId;
        translatorInfoBean.chatClientId = event.chatClientId;
        translatorInfoBean.translatorInType = event.translatorInType;
        translatorInfoBean.translatorOutType = event.translatorOutType;
        translatorInfoBean.operateClientId = event.operateClientId;
        translatorInfoBean.translatorClientId = event.translatorClientId;
        translatorInfoBean.usedTime = event.usedTime;
        translatorInfoBean.isRobot = event.isRobot;
        // languageId1 and languageId2 become lang1 and lang2 in the same order.
        translatorInfoBean.lang1 = event.languageId1;
        translatorInfoBean.lang2 = event.languageId2;
        translatorInfoBean.serverSessionId = event.serverSessionId;
        translatorInfoBean.orderCreateTime = event.orderCreateTime;

        // 对方个人信息
        MqUserInfo mqUserInfo = event.mqUserInfo;
        // Without user info the three party fields stay null, so readers must allow for that.
        if (mqUserInfo != null) {
            translatorInfoBean.uid      = mqUserInfo.uid;
            translatorInfoBean.portrait = mqUserInfo.portrait;
            translatorInfoBean.nickname = mqUserInfo.nickname;
        }
        return translatorInfoBean;
    }
}
