/*
 * Carries a shared map location: a title and content text plus latitude and longitude as doubles,
 * each read and written through plain accessors.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

public class MessageContentLocation extends MessageContent {

    private String recommendMapContent;

    /**
     * Primitive doubles default to 0.0, so an unset position reads as latitude 0, longitude 0 and
     * cannot be told apart from a real point there.
     */
    private double recommendMapLatitude;

    private double recommendMapLongitude;

    private String recommendMapTitle;

    public String getRecommendMapContent() {
        return recommendMapContent;
    }

    public double getRecommendMapLatitude() {
        return recommendMapLatitude;
    }

    public double getRecommendMapLongitude() {
        return recommendMapLongitude;
    }

    public String getRecommendMapTitle() {
        return recommendMapTitle;
    }

    public void setRecommendMapContent(String recommendMapContent) {
        this.recommendMapContent = recommendMapContent;
    }

    public void setRecommendMapLatitude(double latitude) {
        this.recommendMapLatitude = latitude;
    }

    public void setRecommendMapLongitude(double longitude) {
        this.recommendMapLongitude = longitude;
    }

    public void setRecommendMapTitle(String recommendMapTitle) {
        this.recommendMapTitle = recommendMapTitle;
    }
}
