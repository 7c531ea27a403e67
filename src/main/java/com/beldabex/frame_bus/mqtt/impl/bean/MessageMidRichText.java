/*
 * Pairs a content string with a list of MqContentConfig entries; the list is stored as passed and
 * is null until set.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;
import java.util.List;

public class MessageMidRichText implements Serializable {

    private List<MqContentConfig> configs;

    private String content;

    public List<MqContentConfig> getConfigs() {
        return configs;
    }

    public String getContent() {
        return content;
    }

    public void setConfigs(List<MqContentConfig> configs) {
        this.configs = configs;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
