/*
 * Base for the notify types here: holds the sender id, which subclasses assign directly.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

import java.io.Serializable;

public class NotifyData implements Serializable {
    protected String mFrom;

    public String getFrom() {
        return mFrom;
    }
}
