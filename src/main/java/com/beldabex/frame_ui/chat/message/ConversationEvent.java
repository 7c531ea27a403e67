/*
 * Serializable event carrying a Conversation and a flag telling whether the event is a removal.
 */
package com.beldabex.frame_ui.chat.message;

import com.beldabex.frame_bus.data.db.tables.Conversation;

import java.io.Serializable;

public class ConversationEvent implements Serializable {

    private Conversation mConversation;

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean remove) {
        isRemove = remove;
    }

    /**
     * Public and also reachable through isRemove and setRemove. The one-argument constructor keeps
     * it false.
     */
    public boolean isRemove=false;//是否是删除

    public Conversation getConversation() {
        return mConversation;
    }

    public ConversationEvent(Conversation mConversation) {
        this.mConversation = mConversation;
    }
    public ConversationEvent(Conversation mConversation,boolean isRemove) {
        this.mConversation = mConversation;
        this.isRemove=isRemove;
    }
}
