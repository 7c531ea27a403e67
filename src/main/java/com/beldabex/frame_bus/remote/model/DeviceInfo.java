/*
 * Holds one device record as plain getters and setters with no logic: brand, model and system
 * strings, a type code, the udid and uid values, and a begin and end time; DeviceInfoList gathers
 * these into a list.
 */
package com.beldabex.frame_bus.remote.model;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
    /**
     * beginTime, endTime and type are boxed, so each reads null until set rather than 0, and
     * unboxing them into long or int needs a null check.
     */
    private Long beginTime;
    private String brand;
    private Long endTime;
    private String model;
    private String system;
    private Integer type;
    private String udid;
    private String uid;

    public Long getBeginTime() {
        return this.beginTime;
    }

    public String getBrand() {
        return this.brand;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public String getModel() {
        return this.model;
    }

    public String getSystem() {
        return this.system;
    }

    public Integer getType() {
        return this.type;
    }

    public String getUdid() {
        return this.udid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
