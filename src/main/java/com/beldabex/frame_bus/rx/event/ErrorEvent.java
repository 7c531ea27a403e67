/*
 * Event that carries a MqttConnector connection state for subscribers, read back through getData.
 */
package com.beldabex.frame_bus.rx.event;

import com.beldabex.frame_bus.mqtt.MqttConnector;

public class ErrorEvent {

    private MqttConnector.ConnectState data;

    public ErrorEvent(MqttConnector.ConnectState data, Throwable throwable) {
        this.data = data;
    }

    public MqttConnector.ConnectState getData() {
        return data;
    }
}
