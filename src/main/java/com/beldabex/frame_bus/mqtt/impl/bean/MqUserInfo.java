/*
 * Holds an MQ user's uid, nickname, portrait and an optional friendStatus as public fields that
 * callers read and write directly.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

public class MqUserInfo implements Serializable {

    /**
     * MQ用户名称
     */
    public String nickname;

    /**
     * MQ用户头像
     */
    public String portrait;

    /**
     * MQ用户Id
     */
    public String uid;
    /**
     * Boxed Integer, so it is null when built by the no-argument or three-argument constructor.
     */
    public Integer friendStatus;

    public MqUserInfo() {

    }

    public MqUserInfo(String uid, String portrait, String nickname) {
        this.uid = uid;
        this.portrait = portrait;
        this.nickname = nickname;
    }

    public MqUserInfo(String uid, String portrait, String nickname, Integer friendStatus) {
        this.uid = uid;
        this.portrait = portrait;
        this.nickname = nickname;
        this.friendStatus = friendStatus;
    }
}
