/*
 * Reports a new int state for one message from a sender, and can also carry the related
 * ChatMessage and Conversation. The constructor sets only the sender, id and state; the message,
 * the conversation and the conversation flag stay null or false until their setters run, so
 * readers must allow for null.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Conversation;

public class NotifyMsgState extends NotifyData {
    private String mMsgId;
    /**
     * Stays false unless setConversation(true) is called; the constructor never touches it.
     */
    private boolean mConversation = false;
    private int mState;
    private ChatMessage mChatMessage;
    private Conversation mCon;

    public NotifyMsgState(String from, String msgId, int state) {
        mFrom = from;
        mState = state;
        mMsgId = msgId;
    }

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public Conversation getCon() {
        return mCon;
    }

    @Override
    public String getFrom() {
        return mFrom;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public int getState() {
        return mState;
    }

    public boolean isConversation() {
        return mConversation;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public void setCon(Conversation con) {
        mCon = con;
    }

    public void setConversation(boolean conversation) {
        mConversation = conversation;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    public void setMsgId(String msgId) {
        this.mMsgId = msgId;
    }

    public void setState(int state) {
        this.mState = state;
    }
}
