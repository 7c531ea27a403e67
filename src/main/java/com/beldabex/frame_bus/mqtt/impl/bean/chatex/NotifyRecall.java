/*
 * Describes the recall of one message by a sender. Sender and id are set once; the conversation
 * flag, media flag and ChatMessage start as false, false and null and change only through their
 * setters.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

public class NotifyRecall extends NotifyData {
    private String mMsgId;
    private boolean mConversation = false;
    /**
     * Stays false unless setMedia is called, so isMedia reports false for a recall built without
     * it.
     */
    private boolean mIsMedia = false;
    private ChatMessage mChatMessage;

    public NotifyRecall(String from, String msgId) {
        mFrom = from;
        mMsgId = msgId;
    }

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public boolean isConversation() {
        return mConversation;
    }

    public boolean isMedia() {
        return mIsMedia;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public void setConversation(boolean conversation) {
        mConversation = conversation;
    }

    public void setMedia(boolean media) {
        mIsMedia = media;
    }
}
