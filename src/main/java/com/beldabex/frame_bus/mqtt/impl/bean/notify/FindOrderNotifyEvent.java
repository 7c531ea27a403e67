/*
 * Copies the title, content, time, ids and type of a FindOrderNotify protobuf message into public
 * fields when constructed.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import app.chat.proto.message.enums.TranslatorMessages;

public class FindOrderNotifyEvent {
    public String title;
    public String content;
    public long time;
    public String msgId;
    public int msgType;
    public String targetId;
    public String orderId;

    public FindOrderNotifyEvent(TranslatorMessages.FindOrderNotify orderMsg) {
        this.title = orderMsg.getTitle();
        this.content = orderMsg.getContent();
        this.time = orderMsg.getTime();
        this.msgId = orderMsg.getMsgId();
        // Stores the enum's protobuf number, not its ordinal, so comparisons must use the number
        // values.
        this.msgType = orderMsg.getType().getNumber();
        this.targetId = orderMsg.getTargetId();
        this.orderId = orderMsg.getOrderId();
    }


}
