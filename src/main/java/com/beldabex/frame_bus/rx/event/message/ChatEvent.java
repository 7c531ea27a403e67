/*
 * Serializable chat event that carries a message and, optionally, its conversation, an integer
 * receive type and an offline flag. setOffLineMsg returns the event itself, so the flag can be
 * chained right after construction before posting.
 */
package com.beldabex.frame_bus.rx.event.message;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Conversation;

import java.io.Serializable;

public class ChatEvent implements Serializable {

    private Conversation mConversation;

    private ChatMessage mChatMessage;

    /**
     * Stays 0 unless set through the two-argument constructor or the setter.
     */
    private int receiveType;

    /**
     * False unless setOffLineMsg(true) is called.
     */
    private boolean isOffLineMsg;

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public void setConversation(Conversation conversation) {
        mConversation = conversation;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public boolean isOffLineMsg() {
        return isOffLineMsg;
    }

    public ChatEvent setOffLineMsg(boolean offLineMsg) {
        isOffLineMsg = offLineMsg;
        return this;
    }

    public ChatEvent() {

    }

    public ChatEvent(ChatMessage chatMessage, int receiveType) {
        mChatMessage = chatMessage;
        this.receiveType = receiveType;
    }

    /**
     * Leaves the conversation null, the receive type 0 and the offline flag false.
     */
    public ChatEvent(ChatMessage message) {
        this.mChatMessage = message;
    }
}
