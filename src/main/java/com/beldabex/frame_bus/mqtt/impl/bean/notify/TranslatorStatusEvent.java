/*
 * Describes a translator status change built from one of two protobuf messages. TranslatorStatus
 * gives eventType 0 and fills the start fields; TranslatorEnd gives eventType 1 and fills the end
 * fields. Both forms set orderId, chatClientId, msgId, isRobot, indexId and serverSessionId, while
 * the other form's fields keep Java defaults. The no-arg constructor leaves every field at its
 * default, including eventType 0.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import app.chat.proto.message.enums.TranslatorMessages;

import com.beldabex.frame_bus.mqtt.impl.bean.MqUserInfo;

import java.io.Serializable;

/**
 * 译员翻译状态
 */
public class TranslatorStatusEvent implements Serializable {
    public int eventType;//0开始翻译 1结束翻译
    public String orderId;
    public String chatClientId;//聊天客户端id

    //开启翻译条件
    public MqUserInfo mqUserInfo;
    public int translatorInType;
    public String msgId;
    public int clearingLevel;
    public String price;
    public String unit;
    public String currency;//货币符号
    public boolean isRobot;
    public String languageId1;
    public String languageId2;
    public Long indexId;
    public String serverSessionId;
    public long orderCreateTime;

    //结束翻译条件
    public int translatorOutType;
    public String operateClientId;
    public String translatorClientId;//译员客户端id
    public int usedTime;//翻译使用时长

    public TranslatorStatusEvent() {
    }

    @Override
    public String toString() {
        // In this log text orderId is printed under the label sessionId. Price, currency,
        // languages, the robot flag and the index are among the fields left out.
        return "TranslatorStatusEvent{" +
                "eventType=" + eventType +
                ", sessionId='" + orderId + '\'' +
                ", chatClientId='" + chatClientId + '\'' +
                ", mqUserInfo=" + mqUserInfo +
                ", translatorInType=" + translatorInType +
                ", translatorOutType=" + translatorOutType +
                ", operateClientId='" + operateClientId + '\'' +
                ", translatorClientId='" + translatorClientId + '\'' +
                ", usedTime=" + usedTime +
                ", serverSessionId=" + serverSessionId +
                '}';
    }

    public TranslatorStatusEvent(TranslatorMessages.TranslatorStatus statusMsg) {
        this.eventType = 0;
        this.orderId = statusMsg.getOrderId();
        this.chatClientId = statusMsg.getTargetId();
        if (statusMsg.getTranslator() != null)
            this.mqUserInfo = new MqUserInfo(statusMsg.getTranslator().getUid(), statusMsg.getTranslator().getPortrait(), statusMsg.getTranslator().getNickname());
        this.translatorInType = statusMsg.getType().getNumber();
        this.msgId = statusMsg.getMsgId();
        this.clearingLevel = statusMsg.getClearingLevel();
        this.price = statusMsg.getPrice();
        this.unit = statusMsg.getUnit();
        this.currency = statusMsg.getCurrency();
        this.isRobot = statusMsg.getIsRobot();
        // Only counts of 1 or 2 fill language fields. With 1 id, only languageId1 is set; with 0
        // or 3 ids, for example, both stay null.
        if (statusMsg.getLanguageIdsCount() == 1) {
            this.languageId1 = statusMsg.getLanguageIds(0);
        } else if (statusMsg.getLanguageIdsCount() == 2) {
            this.languageId1 = statusMsg.getLanguageIds(0);
            this.languageId2 = statusMsg.getLanguageIds(1);
        }
        this.indexId = statusMsg.getDemandIndex();
        this.serverSessionId = statusMsg.getSessionId();
        this.orderCreateTime = statusMsg.getOrderCreateTime();
    }

    /**
     * Start-only fields such as mqUserInfo, price and the languages stay null here, and
     * translatorInType stays 0.
     */
    public TranslatorStatusEvent(TranslatorMessages.TranslatorEnd endMsg) {
        this.eventType = 1;
        this.orderId = endMsg.getOrderId();
        this.chatClientId = endMsg.getTargetId();
        // The reason enum is stored by its protobuf number, not by its ordinal.
        this.translatorOutType = endMsg.getReason().getNumber();
        this.operateClientId = endMsg.getWhoId();
        this.translatorClientId = endMsg.getTranslatorId();
        // usedTime takes the message's time field as is, with no unit conversion.
        this.usedTime = endMsg.getTime();
        this.msgId = endMsg.getMsgId();
        this.isRobot = endMsg.getIsRobot();
        this.indexId = endMsg.getDemandIndex();
        this.serverSessionId = endMsg.getSessionId();
    }
}
