/*
 * Copies the id, content, server time and target id out of an AskChangeTranslator protobuf message
 * into public fields, so later reads use these fields rather than the message.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import app.chat.proto.message.enums.TranslatorMessages;

/**
 * 用户申请
 */
public class AskChangeTranslatorEvent {
    public String msgId;
    public String content;
    public long serverTime;
    public String targetId;

    public AskChangeTranslatorEvent(TranslatorMessages.AskChangeTranslator askMsg) {
        this.msgId = askMsg.getMsgId();
        this.content = askMsg.getContent();
        this.serverTime = askMsg.getServerTime();
        this.targetId = askMsg.getTargetId();
    }


}
