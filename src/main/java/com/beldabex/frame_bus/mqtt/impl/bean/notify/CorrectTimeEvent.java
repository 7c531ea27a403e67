/*
 * Carries one server timestamp value; the no-arg constructor leaves it at 0.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import java.io.Serializable;

public class CorrectTimeEvent implements Serializable {
    public long serverTime;

    public CorrectTimeEvent() {
    }

    public CorrectTimeEvent(long serverTime) {
        this.serverTime = serverTime;
    }
}
