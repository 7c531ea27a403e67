package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

/**
 * Base of the message content beans: each is the Gson form of a message's content JSON.
 */
public abstract class MessageContent implements Serializable {
}
