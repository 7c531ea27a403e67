/*
 * Holds one styled segment of rich message text: a key, a color string, a bold flag, content, a
 * url and an action kept as a JSON string. It can be copied field by field from a protobuf
 * MessageProto.ContentConfig or built by the two test factories. getTestConfigInChat serializes an
 * MqContentConfigAction with Gson into the action field of its second entry.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import app.chat.proto.model.message.MessageProto;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MqContentConfig implements Serializable {

    private String action;

    private boolean bold;

    private String color;

    private String content;

    private String key;

    private String url;

    public MqContentConfig() {
    }

    /**
     * Copies the six proto fields one to one; a null config throws NullPointerException on the
     * first getter.
     */
    public MqContentConfig(MessageProto.ContentConfig config) {
        this.key = config.getKey();
        this.color = config.getColor();
        this.content = config.getContent();
        this.url = config.getUrl();
        this.bold = config.getBold();
        this.action = config.getAction();
    }

    /**
     * Returns a fixed bold entry with key #1#, color #333333 and an empty url for testing; action
     * stays null.
     */
    public static MqContentConfig getTestConfig() {
        MqContentConfig config = new MqContentConfig();
        config.setKey("#1#");
        config.setColor("#333333");
        config.setBold(true);
        config.setContent("人工会话翻译12小时");
        config.setUrl("");
        return config;
    }

    /**
     * Builds two entries: key #1# in #333333 with no action, and key #2# in #3F51B5 whose action
     * holds the JSON of MqContentConfigAction.getTestConfig(). Reading that action back means
     * parsing it with Gson into MqContentConfigAction.
     */
    public static List<MqContentConfig> getTestConfigInChat() {
        List<MqContentConfig> configs = new ArrayList<>();
        MqContentConfig config1 = new MqContentConfig();
        config1.setKey("#1#");
        config1.setColor("#333333");
        config1.setBold(true);
        config1.setContent("who");
        config1.setUrl("");
        configs.add(config1);
        MqContentConfig action = new MqContentConfig();
        action.setKey("#2#");
        action.setColor("#3F51B5");
        action.setBold(true);
        action.setContent("外层");
        action.setUrl("");
        // Serialized to a string because action is stored as a String, not an object.
        action.setAction(new Gson().toJson(MqContentConfigAction.getTestConfig()));
        configs.add(action);
        return configs;
    }

    public String getAction() {
        return action;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBold() {
        return bold;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
