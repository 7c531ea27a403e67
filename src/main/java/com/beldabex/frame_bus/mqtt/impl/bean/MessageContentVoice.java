/*
 * Holds a voice message's duration and its URL, which is stored in resourceID.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.util.UUID;

public class MessageContentVoice extends MessageContent {

    private long duration;

    private String resourceID;

    /**
     * Each instance gets its own random UUID at creation; no method here changes it.
     */
    private String localKey = UUID.randomUUID().toString();

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return resourceID;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUrl(String url) {
        this.resourceID = url;
    }

    @Override
    public String toString() {
        return "MessageContentVoice{" +
                "duration=" + duration +
                ", url='" + resourceID + '\'' +
                '}';
    }
}
