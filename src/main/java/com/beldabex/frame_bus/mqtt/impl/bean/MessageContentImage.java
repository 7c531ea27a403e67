/*
 * Describes an image message: pixel width and height, the resourceID (also exposed as the original
 * object id), an hdKey and a localKey. The three-argument constructor assigns a random UUID
 * straight to localKey with no extension; an extension is only added when setLocalKey or
 * setOriginalObjId runs. setOriginalObjId moves localKey's suffix from the old resourceID's
 * extension to the new one, while setResourceID changes the id alone.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import android.text.TextUtils;

import com.beldabex.frame_bus.network.FileUtils;

import java.util.UUID;

public class MessageContentImage extends MessageContent {

    private int width;

    private int height;

    private String resourceID; // objId

    /**
     * 关联高分辨图 key
     */
    private String hdKey;

    private String localKey;

    public MessageContentImage() {
    }

    public MessageContentImage(String originalObjId, int width, int height) {
        // Set directly, not through setLocalKey, so no suffix is added here even when
        // originalObjId has an extension.
        this.localKey = UUID.randomUUID().toString();
        this.resourceID = originalObjId;
        this.width = width;
        this.height = height;
    }

    public String getHdKey() {
        return hdKey;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getOriginalObjId() {
        return resourceID;
    }

    public String getResourceID() {
        return resourceID;
    }

    public int getWidth() {
        return width;
    }

    public void setHdKey(String hdKey) {
        this.hdKey = hdKey;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Appends a dot and resourceID's extension when both are non-empty, so it must run after
     * resourceID is set for the suffix to match.
     */
    public void setLocalKey(String localKey) {
        String suffix = FileUtils.getFileExtension(resourceID);
        if (!TextUtils.isEmpty(resourceID) && !TextUtils.isEmpty(suffix)) {
            this.localKey = String.format("%s.%s", localKey, suffix);
        } else {
            this.localKey = localKey;
        }
    }

    public void setOriginalObjId(String originalObjId) {
        String key = localKey;
        String oldSuffix = FileUtils.getFileExtension(resourceID);
        if (key != null && !TextUtils.isEmpty(resourceID) && !TextUtils.isEmpty(oldSuffix)
                && key.endsWith("." + oldSuffix)) {
            // Drops the old suffix plus its dot: k.jpg with old extension jpg becomes k, which
            // setLocalKey then re-suffixes from the new id.
            key = key.substring(0, key.length() - oldSuffix.length() - 1);
        }
        this.resourceID = originalObjId;
        if (key != null) {
            setLocalKey(key);
        }
    }

    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists only resourceID and hdKey; size and localKey are left out.
        return "MessageContentImage{" +
                "originalObjId='" + resourceID + '\'' +
                ", hdKey='" + hdKey + '\'' +
                '}';
    }
}
