/*
 * Wraps a list of DeviceInfo records in a Serializable holder whose list stays null until setList
 * is called.
 */
package com.beldabex.frame_bus.remote.model;

import java.io.Serializable;
import java.util.List;

public class DeviceInfoList implements Serializable{
    private List<DeviceInfo> list;

    public List<DeviceInfo> getList() {
        return this.list;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }
}
