/*
 * Room entity for one system-message row: title, content and content config, media id, path and
 * duration, a button title and open URL, extra info, state and type. Every field except the public
 * auto id is private and persisted through its getter and setter. The time is kept twice, as the
 * msgTime string and the msgDate long, and the setters update the two independently.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SystemMessage {
    /**
     * Generated by Room on insert while it is 0. The string msgId is a separate identifier with no
     * unique index, so the table does not block duplicate msgId rows.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    private String msgId;
    private String clientId;
    private String conversationId;
    private int msgState;
    private int contentType;
    private String title;
    private String content;
    private String contentConfig;
    private String mediaId;
    /**
     * Held as a String here, whereas ChatMessage keeps media durations as long, so values moved
     * between the two need a conversion.
     */
    private String mediaDuration;
    private String mediaPath;
    private String buttonTitle;
    private String openUrl;
    private String msgTime;
    private String extInfo;
    private long msgDate;
    /**
     * Boxed Long, so the column is nullable and getIndexId may return null on loaded rows.
     * Unboxing that null into a long throws.
     */
    private Long indexId;
    /**
     * 是否显示消息日期
     */
    private boolean showMsgDate;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public String getClientId() {
        return clientId;
    }

    public String getContent() {
        return content;
    }

    public String getContentConfig() {
        return contentConfig;
    }

    public int getContentType() {
        return contentType;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getId() {
        return id;
    }

    public Long getIndexId() {
        return indexId;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public long getMsgDate() {
        return msgDate;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgState() {
        return msgState;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getTitle() {
        return title;
    }



    /**
     * The flag is a persisted column, so the value saved with the row is what comes back on load.
     */
    public boolean isShowMsgDate() {
        return showMsgDate;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentConfig(String contentConfig) {
        this.contentConfig = contentConfig;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * A nonzero id set before an insert skips key generation and uses that exact row id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIndexId(Long indexId) {
        this.indexId = indexId;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    /**
     * Leaves msgTime untouched, so updating a message's time means calling both setters.
     */
    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setShowMsgDate(boolean showMsgDate) {
        this.showMsgDate = showMsgDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
