/*
 * Names a message to delete by sender and message id; with no setters, both stay as constructed.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

public class NotifyDelBg extends NotifyData {
    private String mMsgId;

    public NotifyDelBg(String from, String msgId) {
        mFrom = from;
        mMsgId = msgId;
    }

    public String getMsgId() {
        return mMsgId;
    }
}
