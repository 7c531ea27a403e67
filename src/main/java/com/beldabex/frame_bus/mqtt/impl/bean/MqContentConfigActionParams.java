/*
 * Holds the ids an action passes along: an order id and a chat record id.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

public class MqContentConfigActionParams implements Serializable {

    private String orderId;

    private String chatRecordId;

    public MqContentConfigActionParams() {
    }

    /**
     * Sets only orderId; chatRecordId stays null until its setter runs.
     */
    public MqContentConfigActionParams(String orderId) {
        this.orderId = orderId;
    }

    public String getChatRecordId() {
        return chatRecordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setChatRecordId(String chatRecordId) {
        this.chatRecordId = chatRecordId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
