/*
 * Reports whether a sender is currently inputting; the flag and the sender are fixed at
 * construction.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.chatex;

public class NotifyInputState extends NotifyData {
    private boolean mInputting;

    public NotifyInputState(String from, boolean inputting) {
        mFrom = from;
        mInputting = inputting;
    }

    public boolean isInputting() {
        return mInputting;
    }
}
