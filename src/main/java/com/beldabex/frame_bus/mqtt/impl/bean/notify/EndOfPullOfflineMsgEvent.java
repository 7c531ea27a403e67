/*
 * Fieldless marker type: its class alone is the signal it carries.
 */
package com.beldabex.frame_bus.mqtt.impl.bean.notify;

public class EndOfPullOfflineMsgEvent {
}
