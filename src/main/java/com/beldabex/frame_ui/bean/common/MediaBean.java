/*
 * Holds one media item's data: an id, picture and video-cover strings, pixel height and width, a
 * duration, an upload URL and two flags. Every field is public and also has a plain getter and
 * setter, so callers may use either form. The class is Serializable, so the whole object can be
 * serialized and passed around.
 */
package com.beldabex.frame_ui.bean.common;

import java.io.Serializable;

public class MediaBean implements Serializable {
    public int id;
    public String pic;
    public String videoCover;
    public int height;
    public int width;
    /**
     * A long, while height and width are int; this class fixes no unit for it.
     */
    public long duration;
    public String uploadUrl;

    public boolean isVideo;
    /**
     * Starts false; only the boolean constructor or setDefaultData changes it.
     */
    public boolean isDefaultData = false;

    public MediaBean() {
    }

    /**
     * Sets only isDefaultData; every other field keeps the Java default of 0, null or false.
     */
    public MediaBean(boolean defaultData) {
        isDefaultData = defaultData;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isDefaultData() {
        return isDefaultData;
    }

    public void setDefaultData(boolean defaultData) {
        isDefaultData = defaultData;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
