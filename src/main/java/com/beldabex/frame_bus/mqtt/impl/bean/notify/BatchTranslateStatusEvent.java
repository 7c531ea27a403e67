/*
 * Groups several translator status events in one list; the constructor keeps the caller's list
 * object, and the no-arg form leaves it null.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

import java.util.List;

public class BatchTranslateStatusEvent {
    public List<TranslatorStatusEvent> translatorStatusEventList;

    public BatchTranslateStatusEvent() {

    }

    public BatchTranslateStatusEvent(List<TranslatorStatusEvent> translatorStatusEventList) {
        this.translatorStatusEventList = translatorStatusEventList;
    }
}
