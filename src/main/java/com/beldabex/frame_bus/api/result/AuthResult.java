/*
 * Serializable holder of tokens, phone, ccCode, udid and an MqttConnector connection state, all
 * public fields read and written directly.
 */
package com.beldabex.frame_bus.api.result;

import com.beldabex.frame_bus.mqtt.MqttConnector;

import java.io.Serializable;

public class AuthResult implements Serializable {
    public String access_token;
    public String refresh_token;
    public String mqttMsgToken;
    public String mqttReconnectToken;
    public String jti;
    public String phone;
    public String ccCode;
    public String udid;
    public MqttConnector.ConnectState mqState;
}
