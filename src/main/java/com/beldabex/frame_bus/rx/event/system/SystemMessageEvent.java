package com.beldabex.frame_bus.rx.event.system;

import com.beldabex.frame_bus.data.db.tables.SystemMessage;

public class SystemMessageEvent {

    public SystemMessage message;
    private boolean flag;

    public SystemMessageEvent(SystemMessage msgBean) {
        message = msgBean;
    }

    public SystemMessage getMessage() {
        return message;
    }

    public boolean isFlag() {
        return flag;
    }

    /**
     * Returns this so the flag can be set inline while posting; it defaults to false.
     */
    public SystemMessageEvent setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }
}
