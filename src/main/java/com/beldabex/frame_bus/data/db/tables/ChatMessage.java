/*
 * Room entity for one stored chat message row, with a table column for each field that is not
 * marked @Ignore. Public fields are mapped directly, while private fields reach the database
 * through their matching getter and setter pairs. Besides the message body, type and status, a row
 * carries two parallel translation result sets (a first one and a re-translation), translator
 * details, local file paths, media durations and display flags. No method validates or derives
 * anything: every getter returns its field and every setter overwrites it.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * No tableName is given, so the table is named after the class, and renaming the class renames the
 * table.
 */
@Entity
public class ChatMessage {
    /**
     * Room generates the key on insert while the value is 0, so new messages should keep the
     * default 0. A nonzero value inserts that exact row id instead.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * A string message id kept apart from the numeric row key. No unique index is declared on it,
     * so the table itself does not stop two rows sharing one msgID.
     */
    public String msgID;
    /**
     * A fresh object has content type, status and chat type all 0 until they are set, because
     * these are primitive ints. Room stores them as NOT NULL columns.
     */
    public int msgContentType;
    public String msgContent;
    /**
     * Private, so Room reads and writes this column only through getMsgContentExtra and
     * setMsgContentExtra. Dropping either accessor breaks the mapping.
     */
    private String msgContentExtra;
    public int msgStatus;
    public int chatType;
    /**
     * The text time is stored beside the numeric msgTimeLine. The two have separate setters, and
     * nothing in this class keeps them consistent.
     */
    public String msgTime;
    public String chatClientID;
    @Ignore
    private String chatRecordId;

    public String clientID;      // 消息创建人的用户ID
    private String originalObjID;  // 原对象ID
    private String translationResult;  // 译文
    private String transFileInfoJson;  // 译文文件信息
    private int translateResultType;   // 译文结果类型
    /**
     * Primitive int, so an unset result status is saved as 0 rather than null.
     */
    private int translateResultStatus;
    /**
     * Path strings are stored exactly as given. The entity never checks that the files exist.
     */
    private String filePath;
    private String translationFilePath;
    private String thumbnailFilePath;
    private String translatorInfo;   // 翻译接口返回的翻译员信息
    private String fileInfoJson;     // 翻译员上传的文件信息

    private int chatModel;

    /**
     * The reTranslation fields mirror the translation fields one for one: object ID, text, file
     * info JSON, result type, file path and media duration. Each has its own setter, so writing
     * one set leaves the other unchanged.
     */
    private String reTranslationOriginalObjID;  // 原对象ID
    private String reTranslationResult;  // 译文
    private String reTransFileInfoJson;  // 译文文件信息
    private int reTranslateResultType;   // 译文结果类型
    private String reTranslationFilePath;
    /**
     * Durations are primitive longs, so a message without media stores 0. This class does not fix
     * their unit.
     */
    private long reTranslationMediaDuration;
    private long mediaDuration;
    private long translationMediaDuration;
    private String source;

    private String hdKey;
    private String fromName;

    // 推荐内容的信息，json
    private String recommendInfo;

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

    private boolean showTimeLine;   // 是否显示时间分割
    /**
     * 消息显示的位置
     */
    private int showWhere;

    /**
     * Kept separate from clientID and chatClientID. No method here falls back to it when those are
     * null.
     */
    private String extraClientId;    // 备用的clientId

    /**
     * Boxed Long, so unlike the primitive columns this one may be null both in the table and on
     * loaded objects. Unboxing a null into a long would throw.
     */
    private Long indexId;
    /**
     * 消息时间戳
     */
    public long msgTimeLine;

    private String dest;    // 分享、收藏、翻译推荐的目标界面

    /**
     * The plain accessors below are what Room uses for every private column, so each private field
     * needs both its getter and its setter.
     */
    public String getChatClientID() {
        return chatClientID;
    }

    public int getChatModel() {
        return chatModel;
    }

    public String getChatRecordId() {
        return chatRecordId;
    }

    public int getChatType() {
        return chatType;
    }

    public String getClientID() {
        return clientID;
    }

    public String getDest() {
        return dest;
    }

    public String getExtraClientId() {
        return extraClientId;
    }

    public String getFileInfoJson() {
        return fileInfoJson;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFromName() {
        return fromName;
    }

    public String getHdKey() {
        return hdKey;
    }

    public long getId() {
        return id;
    }

    public Long getIndexId() {
        return indexId;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgContentExtra() {
        return msgContentExtra;
    }

    public int getMsgContentType() {
        return msgContentType;
    }

    public String getMsgID() {
        return msgID;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public long getMsgTimeLine() {
        return msgTimeLine;
    }

    public String getOriginalObjID() {
        return originalObjID;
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

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public String getServerSessionId() {
        return serverSessionId;
    }


    public int getShowWhere() {
        return showWhere;
    }

    public String getSource() {
        return source;
    }

    public String getThumbnailFilePath() {
        return thumbnailFilePath;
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

    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    public void setChatClientID(String chatClientID) {
        this.chatClientID = chatClientID;
    }

    public void setChatModel(int chatModel) {
        this.chatModel = chatModel;
    }

    public void setChatRecordId(String chatRecordId) {
        this.chatRecordId = chatRecordId;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setExtraClientId(String extraClientId) {
        this.extraClientId = extraClientId;
    }

    public void setFileInfoJson(String fileInfoJson) {
        this.fileInfoJson = fileInfoJson;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setHdKey(String hdKey) {
        this.hdKey = hdKey;
    }

    /**
     * Setting a nonzero id before an insert skips key generation. If a row with that id already
     * exists, the insert's conflict strategy decides what happens.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setIndexId(Long indexId) {
        this.indexId = indexId;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgContentExtra(String msgContentExtra) {
        this.msgContentExtra = msgContentExtra;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    /**
     * Changes only the numeric timestamp; msgTime keeps its old text until setMsgTime is called.
     */
    public void setMsgTimeLine(long msgTimeLine) {
        this.msgTimeLine = msgTimeLine;
    }

    public void setOriginalObjID(String originalObjID) {
        this.originalObjID = originalObjID;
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

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public void setServerSessionId(String serverSessionId) {
        this.serverSessionId = serverSessionId;
    }

    public void setShowTimeLine(boolean showTimeLine) {
        this.showTimeLine = showTimeLine;
    }

    public void setShowWhere(int showWhere) {
        this.showWhere = showWhere;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        this.thumbnailFilePath = thumbnailFilePath;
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

    /**
     * Declared after the accessors that use it, which Java allows. It is still an ordinary
     * persisted column like the other private fields.
     */
    private String translationOriginalObjID;  // 原对象ID
}
