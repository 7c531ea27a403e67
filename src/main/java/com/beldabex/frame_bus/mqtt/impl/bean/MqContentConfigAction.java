/*
 * Describes the action attached to a content config: an int type, a content label and a params
 * object holding ids. It is the object that MqContentConfig stores as JSON in its action field.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

public class MqContentConfigAction implements Serializable {

    private String content;

    private int type;

    private MqContentConfigActionParams params;

    /**
     * Test sample with type 0, a fixed label and params whose orderId is a fixed test string;
     * chatRecordId stays null.
     */
    public static MqContentConfigAction getTestConfig() {
        MqContentConfigAction config = new MqContentConfigAction();
        config.setType(0);
        config.setParams(new MqContentConfigActionParams("点击参数"));
        config.setContent("同意");
        return config;
    }

    public String getContent() {
        return content;
    }

    public MqContentConfigActionParams getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(MqContentConfigActionParams params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }
}
