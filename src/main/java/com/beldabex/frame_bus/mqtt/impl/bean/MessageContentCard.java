/*
 * Holds a card message that recommends another user: a name, a portrait, a uid and an int of VIP
 * info, each read and written through a plain getter and setter with no checks.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

public class MessageContentCard extends MessageContent {

    private String  recommendName;

    private String  recommendPortrait;

    private String  recommendUid;

    /**
     * Primitive int, so it reads 0 until set rather than null.
     */
    private int  recommendVipInfo;

    public String getRecommendName() {
        return recommendName;
    }

    public String getRecommendPortrait() {
        return recommendPortrait;
    }

    public String getRecommendUid() {
        return recommendUid;
    }

    public int getRecommendVipInfo() {
        return recommendVipInfo;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public void setRecommendPortrait(String recommendPortrait) {
        this.recommendPortrait = recommendPortrait;
    }

    public void setRecommendUid(String recommendUid) {
        this.recommendUid = recommendUid;
    }

    public void setRecommendVipInfo(int recommendVipInfo) {
        this.recommendVipInfo = recommendVipInfo;
    }
}
