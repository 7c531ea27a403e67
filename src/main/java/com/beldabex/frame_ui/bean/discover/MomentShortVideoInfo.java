/*
 * Serializable holder for a published short video: its path, its cover, and its body text. Plain
 * getters and setters read and write each field without any checks.
 */
package com.beldabex.frame_ui.bean.discover;

import java.io.Serializable;

/**
 * 发布的短视频数据
 */
public class MomentShortVideoInfo implements Serializable
{
    /**
     * Fixed at 1, so serialized instances keep a stable version; the static getSerialVersionUID
     * returns the same literal.
     */
    private static final long serialVersionUID = 1L;

    private String videoUrl;//路径
    private String videoCover;//封面
    private String textContent;//正文内容

    public String getTextContent()
    {
        return textContent;
    }

    public String getVideoCover()
    {
        return videoCover;
    }

    public String getVideoUrl()
    {
        return videoUrl;
    }

    public void setTextContent(String textContent)
    {
        this.textContent = textContent;
    }

    public void setVideoCover(String videoCover)
    {
        this.videoCover = videoCover;
    }

    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }

    public static long getSerialVersionUID()
    {
        return 1L;
    }
}
