/*
 * Holds a recommended tweet shown inside a message: its content, image id, tweet id, and the
 * author's name, portrait, uid and VIP info. Every field is set and read through a plain accessor
 * with no checks or conversion, so null strings pass through as given.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

public class MessageContentTweet extends MessageContent {
    private String recommendContent;
    private String recommendImageId;
    private String recommendName;
    private String recommendPortrait;
    private String recommendTweetId;
    private String recommendUid;
    /**
     * Primitive int, so a missing value reads 0 rather than null; the other six fields are Strings
     * that stay null until set.
     */
    private int recommendVipInfo;

    public String getRecommendContent() {
        return this.recommendContent;
    }

    public String getRecommendImageId() {
        return this.recommendImageId;
    }

    public String getRecommendName() {
        return this.recommendName;
    }

    public String getRecommendPortrait() {
        return this.recommendPortrait;
    }

    public String getRecommendTweetId() {
        return this.recommendTweetId;
    }

    public String getRecommendUid() {
        return this.recommendUid;
    }

    public int getRecommendVipInfo() {
        return this.recommendVipInfo;
    }

    public void setRecommendContent(String recommendContent) {
        this.recommendContent = recommendContent;
    }

    public void setRecommendImageId(String recommendImageId) {
        this.recommendImageId = recommendImageId;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setRecommendPortrait(String recommendPortrait) {
        this.recommendPortrait = recommendPortrait;
    }

    public void setRecommendTweetId(String recommendTweetId) {
        this.recommendTweetId = recommendTweetId;
    }

    public void setRecommendUid(String recommendUid) {
        this.recommendUid = recommendUid;
    }

    public void setRecommendVipInfo(int recommendVipInfo) {
        this.recommendVipInfo = recommendVipInfo;
    }
}
