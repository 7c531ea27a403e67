/*
 * Holds the media type and source URL passed to the forwarding screen; both are set in the
 * constructor and can be replaced through the setters.
 */
package com.beldabex.frame_ui.bean.chat;

import java.io.Serializable;

/**
 * @desc 主要用来实现跳转到转发界面传值
 */
public class TransferBean implements Serializable {
    private int mediaType; // 类型
    private String sourceMediaUrl; // 转发内容

    public TransferBean(int mediaType, String sourceMediaUrl) {
        this.mediaType = mediaType;
        this.sourceMediaUrl = sourceMediaUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getSourceMediaUrl() {
        return sourceMediaUrl;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setSourceMediaUrl(String sourceMediaUrl) {
        this.sourceMediaUrl = sourceMediaUrl;
    }
}
