/*
 * Describes one shared translation: the original content and its type, the translated content and
 * its type, the source and dest language codes, and a share URL. TranslateApi.shareTranslation
 * sends an instance as the request body and gets the same class back, so one type serves both the
 * request and the response payload.
 */
package com.beldabex.frame_bus.remote.model;

import java.io.Serializable;

public class TranslationRequest implements Serializable {
    private String content;
    /**
     * contentType and translationContentType are ints that default to 0 when never set, so an
     * unset type is sent as 0 rather than left out.
     */
    private int contentType;
    private String dest;
    private String shareTranslationUrl;
    private String source;
    private String translationContent;
    private int translationContentType;

    public String getContent() {
        return this.content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public String getDest() {
        return this.dest;
    }

    public String getShareTranslationUrl() {
        return this.shareTranslationUrl;
    }

    public String getSource() {
        return this.source;
    }

    public String getTranslationContent() {
        return this.translationContent;
    }

    public int getTranslationContentType() {
        return this.translationContentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setShareTranslationUrl(String shareTranslationUrl) {
        this.shareTranslationUrl = shareTranslationUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTranslationContent(String translationContent) {
        this.translationContent = translationContent;
    }

    public void setTranslationContentType(int translationContentType) {
        this.translationContentType = translationContentType;
    }
}
