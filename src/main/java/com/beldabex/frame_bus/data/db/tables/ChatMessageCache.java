/*
 * Room entity keyed by a caller-supplied message id string, holding one row of translation state
 * per id. It stores the first and the re-translation result sets, translator info, type and
 * session, the server session id, the sender's client id, the display name, a chat record id and
 * an index id. Apart from msgId, every field has a same-named field in ChatMessage, so values can
 * be copied between the two by name. All accessors simply read or overwrite one field.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

@Entity
public class ChatMessageCache {
    /**
     * The key is not generated, and Room requires it to be non-null. Being the primary key, it
     * allows at most one row per msgId, and a second insert with the same id follows the insert's
     * conflict strategy.
     */
    @PrimaryKey
    @NonNull
    private String msgId;
    private String chatRecordId;
    public String clientID;      // 消息创建人的用户ID

    private String translationOriginalObjID;  // 原对象ID
    private String translationResult;  // 译文
    private String transFileInfoJson;  // 译文文件信息
    /**
     * Primitive ints, so an unset result type or status is saved as 0.
     */
    private int translateResultType;   // 译文结果类型
    private int translateResultStatus;
    private String translationFilePath;
    private String translatorInfo;   // 翻译接口返回的翻译员信息

    private String reTranslationOriginalObjID;  // 原对象ID
    private String reTranslationResult;  // 译文
    private String reTransFileInfoJson;  // 译文文件信息
    private int reTranslateResultType;   // 译文结果类型
    /**
     * Primitive long durations default to 0 when no media length has been set.
     */
    private long reTranslationMediaDuration;
    private String reTranslationFilePath;

    private long translationMediaDuration;

    private String fromName;

    /**
     * 翻译员的类型
     */
    private int translatorType;
    /**
     * 翻译员会话ID
     */
    private String translatorSession;
    /**
     * 服务器的会话ID
     */
    private String serverSessionId;

    /**
     * Boxed Long, so this column may be null, unlike the primitive columns around it. Unboxing a
     * null into a long throws.
     */
    private Long indexId;

    public String getChatRecordId() {
        return chatRecordId;
    }

    public String getClientID() {
        return clientID;
    }

    public String getFromName() {
        return fromName;
    }

    public Long getIndexId() {
        return indexId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getReTransFileInfoJson() {
        return reTransFileInfoJson;
    }

    public int getReTranslateResultType() {
        return reTranslateResultType;
    }

    public String getReTranslationFilePath() {
        return reTranslationFilePath;
    }

    public long getReTranslationMediaDuration() {
        return reTranslationMediaDuration;
    }

    public String getReTranslationOriginalObjID() {
        return reTranslationOriginalObjID;
    }

    public String getReTranslationResult() {
        return reTranslationResult;
    }

    public String getServerSessionId() {
        return serverSessionId;
    }


    public String getTransFileInfoJson() {
        return transFileInfoJson;
    }

    public int getTranslateResultStatus() {
        return translateResultStatus;
    }

    public int getTranslateResultType() {
        return translateResultType;
    }

    public String getTranslationFilePath() {
        return translationFilePath;
    }

    public long getTranslationMediaDuration() {
        return translationMediaDuration;
    }

    public String getTranslationOriginalObjID() {
        return translationOriginalObjID;
    }

    public String getTranslationResult() {
        return translationResult;
    }

    public String getTranslatorInfo() {
        return translatorInfo;
    }

    public String getTranslatorSession() {
        return translatorSession;
    }

    public int getTranslatorType() {
        return translatorType;
    }


    public void setChatRecordId(String chatRecordId) {
        this.chatRecordId = chatRecordId;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setIndexId(Long indexId) {
        this.indexId = indexId;
    }

    /**
     * The field starts as null, so this must be called with a non-null id before the row is
     * inserted.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setReTransFileInfoJson(String reTransFileInfoJson) {
        this.reTransFileInfoJson = reTransFileInfoJson;
    }

    public void setReTranslateResultType(int reTranslateResultType) {
        this.reTranslateResultType = reTranslateResultType;
    }

    public void setReTranslationFilePath(String reTranslationFilePath) {
        this.reTranslationFilePath = reTranslationFilePath;
    }

    public void setReTranslationMediaDuration(long reTranslationMediaDuration) {
        this.reTranslationMediaDuration = reTranslationMediaDuration;
    }

    public void setReTranslationOriginalObjID(String reTranslationOriginalObjID) {
        this.reTranslationOriginalObjID = reTranslationOriginalObjID;
    }

    public void setReTranslationResult(String reTranslationResult) {
        this.reTranslationResult = reTranslationResult;
    }

    public void setServerSessionId(String serverSessionId) {
        this.serverSessionId = serverSessionId;
    }


    public void setTransFileInfoJson(String transFileInfoJson) {
        this.transFileInfoJson = transFileInfoJson;
    }

    public void setTranslateResultStatus(int translateResultStatus) {
        this.translateResultStatus = translateResultStatus;
    }

    public void setTranslateResultType(int translateResultType) {
        this.translateResultType = translateResultType;
    }

    public void setTranslationFilePath(String translationFilePath) {
        this.translationFilePath = translationFilePath;
    }

    public void setTranslationMediaDuration(long translationMediaDuration) {
        this.translationMediaDuration = translationMediaDuration;
    }

    public void setTranslationOriginalObjID(String translationOriginalObjID) {
        this.translationOriginalObjID = translationOriginalObjID;
    }

    public void setTranslationResult(String translationResult) {
        this.translationResult = translationResult;
    }

    public void setTranslatorInfo(String translatorInfo) {
        this.translatorInfo = translatorInfo;
    }

    public void setTranslatorSession(String translatorSession) {
        this.translatorSession = translatorSession;
    }

    public void setTranslatorType(int translatorType) {
        this.translatorType = translatorType;

    }
}
