/*
 * Link preview content whose four fields are set together by the constructor. There are no
 * setters, so a new instance is needed to change any of them. Being Serializable, it can be
 * written out along with the message that carries it.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import java.io.Serializable;

/**
 * Link content (content type 6): page title, description, icon and address.
 */
public class MessageContentWebUrl implements Serializable {
    private String title;
    private String descriptions;
    private String imageURL;
    private String webURL;

    public MessageContentWebUrl(String title, String descriptions, String imageURL, String webURL) {
        this.title = title;
        this.descriptions = descriptions;
        this.imageURL = imageURL;
        this.webURL = webURL;
    }

    public String getTitle() {
        return title;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getWebURL() {
        return webURL;
    }
}
