package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * "Guess what you want to ask" card inside a chat: a title and the suggested questions.
 */
public class MessageGuessWantToAskText implements Serializable {
    private String title;
    private List<String> items;

    public String getTitle() {
        return title;
    }

    public List<String> getItems() {
        return items;
    }
}
