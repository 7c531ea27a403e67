/*
 * Pairs a ChatMessage with revoked and selected flags, which are set only through its
 * constructors.
 */
package com.beldabex.frame_ui.chat.message;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;

public class ChatMessageStatus {

    private ChatMessage chatMessage;

    private boolean revoked;

    private boolean selected;

    public ChatMessageStatus() {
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

    public ChatMessageStatus(ChatMessage chatMessage, boolean selected, boolean revoked) {
        this.chatMessage = chatMessage;
        this.selected = selected;
        this.revoked = revoked;
    }

    /**
     * The two-argument constructor leaves selected false.
     */
    public ChatMessageStatus(ChatMessage chatMessage, boolean revoked) {
        this.chatMessage = chatMessage;
        this.revoked = revoked;
    }

}
