/*
 * Holds the server addresses as mutable statics shared across the whole process.
 */
package com.beldabex.frame_bus.net;

public class UrlConfig {
    /**
     * The system property is read once, when the class loads. RequestHeaderInterceptor reads
     * baseUrl on every request, so a later setUrls call applies to the next rewrite.
     */
    public static String baseUrl = System.getProperty("translate.api.url", "https://api.translator.example/");

    public static String imageBaseUrl = System.getProperty("translate.file.url", "http://image-cdn.translator.example/");

    public static String socketUrl = "wss://api.translator.example/wss/t/prod";

    public static final String h5HomeUrl = "https://h5.translator.example?";

    public static final String h5DescriptionUrl = "https://h5.translator.example/#/description";


    public static void setUrls(String baseUrl, String socketUrl, String imageBaseUrl) {
        UrlConfig.baseUrl = baseUrl;
        UrlConfig.socketUrl = socketUrl;
        UrlConfig.imageBaseUrl = imageBaseUrl;
    }

    public static void setSocketUrl(String apiIp, String mqttHost) {
        socketUrl = "tcp://" + mqttHost;
    }

}
