package com.beldabex.frame_bus.rx.event.system;

import com.beldabex.frame_bus.data.db.tables.SystemMessage;

public class SystemMessageEvent {

    public SystemMessage message;
    private boolean offline;

    public SystemMessageEvent(SystemMessage msgBean) {
        message = msgBean;
    }

    public SystemMessage getMessage() {
        return message;
    }

    public boolean isFlag() {
        return offline;
    }

    /**
     * Returns this so the offline flag can be set inline while posting; it defaults to false.
     */
    public SystemMessageEvent setFlag(boolean offline) {
        this.offline = offline;
        return this;
    }
}
