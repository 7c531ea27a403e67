/*
 * Pairs a ChatMessage with a revoked flag and a selected flag, set through its constructors.
 */
package com.beldabex.frame_ui.chat.message;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

public class ChatMessageState {

    private ChatMessage chatMessage;

    private boolean revoked;

    /**
     * 在消息中
     * 标记该消息是否被选中
     */
    private boolean selected;

    public ChatMessageState() {
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public boolean isSelected() {
        return revoked;
    }

    public boolean isRevoked() {
        return selected;
    }

    public ChatMessageState(ChatMessage chatMessage, boolean selected, boolean revoked) {
        this.chatMessage = chatMessage;
        this.selected = selected;
        this.revoked = revoked;
    }

    /**
     * The two-argument constructor leaves selected at its default of false.
     */
    public ChatMessageState(ChatMessage chatMessage, boolean revoked) {
        this.chatMessage = chatMessage;
        this.revoked = revoked;
    }

}
