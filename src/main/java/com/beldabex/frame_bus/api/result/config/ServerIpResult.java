/*
 * Holds server addresses (one MQTT host, one API host and a list of service hosts) behind plain
 * getters and setters.
 */
package com.beldabex.frame_bus.api.result.config;

import java.util.List;

public class ServerIpResult {

    private String mqttIp;
    private String apiIp;
    private List<String> serviceIpList;

    public String getMqttIp() {
        return mqttIp;
    }

    public String getApiIp() {
        return apiIp;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes show up here; it is null
     * until set.
     */
    public List<String> getServiceIpList() {
        return serviceIpList;
    }

    public void setMqttIp(String mqttIp) {
        this.mqttIp = mqttIp;
    }

    public void setApiIp(String apiIp) {
        this.apiIp = apiIp;
    }

    public void setServiceIpList(List<String> serviceIpList) {
        this.serviceIpList = serviceIpList;
    }
}
