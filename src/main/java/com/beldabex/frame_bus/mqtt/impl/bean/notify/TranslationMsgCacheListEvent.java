/*
 * Wraps a list of ChatMessageCache rows. The constructor and the setter store the given list
 * object itself, so later changes to that list show through the getter.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;

import java.util.List;

public class TranslationMsgCacheListEvent {
    private List<ChatMessageCache> mChatMessageCaches;

    public TranslationMsgCacheListEvent(List<ChatMessageCache> chatMessageCaches) {
        mChatMessageCaches = chatMessageCaches;
    }

    public List<ChatMessageCache> getChatMessageCaches() {
        return mChatMessageCaches;
    }

    public void setChatMessageCaches(List<ChatMessageCache> chatMessageCaches) {
        mChatMessageCaches = chatMessageCaches;
    }
}
