/*
 * Serializable holder for one at-nickname string, built either empty and filled by the setter or
 * built with the value directly.
 */
package com.beldabex.frame_bus.data.db.tables;

import java.io.Serializable;

public class ChatMessageContentExtraJson implements Serializable {
    public ChatMessageContentExtraJson() {
    }

    private String atNickname;

    public String getAtNickname() {
        return atNickname;
    }

    public void setAtNickname(String atNickname) {
        this.atNickname = atNickname;
    }

    public ChatMessageContentExtraJson(String atNickname) {
        this.atNickname = atNickname;
    }
}
