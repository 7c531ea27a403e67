/*
 * Room entity that stores one chat message of a translation session as a row. Each row holds the
 * original content alongside the results, files, uploaded object ids and durations of a first
 * translation and of a second one. With no tableName given, the table takes the class name, and
 * each field becomes a column named after it. Public fields are read and written directly, while
 * each private field is reached through its getter and setter pair. Rows are created with the
 * implicit no-argument constructor and then filled field by field.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Description: 翻译表 Room表对应的实体类
 */
@Entity
public class TranslateMessage {

    /**
     * With autoGenerate, a row inserted while id is still 0 gets its key from SQLite. An update or
     * delete matches rows by this value, so the object must carry the id that was stored.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;//主键  自增字段

    /**
     * Columns for String fields accept null, so a message can be saved before any of these
     * identifiers are known.
     */
    public String chatClientID;//一级翻译会话ID

    public String clientID;//用户ID

    public String msgID;//消息ID

    public String msgTime;//消息时间

    /**
     * Private fields are mapped through the matching getter and setter below. Renaming or removing
     * either side breaks the code Room generates, and renaming the field itself renames the
     * column, which needs a database migration.
     */
    private int showWhere;//消息显示位置

    /**
     * Room stores a boolean as an integer column holding 0 or 1 and reads it back through
     * isShowTimeLine.
     */
    private boolean showTimeLine;//消息是否显示时间标识

    public long msgTimeLine;//消息用于显示时间戳

    /**
     * Primitive fields become NOT NULL columns, so a message that never set this value is saved
     * with 0.
     */
    public int msgContentType;//消息类型，文本、图片、文件、语音等

    public String msgContent;//消息对应显示内容

    private String msgContentExtra;//消息对应的额外内容

    /**
     * The three file json columns follow the same order as the three file path columns: original,
     * after translation, then after the second translation.
     */
    private String fileInfoJson;//消息原语言的文件json

    private String transFileInfoJson;//消息翻译后得到的文件json

    private String reTransFileInfoJson;//消息再次翻译后得到的文件json

    public int msgStatus;//消息对应的状态

    public int chatType;//消息对应的聊天类型

    private int chatModel;//消息对应的模式

    private int translateResultType;//消息对应的翻译结果类型

    private int reTranslateResultType;//消息对应的再次翻译结果类型

    private int translateResultStatus;//消息对应的翻译结果状态

    private String filePath;//消息文件路径

    private String translationFilePath;//消息对应的翻译后文件路径

    private String reTranslationFilePath;//消息对应的再次翻译后文件路径

    /**
     * Kept as a plain nullable text column with no mapping beyond its getter and setter.
     */
    private String hdKey;

    private String originalObjID;//消息原语言上传后返回的id

    private String translationOriginalObjID;//消息翻译后上传返回的id

    private String translationResult;//消息翻译后的结果

    private String reTranslationResult;//消息再次翻译后的结果

    /**
     * Because this is a long, an unset duration and a zero duration are both stored as 0 and
     * cannot be told apart when read back.
     */
    private long mediaDuration;//翻译前语音时长

    private long translationMediaDuration;//翻译后音频时长

    private String dest;

    private int translatorType;//翻译方类型

    private String translatorSession;//翻译人所在session

    private String translatorInfo;//翻译人信息

    private String extraClientId;

    private String recommendInfo;//推荐消息

    private String source;

    /**
     * Held separately from translationMediaDuration, so recording a second translation leaves the
     * first translation's duration in place.
     */
    private long reTranslationMediaDuration;//二次翻译后翻译结果时长

    private String reTranslationOriginalObjID;//二次翻译后结果上传返回的id

    private String fromName;//发消息方的昵称

    /**
     * Each accessor only returns or assigns its field, with no checks or conversion, so null and
     * out-of-range values pass through unchanged to the database.
     */
    public int getReTranslateResultType() {
        return reTranslateResultType;
    }

    public void setReTranslateResultType(int reTranslateResultType) {
        this.reTranslateResultType = reTranslateResultType;
    }

    public String getFileInfoJson() {
        return fileInfoJson;
    }

    public void setFileInfoJson(String fileInfoJson) {
        this.fileInfoJson = fileInfoJson;
    }

    public String getReTransFileInfoJson() {
        return reTransFileInfoJson;
    }

    public void setReTransFileInfoJson(String reTransFileInfoJson) {
        this.reTransFileInfoJson = reTransFileInfoJson;
    }

    public String getReTranslationResult() {
        return reTranslationResult;
    }

    public void setReTranslationResult(String reTranslationResult) {
        this.reTranslationResult = reTranslationResult;
    }

    public String getReTranslationFilePath() {
        return reTranslationFilePath;
    }

    public void setReTranslationFilePath(String reTranslationFilePath) {
        this.reTranslationFilePath = reTranslationFilePath;
    }

    public String getTransFileInfoJson() {
        return transFileInfoJson;
    }

    public void setTransFileInfoJson(String transFileInfoJson) {
        this.transFileInfoJson = transFileInfoJson;
    }

    public String getChatClientID() {
        return chatClientID;
    }

    public void setChatClientID(String chatClientID) {
        this.chatClientID = chatClientID;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public String getExtraClientId() {
        return extraClientId;
    }

    public void setExtraClientId(String extraClientId) {
        this.extraClientId = extraClientId;
    }

    public String getMsgContentExtra() {
        return msgContentExtra;
    }

    public void setMsgContentExtra(String msgContentExtra) {
        this.msgContentExtra = msgContentExtra;
    }

    public String getTranslatorSession() {
        return translatorSession;
    }

    public void setTranslatorSession(String translatorSession) {
        this.translatorSession = translatorSession;
    }

    public String getTranslatorInfo() {
        return translatorInfo;
    }

    public void setTranslatorInfo(String translatorInfo) {
        this.translatorInfo = translatorInfo;
    }

    public int getTranslatorType() {
        return translatorType;
    }

    public void setTranslatorType(int translatorType) {
        this.translatorType = translatorType;
    }

    public long getReTranslationMediaDuration() {
        return reTranslationMediaDuration;
    }

    public void setReTranslationMediaDuration(long reTranslationMediaDuration) {
        this.reTranslationMediaDuration = reTranslationMediaDuration;
    }

    public String getReTranslationOriginalObjID() {
        return reTranslationOriginalObjID;
    }

    public void setReTranslationOriginalObjID(String reTranslationOriginalObjID) {
        this.reTranslationOriginalObjID = reTranslationOriginalObjID;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    /**
     * msgTimeLine is a long kept apart from the String msgTime. The two are set independently, and
     * nothing here keeps them in step.
     */
    public long getMsgTimeLine() {
        return msgTimeLine;
    }


    public void setMsgTimeLine(long msgTimeLine) {
        this.msgTimeLine = msgTimeLine;
    }

    public int getShowWhere() {
        return showWhere;
    }

    public void setShowWhere(int showWhere) {
        this.showWhere = showWhere;
    }

    /**
     * Room accepts the is prefix as the getter of a boolean field, so this method and
     * setShowTimeLine together map the showTimeLine column.
     */
    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    public void setShowTimeLine(boolean showTimeLine) {
        this.showTimeLine = showTimeLine;
    }

    public long getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public long getTranslationMediaDuration() {
        return translationMediaDuration;
    }

    public void setTranslationMediaDuration(long translationMediaDuration) {
        this.translationMediaDuration = translationMediaDuration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTranslationFilePath() {
        return translationFilePath;
    }

    public void setTranslationFilePath(String translationFilePath) {
        this.translationFilePath = translationFilePath;
    }

    /**
     * Getters and setters for public fields are optional for Room, which can reach these fields
     * directly; both paths write the same column.
     */
    public String getClientID() {
        return this.clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getHdKey() {
        return hdKey;
    }

    public void setHdKey(String hdKey) {
        this.hdKey = hdKey;
    }

    public String getMsgID() {
        return this.msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public int getMsgContentType() {
        return this.msgContentType;
    }

    public void setMsgContentType(int msgContentType) {
        this.msgContentType = msgContentType;
    }

    public String getMsgContent() {
        return this.msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgStatus() {
        return this.msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getChatType() {
        return this.chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatModel() {
        return chatModel;
    }

    public void setChatModel(int chatModel) {
        this.chatModel = chatModel;
    }

    public String getMsgTime() {
        return this.msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTranslateResultType() {
        return this.translateResultType;
    }

    public void setTranslateResultType(int translateResultType) {
        this.translateResultType = translateResultType;
    }

    public int getTranslateResultStatus() {
        return this.translateResultStatus;
    }

    public void setTranslateResultStatus(int translateResultStatus) {
        this.translateResultStatus = translateResultStatus;
    }

    public String getOriginalObjID() {
        return originalObjID;
    }

    public void setOriginalObjID(String originalObjID) {
        this.originalObjID = originalObjID;
    }

    public String getTranslationOriginalObjID() {
        return translationOriginalObjID;
    }

    public void setTranslationOriginalObjID(String translationOriginalObjID) {
        this.translationOriginalObjID = translationOriginalObjID;
    }

    public String getTranslationResult() {
        return translationResult;
    }

    public void setTranslationResult(String translationResult) {
        this.translationResult = translationResult;
    }

    /**
     * Setting id by hand before insert replaces the generated key. Inserting with an id already in
     * the table conflicts with the primary key unless the DAO chooses a conflict strategy.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFromName() {
        return fromName;
    }

    /**
     * Like every column here, the value reaches the table only when the entity is inserted or
     * updated through a DAO; changing it on the object alone leaves the stored row as it was.
     */
    public void setFromName(String fromName) {
        this.fromName = fromName;
    }
}
