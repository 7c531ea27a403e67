/*
 * Holds a guide card's type, the type of the next card and whether that next card shows, as a
 * Serializable value built empty or from all three fields.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

public class MessageGuideCardJson implements Serializable {

    private int type;

    private int nextType;

    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean nextShow;

    public MessageGuideCardJson() {
    }

    public MessageGuideCardJson(int type, int nextType, boolean nextShow) {
        this.type = type;
        this.nextType = nextType;
        this.nextShow = nextShow;
    }

    public int getNextType() {
        return nextType;
    }

    public int getType() {
        return type;
    }

    public boolean isNextShow() {
        return nextShow;
    }

    public void setNextShow(boolean nextShow) {
        this.nextShow = nextShow;
    }

    public void setNextType(int nextType) {
        this.nextType = nextType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
