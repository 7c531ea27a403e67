/*
 * Turns chat data into flat, serializable rows for the chat screen, each holding display, file,
 * translation, link, share and card fields in one object. Rows come from two paths: the static
 * convert methods read stored ChatMessage records, and the create/convert factories build outgoing
 * messages from the current ChatSessionManager state. Both paths share the private fill helpers,
 * and the outgoing factories end with fillPrivateChat, which can override the translator type and
 * chat type. viewType picks the row layout and also decides which JSON payload is parsed. The
 * static sMessageMap keeps the source record for each converted message id.
 */
package com.beldabex.frame_ui.bean.chat;

import android.content.Context;
import android.text.TextUtils;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.R;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageContentExtraJson;
import com.beldabex.frame_bus.data.db.tables.ChatMessageTranslatorJson;
import com.beldabex.frame_bus.data.db.tables.User;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentText;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentTranslate;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentWebUrl;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageGuessWantToAskText;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageGuideCardJson;
import com.beldabex.frame_bus.mqtt.impl.bean.MqContentConfig;
import com.beldabex.frame_bus.network.FileUtils;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every field is public and written directly by the static factories, so a bean carries no
 * invariants beyond what the factory that built it set.
 */
public class ChatBean implements IChatUiRefresh, Serializable {

    public static final int MSG_POSITION_LEFT = 0;
    public static final int MSG_POSITION_RIGHT = 1;
    public static final int MSG_POSITION_MIDDLE = 2;
    /**
     * The constructor always overwrites this value. The -1 default only stays for beans built with
     * -1, such as the loading row from loadData.
     */
    private int msgPosition = -1;
    public String id;
    /**
     * Layout selector. The values used here are 0 text, 1 image, 2 voice, 3 file, 4 video, 6 link,
     * 10 shared translation, 50 config text, 52 guide card, 53 guess-you-ask and 999 loading row.
     */
    public int viewType;
    public String content = "啥啥哟";
    /**
     * Set to 0 for new media sends and to 1 for new text, file and share sends; converted rows
     * copy msgStatus. canRobotTrans treats 2 through 5 as eligible.
     */
    public int status;
    public int chatType; // 会话类型，0-一对一的普通聊天，1、2-@消息
    public String chatUid;
    public String chatName;
    public String chatPortrait; // 聊天对象的头像
    public String uid;
    public String name;
    public String portrait;  // 自己的头像
    public String sessionId;
    public long msgTimeLine;
    public boolean showTimeLine;
    // 文件相关
    public String mediaId; // 远程地址的ID
    public String filePath; // 本地地址
    public String thumbnailFilePath; // 远程视频的缩略图  本地地址
    public long mediaDuration;
    public String fileName;
    public String fileSuffix;
    public long fileLength;
    // 翻译相关
    public String translatorSession;
    public int translatorType;  // 翻译类型 0-普通 1-人工 2-AI
    public String translatorPortrait; // 翻译官的头像
    public String translationResultJson; // 翻译的结果Json
    public int translateResultStatus; // 翻译状态  1-翻译成功 3-重译成功
    public int translateResultType;  // 翻译结果类型
    /**
     * Read from the first translation when translateResultStatus is 1, or from the retranslation
     * when it is 3 (see setTransValues).
     */
    public String translationResult; // 翻译文本内容 或 结果对象Id
    public String translationMediaId; // 翻译语音或视频时的ID
    public long translationMediaDuration;
    public String translationFilePath; // 语音或视频本地地址

    public String extraId; // @对象的ID
    /**
     * Only createSendMediaMsg sets this, passing the id through so the pending upload can be
     * matched to this row.
     */
    public String uploadMisId; // 等待上传图片或语音的聊天消息ID

    public String atNickname;
    public int mediaWidth; // 图片的宽度
    public int mediaHeight; // 图片的高度


    public String transFileName; // 翻译文件的名称
    public String transFileSuffix; // 翻译文件的后缀
    public long transFileLength; // 翻译文件的大小

    public String source;
    public String dest;

    public boolean isPlay;


    public String webUrlTitle;
    public String webUrlContent;
    public String webUrlLink;
    public String webUrlIconLink;


    public int shareTranSourceType; // 分享翻译源文类型 0-文本 1-图片 2-语音 3-文件 4-* 5-视频
    public int shareTranDestType; // 分享翻译目标类型 0-文本 1-图片 2-语音 3-文件 4-* 5-视频
    public String shareTranUrl; // 分享翻译链接地址
    public String shareTranSourceContent; // 分享翻译源文内容 （文本or简介）
    public String shareTranDestContent; // 分享翻译译文内容 （文本or简介）
    /**
     * Carried into share messages together with translationResultJson; fillShareTranslationMsg
     * parses it as text when the source type is 0.
     */
    public String contentJson; // 源文


    /**
     * For viewType 50 this holds the config JSON taken from the record's hdKey, and convertCopy
     * copies it only for that type.
     */
    public String contentConfig;
    public int guideCardType; // 引导卡片类型 1-3
    public int guideCardNextType; // 同上cardType1-3
    public boolean showNextStep; // 是否展示下一步
    public String guessYouAskTitle; // 猜你想问 标题
    /**
     * Taken straight from the parsed JSON items, so it can be null when the payload has none.
     */
    public List<String> guessYouAskContents;
    /**
     * Row key of the stored record, set by convert or later through setMsgLongId.
     */
    public long msgLongId;

    public ChatBean(int msgPosition) {
        this.msgPosition = msgPosition;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    public boolean isAtMsg() {
        // Types 1 and 2 are both @ messages. fillPrivateChat picks 1 when the target is the
        // current chat partner and 2 otherwise.
        return chatType == 1 || chatType == 2;
    }

    public boolean canSeeProfile() {
        // False only for type 2, where the @ target is someone other than the chat partner.
        return chatType != 2;
    }

    public String showAtName() {
        return "@" + atNickname;
    }

    public String showContent() {
        if (TextUtils.isEmpty(atNickname)) { // 没有群@字样
            return content;
        } else {
            return "@" + atNickname + " " + content;
        }
    }

    /**
     * Builds 30 sample rows that alternate left and right, starting on the left, with viewType set
     * equal to the position (0 or 1).
     */
    public static List<ChatBean> getTestData() {
        List<ChatBean> list = new ArrayList<>();
        int temp;
        for (int i = 0; i < 30; i++) {
            temp = i%2;
            ChatBean msgW = new ChatBean(temp==0?MSG_POSITION_LEFT:MSG_POSITION_RIGHT);
            msgW.viewType = msgW.getMsgPosition();
            msgW.content = "这是消息："+i;
            list.add(msgW);
        }
        return list;
    }

    /**
     * Same as the other overload, but the side follows the parity of the absolute index. With
     * startPosition 31 the first row is index 31 and goes right.
     */
    public static List<ChatBean> getTestData(int startPosition) {
        List<ChatBean> list = new ArrayList<>();
        ChatBean msgW;
        int temp;
        for (int i = startPosition; i < startPosition+30; i++) {
            temp = i%2;
            msgW = new ChatBean(temp==0?MSG_POSITION_LEFT:MSG_POSITION_RIGHT);
            msgW.viewType = msgW.getMsgPosition();
            msgW.content = "这是消息："+i;
            list.add(msgW);
        }
        return list;
    }

    /**
     * Builds a centered row of layout 50 whose contentConfig is sample config serialized with the
     * shared Gson.
     */
    private static ChatBean getTestSystemMsg() {
        ChatBean systemMsg = new ChatBean(MSG_POSITION_MIDDLE);
        systemMsg.viewType = 50;
        systemMsg.content = "翻译官#1#为您提供翻译#2#";
        systemMsg.contentConfig = SessionLocator.getInstance().getGson().toJson(MqContentConfig.getTestConfigInChat());
        return systemMsg;
    }

    /**
     * Placeholder row with position -1 and viewType 999, so isReceiveMsg is false and no real
     * message layout matches it.
     */
    public static ChatBean loadData() {
        ChatBean msgW = new ChatBean(-1);
        msgW.viewType = 999;
        return msgW;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public int whatMsgInApp() {
        return 0;
    }

    /**
     * Formats msgTimeLine through TimeUtils.formatDateSmart with its flag set to true; the context
     * is passed through for the formatter.
     */
    public String msgShowTime(Context context) {
        return TimeUtils.formatDateSmart(msgTimeLine, true, context);
    }

    @Override
    public void setMsgStateChange(int msgStatus) {
        this.status = msgStatus;
    }


    @Override
    public void setMsgLongId(long msgLongId) {
        this.msgLongId = msgLongId;
    }

    @Override
    public String toString() {
        return "ChatBean{" +
                "viewType=" + viewType +
                ", msgPosition=" + msgPosition +
                ", content='" + content + '\'' +
                '}';
    }

    public boolean isReceiveMsg() {
        // Left-side rows are received messages; right and middle rows both give false.
        return msgPosition == MSG_POSITION_LEFT;
    }

    public void setMsgPosition(int msgPosition) {
        this.msgPosition = msgPosition;
    }

    /**
     * Clears sMessageMap before anything else, so even a null or empty list empties it. After a
     * full conversion the map holds exactly this list's records, keyed by msgID. A later duplicate
     * msgID replaces the earlier record.
     */
    public static List<ChatBean> convert(List<ChatMessage> list, OpenChatBean uBean) {
        sMessageMap.clear();
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }
        List<ChatBean> beans = new ArrayList<>();
        ChatBean b;
        for (ChatMessage m : list) {
            b = convert(m, uBean);
            beans.add(b);
        }
        return beans;
    }

    /**
     * Shared across all callers and threads with no synchronization; it is filled by the
     * single-record convert.
     */
    public static Map<String, ChatMessage> sMessageMap = new HashMap<>();

    /**
     * The side comes from the record's getShowWhere. The chat partner's name and portrait come
     * from uBean, while the own name, portrait and session id come from the ChatSessionManager
     * cache rather than from the record.
     */
    public static ChatBean convert(ChatMessage m, OpenChatBean uBean) {
        ChatBean bean = new ChatBean(m.getShowWhere());
        bean.msgLongId = m.id;
        bean.content = m.getMsgContent();
        bean.id = m.msgID;
        bean.chatType = m.getChatType();
        bean.viewType = m.msgContentType;
        bean.status = m.msgStatus;

        bean.chatUid = m.getChatClientID();
        bean.chatName = uBean.name;
        bean.chatPortrait = uBean.portrait;

        bean.uid = m.getClientID();
        bean.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        bean.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();

        bean.sessionId = ChatSessionManager.getInstanceOrNull().getChatSessionId(false);
        bean.msgTimeLine = m.getMsgTimeLine();
        bean.showTimeLine = m.isShowTimeLine();

        // 文件相关
        bean.mediaId = m.getOriginalObjID();
        bean.filePath = m.getFilePath();
        bean.thumbnailFilePath = m.getThumbnailFilePath();
        bean.mediaDuration = m.getMediaDuration(); // 音频和视频时长
        // The file-info JSON is read only for layouts 3 (file), 6 (link) and 10 (shared
        // translation). Any other layout leaves these fields at their defaults, even when the JSON
        // is present.
        if (!TextUtils.isEmpty(m.getFileInfoJson())) { // 如果内容有文件相关内容，去解析赋值
            if (bean.viewType == 3) { // 文件类型

                MessageContentFile file = SessionLocator.getInstance().getGson().fromJson(m.getFileInfoJson(),
                        MessageContentFile.class);
                bean.fileName = file.getFileName();
                bean.fileSuffix = FileUtils.getFileSuffix(bean.fileName);
                // A missing size in the JSON becomes 0 instead of failing the unboxing.
                bean.fileLength = file.getFileSize() == null ? 0 : file.getFileSize();
            } else if (bean.viewType == 6) { // url type
                MessageContentWebUrl url = SessionLocator.getInstance().getGson().fromJson(m.getFileInfoJson(),
                        MessageContentWebUrl.class);
                bean.webUrlTitle = url.getTitle();
                bean.webUrlContent = url.getDescriptions();
                bean.webUrlLink = url.getWebURL();
                bean.webUrlIconLink = url.getImageURL();
            } else if (bean.viewType == 10) { // 收到 分享类型的翻译
                MessageContentTranslate trans = SessionLocator.getInstance().getGson().fromJson(m.getFileInfoJson(),
                        MessageContentTranslate.class);
                fillShareTranslationMsg(bean, trans.getSharedUrl(), trans.getSourceType(), trans.getDestType(),
                        trans.getSourceContent(), trans.getDestContent());
            }
        }

        // 翻译相关
        setTransValues(bean, m);

        // For layouts 52 and 53 the message content itself is the JSON payload, while content
        // keeps the raw JSON string.
        if (bean.viewType == 50) { // 展示配置类型
            bean.contentConfig = m.getHdKey();
        } else if (bean.viewType == 52) { // 引导卡片
            MessageGuideCardJson json = SessionLocator.getInstance().getGson().fromJson(m.getMsgContent(),
                    MessageGuideCardJson.class);
            bean.guideCardType = json.getType();
            bean.guideCardNextType = json.getNextType();
            bean.showNextStep = json.isNextShow();
        } else if (bean.viewType == 53) { // 猜你想问
            MessageGuessWantToAskText json = SessionLocator.getInstance().getGson().fromJson(m.getMsgContent(),
                    MessageGuessWantToAskText.class);
            bean.guessYouAskTitle = json.getTitle();
            bean.guessYouAskContents = json.getItems();
        }

        // The @ nickname comes from a separate extra JSON column; when it is empty, atNickname
        // stays null and showContent returns the plain content.
        if (!TextUtils.isEmpty(m.getMsgContentExtra())) { // 有群@字段取值
            ChatMessageContentExtraJson extra = SessionLocator.getInstance().getGson().fromJson(m.getMsgContentExtra(), ChatMessageContentExtraJson.class);
            bean.atNickname = extra.getAtNickname();
        }
        // Recorded after the bean is fully built, so a parse exception above leaves the map
        // without this record.
        sMessageMap.put(m.msgID, m);
        return bean;
    }

    /**
     * 转换分享的源文与译文类型
     */
    private static void fillShareTranslationMsg(ChatBean bean, String url, int sourceType,int destType, String sourceContent, String destContent) {
        // Type 0 is text, so the body is parsed out of the JSON. Types 1, 2, 5 and 3 get a
        // placeholder label for image, voice, video and file. Any other type, such as 4, leaves
        // the content null.
        switch (sourceType) {
            case 0:
                MessageContentText mct = SessionLocator.getInstance().getGson().fromJson(sourceContent, MessageContentText.class);
                bean.shareTranSourceContent = mct.getBody();
                break;
            case 1:
                bean.shareTranSourceContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_image);
                break;
            case 2:
                bean.shareTranSourceContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_voice);
                break;
            case 5:
                bean.shareTranSourceContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_video);
                break;
            case 3:
                bean.shareTranSourceContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_file);
                break;
        }
        // Same mapping as for the source, applied to the destination type and content.
        switch (destType) {
            case 0:
                MessageContentText mct = SessionLocator.getInstance().getGson().fromJson(destContent, MessageContentText.class);
                bean.shareTranDestContent = mct.getBody();
                break;
            case 1:
                bean.shareTranDestContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_image);
                break;
            case 2:
                bean.shareTranDestContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_voice);
                break;
            case 5:
                bean.shareTranDestContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_video);
                break;
            case 3:
                bean.shareTranDestContent = FrameContext.getInstance().getApplication().getResources().getString(com.beldabex.frame_ui.R.string.msg_simple_file);
                break;
        }
        bean.shareTranUrl = url;
        bean.shareTranSourceType = sourceType;
        bean.shareTranDestType = destType;
    }

    /**
     * Gives the bean a fresh random id, the corrected clock time and the current user's identity
     * and session, using the false argument of the ChatSessionManager lookups.
     */
    private static void fillBasicInfo(ChatBean bean, boolean showTimeLine) {
        bean.id = UUID.randomUUID().toString();
        bean.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        bean.showTimeLine = showTimeLine;
        bean.chatUid = ChatSessionManager.getInstanceOrNull().getChatUid(false);

        bean.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        bean.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        bean.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();

        bean.sessionId = ChatSessionManager.getInstanceOrNull().getChatSessionId(false);
    }

    /**
     * Copies identity, timing, file fields and the @ nickname under a new random id, and resets
     * status to 1. Translation, link, share and card fields are not copied, and contentConfig is
     * copied only for layout 50.
     */
    public static ChatBean convertCopy(ChatBean bean) {
        ChatBean c = new ChatBean(bean.getMsgPosition());
        c.content = bean.content;
        c.id = UUID.randomUUID().toString();
        c.chatType = bean.chatType;
        c.viewType = bean.viewType;
        c.status = 1;

        c.chatUid = bean.chatUid;
        c.chatName = bean.chatName;
        c.chatPortrait =  bean.chatPortrait;

        c.uid = bean.uid;
        c.name = bean.name;
        c.portrait = bean.portrait;

        c.sessionId = bean.sessionId;
        c.msgTimeLine = bean.msgTimeLine;
        c.showTimeLine = bean.showTimeLine;

        // 文件相关
        c.mediaId = bean.mediaId;
        c.filePath = bean.filePath;
        c.thumbnailFilePath = bean.thumbnailFilePath;
        c.mediaDuration = bean.mediaDuration;
        c.fileName = bean.fileName;
        c.fileSuffix = bean.fileSuffix;
        c.fileLength = bean.fileLength;

        if (bean.viewType == 50) {
            c.contentConfig = bean.contentConfig;
        }

        c.atNickname = bean.atNickname;
        return c;
    }

    /**
     * 创建发送的文件消息
     */
    public static ChatBean convert(String fileName, String mediaId, String filePath, String fileSuffix, long fileLength,
                                   String atNickName, String extraId, String atClientId) {
        // Outgoing file row: status 1, layout 3 and the file placeholder as content.
        // fillPrivateChat runs last, so an @ target overrides chatType 0.
        ChatBean bean = new ChatBean(MSG_POSITION_RIGHT);
        fillBasicInfo(bean, false);
        bean.status = 1;
        bean.filePath = filePath;
        bean.fileName = fileName;
        bean.fileLength = fileLength;
        bean.fileSuffix = fileSuffix;
        bean.mediaId = mediaId;
        bean.content = FrameBusManager.getInstance()
                .getApplication()
                .getResources()
                .getString(R.string.msg_simple_file);
        bean.viewType = 3;
        bean.chatType = 0;
        fillPrivateChat(bean, atNickName, atClientId, extraId);
        return bean;
    }

    /**
     * Passes 0 for width and height to the full overload.
     */
    @Deprecated
    public static ChatBean createSendMediaMsg(int mediaType, long mediaDuration, String filePath, String uploadMisId,
                                              boolean showTimeLine, String translatorSession, int translatorType,
                                              String atNickName, String atClientId, String extraId) {
        return createSendMediaMsg(mediaType, mediaDuration, filePath, 0, 0, uploadMisId, showTimeLine,
                translatorSession, translatorType, atNickName, atClientId, extraId);
    }

    /**
     * 创建发送的媒体消息 0-图片 1-视频 2-语音 3-文件
     */
    public static ChatBean createSendMediaMsg(int mediaType, long mediaDuration, String filePath, int mediaWidth,
                                              int mediaHeight, String uploadMisId, boolean showTimeLine,
                                              String translatorSession, int translatorType,
                                              String atNickName, String atClientId, String extraId) {
        // mediaType 0 maps to viewType 1, 1 to 4, 2 to 2 and 3 to 3. Any other value keeps
        // viewType 0 and the default content. Status starts at 0, unlike text and file sends.
        ChatBean bean = new ChatBean(MSG_POSITION_RIGHT);
        fillBasicInfo(bean, showTimeLine);
        bean.status = 0;
        switch (mediaType) {
            case 0:
                bean.content = FrameBusManager.getInstance()
                        .getApplication()
                        .getResources()
                        .getString(R.string.msg_simple_image);
                bean.viewType = 1;
                break;
            case 1:
                bean.content = FrameBusManager.getInstance()
                        .getApplication()
                        .getResources()
                        .getString(R.string.msg_simple_video);
                bean.viewType = 4;
                break;
            case 2:
                bean.content = FrameBusManager.getInstance()
                        .getApplication()
                        .getResources()
                        .getString(R.string.msg_simple_voice);
                bean.viewType = 2;
                break;
            case 3:
                bean.content = FrameBusManager.getInstance()
                        .getApplication()
                        .getResources()
                        .getString(R.string.msg_simple_file);
                bean.viewType = 3;
                break;
        }
        bean.mediaDuration = mediaDuration;
        bean.filePath = filePath;
        bean.uploadMisId = uploadMisId;
        bean.mediaWidth = mediaWidth;
        bean.mediaHeight = mediaHeight;
        // Type 2 is reduced to 0 for media. A manual translator (type 1) gets its portrait looked
        // up for the current chat partner.
        if (translatorType == 2) { // AI翻译不用于媒体消息
            bean.translatorType = 0;
        } else {
            bean.translatorType = translatorType;
            if (translatorType == 1) {
                bean.translatorPortrait = ChatSessionManager.getInstanceOrNull()
                        .getTranslatorPortrait(ChatSessionManager.getInstanceOrNull().getChatUid(false));
            }
        }
        // fillPrivateChat runs after the translator choice, so any @ target resets translatorType
        // to 0.
        bean.translatorSession = translatorSession;
        fillPrivateChat(bean, atNickName, atClientId, extraId);
        return bean;
    }

    /**
     * Outgoing text row at layout 0 with status 1. It keeps the given translator type unless
     * fillPrivateChat finds an @ target.
     */
    public static ChatBean createSendTxtMsg(String content, boolean showTimeLine, String translatorSession,
                                            int translatorType, String atNickName, String atClientId,
                                            String extraId, String source, String dest) {
        ChatBean bean = new ChatBean(MSG_POSITION_RIGHT);
        fillBasicInfo(bean, showTimeLine);
        bean.status = 1;
        bean.content = content;
        bean.viewType = 0;
        bean.translatorType = translatorType;
        bean.translatorSession = translatorSession;
        bean.chatType = 0;
        bean.source = source;
        bean.dest = dest;
        if (translatorType == 1) {
            bean.translatorPortrait = ChatSessionManager.getInstanceOrNull()
                    .getTranslatorPortrait(ChatSessionManager.getInstanceOrNull().getChatUid(false));
        }
        fillPrivateChat(bean, atNickName, atClientId, extraId);
        return bean;
    }

    /**
     * Unlike createSendTxtMsg, the caller picks the side and the lookups use the true argument of
     * ChatSessionManager. It skips fillPrivateChat, so these rows are never @ messages.
     */
    public static ChatBean createSendTxtMsgByFaceToFace(int msgPosition, String content, boolean showTimeLine,
                                                        String translatorSession, int translatorType,
                                                        String source, String dest) {
        ChatBean bean = new ChatBean(msgPosition);
        bean.id = UUID.randomUUID().toString();
        bean.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        bean.showTimeLine = showTimeLine;
        bean.chatUid = ChatSessionManager.getInstanceOrNull().getChatUid(true);
        bean.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        bean.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        bean.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        bean.sessionId = ChatSessionManager.getInstanceOrNull().getChatSessionId(true);
        bean.status = 1;
        bean.content = content;
        bean.viewType = 0;
        bean.translatorType = translatorType;
        bean.translatorSession = translatorSession;
        bean.chatType = 0;
        bean.source = source;
        bean.dest = dest;
        if (translatorType == 1) {
            bean.translatorPortrait = ChatSessionManager.getInstanceOrNull()
                    .getTranslatorPortrait(ChatSessionManager.getInstanceOrNull().getChatUid(true));
        }
        return bean;
    }

    /**
     * Only a non-empty atClientId has an effect, and it always clears the translator type.
     * Example: with chatUid "u1", atClientId "u1" gives chatType 1 and keeps the passed extraId,
     * while "t9" gives chatType 2 and extraId "t9".
     */
    private static void fillPrivateChat(ChatBean bean, String atNickName, String atClientId, String extraId) {
        if (!TextUtils.isEmpty(atClientId)) {
            bean.translatorType = 0;
            if (TextUtils.equals(atClientId, bean.chatUid)) {
                bean.extraId = extraId;
                bean.chatType = 1; // @ 当前聊天对象
            } else {
                bean.extraId = atClientId;
                bean.chatType = 2; // @ 翻译官或测试AI
            }
            bean.atNickname = atNickName;
        }
    }

    /**
     * Refreshes local paths from a reloaded record. The translation path is taken from the field
     * set that matches translateResultStatus (1 for first, 3 for re-translation); other statuses
     * leave it unchanged. The showPosition argument is not read.
     */
    public static void updateMsgFileInfo(ChatBean baseInfo, ChatMessage m, int showPosition) {
        baseInfo.filePath = m.getFilePath();
        if (baseInfo.translateResultStatus == 1) {
            baseInfo.translationFilePath = m.getTranslationFilePath();
        } else if (baseInfo.translateResultStatus == 3) {
            baseInfo.translationFilePath = m.getReTranslationFilePath();
        }
    }

    public boolean isManualTrans() {
        return translatorType == 1;
    }

    public boolean isRobotTrans() {
        return translatorType == 2;
    }

    public boolean isNormalTans() {
        return translatorType == 0;
    }

    /**
     * The translator portrait comes from the translator JSON when present. Otherwise it falls back
     * to a database lookup by the translator's uid, and it stays unset if no user is found.
     */
    public static void setTransValues(ChatBean bean, ChatMessage m) {
        bean.translatorType = m.getTranslatorType();
        bean.translatorSession = m.getTranslatorSession();
        if (!TextUtils.isEmpty(m.getTranslatorInfo())) {
            ChatMessageTranslatorJson translator = SessionLocator.getInstance().getGson().fromJson(m.getTranslatorInfo(),
                    ChatMessageTranslatorJson.class);
            if (!TextUtils.isEmpty(translator.getPortrait())) {
                bean.translatorPortrait = translator.getPortrait();
            } else {
                User user = FrameBusManager.getInstance().getBusinessDatabase().userDao().searchUsers(translator.getUid());
                if (null != user) {
                    bean.translatorPortrait = user.portrait;
                }
            }
        }

        bean.translateResultStatus = m.getTranslateResultStatus();
        String fileInfo = null;
        // Status 1 reads the first-translation columns and status 3 the retranslation columns. Any
        // other status leaves the result fields at their defaults and skips file parsing.
        if (bean.translateResultStatus == 1) {
            bean.translateResultType = m.getTranslateResultType();
            bean.translationResult = m.getTranslationResult();
            bean.translationMediaId = m.getTranslationOriginalObjID();
            bean.translationMediaDuration = m.getTranslationMediaDuration();
            bean.translationFilePath = m.getTranslationFilePath();
            fileInfo = m.getTransFileInfoJson();
        } else if (bean.translateResultStatus == 3) {
            bean.translateResultType = m.getReTranslateResultType();
            bean.translationResult = m.getReTranslationResult();
            bean.translationMediaId = m.getReTranslationOriginalObjID();
            bean.translationMediaDuration = m.getReTranslationMediaDuration();
            bean.translationFilePath = m.getReTranslationFilePath();
            fileInfo = m.getReTransFileInfoJson();
        }
        if (!TextUtils.isEmpty(fileInfo)) { // 翻译文件情况
            MessageContentFile file = SessionLocator.getInstance().getGson().fromJson(fileInfo, MessageContentFile.class);
            bean.transFileName = file.getFileName();
            bean.transFileSuffix = FileUtils.getFileSuffix(bean.transFileName);
            // A missing file size becomes 0, as in the source-file case.
            bean.transFileLength = file.getFileSize() == null ? 0 : file.getFileSize();
        }
        // source and dest are copied whatever the translation status.
        bean.source = m.getSource();
        bean.dest = m.getDest();
    }

    /**
     * The target conversation can differ from the open one. So after fillBasicInfo, chatUid and
     * sessionId are replaced from the arguments. A type other than 0 or 1 leaves viewType 0 and
     * the default content.
     */
    public static ChatBean createShareMsg(String chatUid,String sessionId, SelectConversationBean conversationBean, boolean showTimeLine) {
        ChatBean bean = new ChatBean(MSG_POSITION_RIGHT);
        fillBasicInfo(bean, false);
        bean.id = UUID.randomUUID().toString();
        bean.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        bean.showTimeLine = showTimeLine;
        bean.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        bean.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        bean.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        bean.chatUid = chatUid;
        bean.sessionId = sessionId;
        bean.status = 1;

        // A null conversationBean throws here.
        int type = conversationBean.getType();
        switch (type) {
            case 0: // 分享链接
                bean.webUrlTitle = conversationBean.getTitle();
                bean.webUrlContent = conversationBean.getContent();
                bean.webUrlLink = conversationBean.getUrl();
                bean.content = FrameBusManager.getInstance()
                        .getApplication()
                        .getResources()
                        .getString(R.string.msg_simple_link) + conversationBean.getTitle();
                bean.viewType = 6;
                break;
            case 1: // 分享翻译
                // A null chatBean still gives a layout 10 row, with only the placeholder content
                // and empty share fields.
                ChatBean chatBean = conversationBean.getChatBean();
                if (null != chatBean) {
                    fillShareTranslationMsg(bean, chatBean.shareTranUrl, chatBean.viewType,
                            chatBean.translateResultType,chatBean.contentJson, chatBean.translationResultJson);
                    bean.contentJson = chatBean.contentJson;
                    bean.translationResultJson = chatBean.translationResultJson;
                }
                bean.content = FrameBusManager.getInstance()
                        .getApplication()
                        .getResources()
                        .getString(R.string.msg_simple_share_translate);
                bean.viewType = 10;
                break;
        }
        bean.chatType = 0;
        return bean;
    }

    // ======================获取文案信息============================
    public boolean showGuideCardStepOne() {
        return guideCardType == 1;
    }
    public boolean showGuideCardStepTwo() {
        return guideCardType == 2;
    }
    public boolean showGuideCardStepThree() {
        return guideCardType == 3;
    }
    /**
     * Prefers the local file and falls back to the remote media id, so a row shows before the
     * media is stored locally.
     */
    public String showFilePath() {
        return TextUtils.isEmpty(filePath) ? mediaId : filePath;
    }
    /**
     * Same fallback for the translated media.
     */
    public String showTransFilePath() {
        return TextUtils.isEmpty(translationFilePath) ? translationMediaId : translationFilePath;
    }
    public String showPortrait() {
        // Chat types 0 and 1 show the partner's portrait, type 2 the translator's, and any other
        // type gives null.
        if (chatType == 0 || chatType == 1) {
            return chatPortrait;
        } else if (chatType == 2){
            return translatorPortrait;
        }
        return null;
    }
    public boolean isFileMsg() {
        return viewType == 3;
    }
    public boolean canRobotTrans() {
        // Inclusive range: status 2 and 5 qualify, while 1 and 6 do not.
        return status >= 2
                && status <= 5;
    }
    public String fileSize() {
        // Formats the byte count of the original file through FileUtils.
        return FileUtils.formatFileSize(fileLength);
    }

    public String transFileSize() {
        // Formats the byte count of the translated file, which setTransValues sets.
        return FileUtils.formatFileSize(transFileLength);
    }
}
