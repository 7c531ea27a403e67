/*
 * Holds a translation message: the source and destination text, a shared URL, and int source and
 * destination types. It can be built empty and filled by setters, or built at once by the
 * five-argument constructor, which copies each argument into its field unchanged.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

public class MessageContentTranslate extends MessageContent {

    private String sourceContent;

    private String destContent;

    private String  sharedUrl;

    /**
     * Types are plain ints with no range check; an unset one reads 0.
     */
    private int sourceType;

    private int destType;

    public MessageContentTranslate() {
    }

    public MessageContentTranslate(String sourceContent, String destContent, String sharedUrl, int sourceType,
            int destType) {
        this.sourceContent = sourceContent;
        this.destContent = destContent;
        this.sharedUrl = sharedUrl;
        this.sourceType = sourceType;
        this.destType = destType;
    }

    public String getDestContent() {
        return destContent;
    }

    public int getDestType() {
        return destType;
    }

    public String getSharedUrl() {
        return sharedUrl;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setDestContent(String destContent) {
        this.destContent = destContent;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    public void setSharedUrl(String sharedUrl) {
        this.sharedUrl = sharedUrl;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String toString() {
        // Prints all five fields, so unlike the image and video beans it shows every value it
        // holds.
        return "MessageContentTranslate{" +
                "sourceContent='" + sourceContent + '\'' +
                ", destContent='" + destContent + '\'' +
                ", sharedUrl='" + sharedUrl + '\'' +
                ", sourceType=" + sourceType +
                ", destType=" + destType +
                '}';
    }
}
