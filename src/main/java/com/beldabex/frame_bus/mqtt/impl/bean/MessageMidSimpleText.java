package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

/**
 * Plain text of a system line inside a chat.
 */
public class MessageMidSimpleText implements Serializable {
    private String body;

    public String getBody() {
        return body;
    }
}
