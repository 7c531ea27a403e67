/*
 * SystemMessagePresenter subscribes to this event and inserts the converted message at the front
 * of its list. The no-argument constructor leaves the message null.
 */
package com.beldabex.frame_ui.chat.message;

import com.beldabex.frame_bus.data.db.tables.SystemMessage;

/**
 * 收到系统消息
 * <p>
 * 收到消息后，使用 RxBus 发送该 Bean。
 */
public class SystemMessageEvent {

    public SystemMessageEvent() {
    }

    public SystemMessage getMessage() {
        return message;
    }

    private SystemMessage message;

    public SystemMessageEvent(SystemMessage message) {
        this.message = message;
    }

}
