/*
 * Event carrying a ChatMessage and an int type; the constructor stores only these two values.
 */
package com.beldabex.frame_ui.chat.message;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

public class ChatMessageEvent  {

    private int type;
    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    private ChatMessage chatMessage;

    public ChatMessageEvent(ChatMessage mChatMessage,String filePath,int type) {
        this.chatMessage = mChatMessage;
        this.type=type;
    }

    public int getType() {
        return type;
    }
}
