/*
 * Event carrying an unread count in a public, mutable int field.
 */
package com.beldabex.frame_ui.chat.message;

public class UnreadCountEvent {

    public int unreadCount;

    public UnreadCountEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
