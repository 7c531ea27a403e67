/*
 * Describes a video message: duration, pixel width and height, a resourceID also exposed through
 * getUrl and setUrl, and a localKey. The four-argument constructor stores a random UUID as
 * localKey without any extension. setLocalKey adds resourceID's extension when there is one, and
 * setUrl swaps the old suffix for the new one when the URL changes.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import android.text.TextUtils;

import com.beldabex.frame_bus.network.FileUtils;

import java.util.UUID;

public class MessageContentVideo extends MessageContent {

    private int width;

    private int height;

    private String resourceID;

    private long duration;

    private String localKey;

    public MessageContentVideo() {
    }

    public MessageContentVideo(long duration, String url, int width, int height) {
        // Set directly, so the new key carries no file extension until setLocalKey or setUrl runs.
        this.localKey = UUID.randomUUID().toString();
        this.duration = duration;
        this.resourceID = url;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getResourceID() {
        return resourceID;
    }

    public String getUrl() {
        return resourceID;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocalKey(String localKey) {
        String suffix = FileUtils.getFileExtension(resourceID);
        if (!TextUtils.isEmpty(resourceID) && !TextUtils.isEmpty(suffix)) {
            this.localKey = String.format("%s.%s", localKey, suffix);
        } else {
            this.localKey = localKey;
        }
    }

    /**
     * Changes resourceID without touching localKey, so a suffix taken from the old id stays.
     */
    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public void setUrl(String url) {
        String key = localKey;
        String oldSuffix = FileUtils.getFileExtension(resourceID);
        if (key != null && !TextUtils.isEmpty(resourceID) && !TextUtils.isEmpty(oldSuffix)
                && key.endsWith("." + oldSuffix)) {
            // Removes the old extension and its dot, so k.mp4 with old extension mp4 becomes k,
            // before setLocalKey adds the new URL's extension.
            key = key.substring(0, key.length() - oldSuffix.length() - 1);
        }
        this.resourceID = url;
        if (key != null) {
            setLocalKey(key);
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Shows only duration and the URL.
        return "MessageContentVideo{" +
                "duration=" + duration +
                ", url='" + resourceID + '\'' +
                '}';
    }
}
