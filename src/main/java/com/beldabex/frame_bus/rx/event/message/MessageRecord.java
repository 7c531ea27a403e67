/*
 * Push event that names a chat record in one of two forms: type 0 wraps a local ChatMessage, and
 * type 1 holds only the record id and index copied from a ChatRecordProto.ChatRecord. The
 * no-argument constructor leaves the type at 0 with every reference null, so readers should check
 * the type before choosing fields.
 */
package com.beldabex.frame_bus.rx.event.message;

import core.proto.chat.message.record.ChatRecordProto;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

import java.io.Serializable;

/**
 * 推送事件
 */
public class MessageRecord implements Serializable {

    private String msgId;

    private Long indexId;

    private ChatMessage mChatMessage;

    /**
     * Set to 0 by the message constructor and 1 by the proto constructor; setType can overwrite
     * either.
     */
    private int mType;

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public Long getIndexId() {
        return indexId;
    }

    public void setIndexId(Long indexId) {
        this.indexId = indexId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public MessageRecord() {

    }

    public MessageRecord(ChatMessage message) {
        this.mChatMessage = message;
        this.mType = 0;
    }

    public MessageRecord(ChatRecordProto.ChatRecord record) {
        this.msgId = record.getChatRecordId();
        // In this form the chat message stays null.
        this.indexId = record.getChatIndex();
        mType = 1;
    }

}
