/*
 * Serializable holder of three strings: uid, nickname and portrait. It has no Room annotation, so
 * it is not a table itself. Instances are made either empty and filled through the setters or all
 * at once through the three-argument constructor.
 */
package com.beldabex.frame_bus.data.db.tables;

import java.io.Serializable;

public class ChatMessageTranslatorJson implements Serializable {
    private String uid;
    private String nickname;
    private String portrait;

    public ChatMessageTranslatorJson() {
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUid() {
        return uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ChatMessageTranslatorJson(String uid, String nickname, String portrait) {
        this.uid = uid;
        this.nickname = nickname;
        this.portrait = portrait;
    }
}
