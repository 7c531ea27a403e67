/*
 * Abstract holder for a ChatMessage and its Conversation. It has no constructor arguments, so both
 * stay null until a subclass or caller uses the setters. Subclasses inherit these getters and
 * setters without declaring fields.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Conversation;

import java.io.Serializable;

public abstract class NotifyMsgEvent implements Serializable {
    private ChatMessage mChatMessage;
    private Conversation mConversation;

    public ChatMessage getChatMessage() {
        return mChatMessage;
    }

    public Conversation getConversation() {
        return mConversation;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        mChatMessage = chatMessage;
    }

    public void setConversation(Conversation conversation) {
        mConversation = conversation;
    }
}
