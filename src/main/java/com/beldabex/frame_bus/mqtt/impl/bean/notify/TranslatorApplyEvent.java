/*
 * Describes a translator apply event in one of two forms. One is built from a TranslatorApply
 * protobuf message, copying id, order, content and time, with applyType 0. The other is built from
 * just an order id, with applyType 1. Setters can fill or change any field afterwards.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import app.chat.proto.message.enums.TranslatorMessages;

import java.io.Serializable;

public class TranslatorApplyEvent implements Serializable {

    private int applyType;//0译员主动申请 1被点单

    private String msgId;
    private String orderId;
    private String content;
    private long serverTime;

    /**
     * Leaves applyType at 0, the same value the protobuf form sets, so applyType alone cannot tell
     * the two apart.
     */
    public TranslatorApplyEvent() {
    }

    public int getApplyType() {
        return applyType;
    }

    public String getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 被点单时
     */
    public TranslatorApplyEvent(String orderId) {
        // Only the order id is set; msgId and content stay null and serverTime stays 0.
        this.applyType = 1;
        this.orderId = orderId;
    }

    /**
     * 译员主动发起申请时
     */
    public TranslatorApplyEvent(TranslatorMessages.TranslatorApply applyMsg) {
        this.applyType = 0;
        this.msgId = applyMsg.getMsgId();
        this.orderId = applyMsg.getOrderId();
        this.content = applyMsg.getContent();
        this.serverTime = applyMsg.getServerTime();

    }
}
