/*
 * Represents one message row on the home translation screen, built either from a stored
 * TranslateMessage or created locally before it is sent. Static factories create outgoing text,
 * media and file ChatBean messages from the current session held by ChatSessionManager, and
 * setPrivateChat tags them when a specific translator takes part. convert turns stored messages
 * into beans, fills the translation fields through setTransValues, and records each source message
 * in the static sMessageMap, which the list form of convert clears first. Instance methods give
 * the UI the text, portrait, file path and size strings it displays.
 */
package com.beldabex.frame_ui.bean.home;

import android.content.Context;
import android.text.TextUtils;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageContentExtraJson;
import com.beldabex.frame_bus.data.db.tables.ChatMessageTranslatorJson;
import com.beldabex.frame_bus.data.db.tables.TranslateMessage;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.beldabex.frame_bus.mqtt.impl.bean.MqContentConfig;
import com.beldabex.frame_bus.network.FileUtils;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 首页翻译数据，Api：TranslateMessage转换而来，或者是刚发送的新建消息（未调用接口）
 */
public class TranslateBean implements IChatUiRefresh, Serializable
{
    /**
     * These are the values for msgPosition. The int constructor takes one of them, and convert
     * passes the stored getShowWhere() value straight through.
     */
    public static final int MSG_POSITION_LEFT = 0;
    public static final int MSG_POSITION_RIGHT = 1;
    public static final int MSG_POSITION_MIDDLE = 2;

    private int msgPosition = -1;//消息气泡显示位置：MSG_POSITION_LEFT左，MSG_POSITION_RIGHT右，MSG_POSITION_MIDDLE居中显示

    /**
     * 以消息id为key缓存转换过的消息，批量转换列表时清空
     */
    public static Map<String, TranslateMessage> sMessageMap = new HashMap<>();
    public int viewType;//消息类型,用于判断界面显示
    public int status;//消息状态，发送中...已成功...系统消息都直接显示成功
    public int chatType;//对话类型
    public String id;//消息id，用于下拉刷新时比较
    public String uid;//自己的ID
    public String chatUid;//聊天对象id
    public boolean isPlay = false;//语音消息是否播放了

    public String name;
    public String portrait;
    public String chatName;
    public String chatPortrait;

    /**
     * Preset non-empty body text; convert and the text and file factories overwrite it.
     */
    public String content = "啥啥哟";//消息主体
    public String contentConfig;//动态配置功能扩展配置信息，若有多个动态消息在列，则使用该字段区分动态性质
    public String atNickname;//@谁

    public long msgLongId;//消息在数据库的id
    public long msgTimeLine;//消息的时间
    public boolean showTimeLine;//是否显示消息时间
    /**
     * Starts at 1. setPrivateChat forces it to 0 when a private translator uid is given, and
     * setTransValues copies the stored value.
     */
    public int translatorType = 1;//翻译类型
    /**
     * In setTransValues and updateMsgFileInfo, 1 selects the first translation result and 3 the
     * re-translation. Any other value leaves the translation result fields unset.
     */
    public int translateResultStatus;//翻译结果状态
    public int translateResultType;//翻译结果类型
    public String translatorSession;//翻译语音来源缓冲ID（标记发起翻译的请求或接收到翻译后的回复）
    /**
     * Default translator portrait. setTransValues replaces it when the stored translator JSON is
     * present, and showPortrait returns it for chatType 2.
     */
    public String translatorPortrait = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1574067794452&di=df3f2b2e901ae21cace16f961190986c&imgtype=0&src=http%3A%2F%2Fpic9.nipic.com%2F20100916%2F5461837_160241025566_2.jpg";//为译员时的头像，用户使用chat对象
    public String translationResult;//翻译结果
    public String translationMediaId;//翻译多媒体id
    public long translationMediaDuration;//翻译多媒体时长
    public String translationFilePath;//翻译多媒体文件路径
    public String source;//资讯语言
    public String dest;//转译语言

    public String uploadMisId;//发送视频或文件使用的标识码，收到消息响应后使用该id替换成服务器id即可
    public String mediaId;//多媒体id
    public long mediaDuration;//多媒体时长，使用此值显示时长
    public String filePath;//文件路径
    public String fileName;//文件名
    public String fileSuffix;//文件后缀
    public long fileLength;//文件大小

    //文件存在的话显示的是翻译的文件名和大小
    public String transFileName;//翻译文件名
    public String transFileSuffix;//翻译文件后缀
    public long transFileLength;//翻译文件大小

    /**
     * Set by setPrivateChat to the other party in a private translated chat: c_transUid when the
     * peer is the translator, otherwise the translator uid.
     */
    public String extraId;//参加当前私聊翻译的m_id

    /**
     * This is the only constructor, and msgPosition has no setter, so the bubble side must be
     * chosen at construction.
     */
    public TranslateBean(int msgPosition)
    {
        this.msgPosition = msgPosition;
    }

    public static List<TranslateBean> convert(List<TranslateMessage> src, OpenChatBean openChatBean)
    {
        // The cache is cleared before the early return, so a null or empty list also leaves
        // sMessageMap empty. The per-item convert then refills it, keyed by msgID.
        sMessageMap.clear();
        if (src == null || src.isEmpty())
        {
            return new ArrayList<>();
        }
        List<TranslateBean> translateBeans = new ArrayList<>();
        for (TranslateMessage translateMessage : src)
        {
            translateBeans.add(convert(translateMessage, openChatBean));
        }
        return translateBeans;
    }

    /**
     * 创建多媒体消息
     *
     * @param mediaType      类型，0：图片/1视频/2语音/3文件
     * @param uploadMisId    唯一消息自定义的id
     * @param showTimeLine   是否显示时间
     * @param translatorSession 唯一翻译码
     * @param mediaDuration  文件时长
     * @param translatorType 翻译类型，用于标记当前所选的译员，供发送后显示使用
     * @param filePath       文件路径
     * @param atNickname     @谁
     * @param sTransUid       私聊指定译员
     */
    public static ChatBean createSendMediaMsg(int msgPosition, int mediaType, long mediaDuration,
                                              String filePath, String uploadMisId, boolean showTimeLine,
                                              String translatorSession, int translatorType, String atNickname,
                                              String sTransUid, String cTransUid, String source, String dest)
    {
        // mediaType maps to placeholder text and viewType: 0 image gives 1, 1 video gives 4, 2
        // voice gives 2, and 3 file gives 3. Any other value assigns neither content nor viewType.
        ChatBean message = new ChatBean(msgPosition);
        switch (mediaType)
        {
            case 0:
                message.content = "[图片]";
                message.viewType = 1;
                break;
            case 1:
                message.content = "[视频]";
                message.viewType = 4;
                break;
            case 2:
                message.content = "[语音]";
                message.viewType = 2;
                break;
            case 3:
                message.content = "[文件]";
                message.viewType = 3;
                break;
            default:
                break;
        }
        // Each call generates a fresh random UUID as the id, so two messages created at the same
        // moment still differ.
        message.id = UUID.randomUUID().toString();
        // Media messages start at status 0, while text and file messages start at 1.
        message.status = 0;
        // Every session value comes from ChatSessionManager.getInstanceOrNull(). If that returns
        // null, the first call here throws NullPointerException, so a session must exist before
        // these factories run.
        message.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        message.showTimeLine = showTimeLine;
        // chatUid must be set before setPrivateChat runs, because that method compares the
        // translator uid against it.
        message.chatUid = ChatSessionManager.getInstanceOrNull().getChatUid(true);
        message.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        message.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        message.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        message.mediaDuration = mediaDuration;
        message.filePath = filePath;
        message.uploadMisId = uploadMisId;
        message.source = source;
        message.dest = dest;
        message.translatorType = translatorType;
        message.translatorSession = translatorSession;
        message.sessionId = ChatSessionManager.getInstanceOrNull().getChatSessionId(true);
        // Called last so that its translatorType = 0 overrides the value set just above whenever a
        // private translator is named.
        setPrivateChat(message,atNickname,sTransUid, cTransUid);
        return message;
    }

    /**
     * 快速创建文本消息
     *
     * @param msgPosition            消息位置
     * @param showTimeLine       是否显示时间轴
     * @param content            文本消息主体
     * @param translatorSession     翻译缓冲ID
     * @param atName               @谁
     * @param c_transUid             指定译员才有的私聊用户
     * @param s_transUid             指定译员才有的私聊译员
     * @return ChatBean
     */
    public static ChatBean createSendTxtMsg(int msgPosition, String content, boolean showTimeLine,
                                            String translatorSession, int translatorType, String atName,
                                            String c_transUid, String s_transUid, String source, String dest)
    {
        ChatBean message = new ChatBean(msgPosition);
        message.content = content;
        message.id = UUID.randomUUID().toString();
        // The msgPosition argument only reaches the constructor; a text message always ends up with
        // viewType 0.
        message.viewType = 0;
        message.status = 1;
        message.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        message.showTimeLine = showTimeLine;
        message.chatUid = ChatSessionManager.getInstanceOrNull().getChatUid(true);
        message.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        message.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        message.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        message.translatorType = translatorType;
        message.translatorSession = translatorSession;
        // chatType starts at 0 and changes only when setPrivateChat sets it to 1 or 2.
        message.chatType = 0;
        message.source = source;
        message.dest = dest;
        message.sessionId = ChatSessionManager.getInstanceOrNull().getChatSessionId(true);
        // The arguments are passed in setPrivateChat's order, s_transUid before c_transUid, which
        // is the reverse of this method's own parameter list.
        setPrivateChat(message,atName,s_transUid, c_transUid);
        return message;
    }

    private static TranslateBean getTestSystemMsg()
    {
        // Builds a centred (position 2) message with viewType 50, whose contentConfig is a config
        // object serialized to JSON with Gson, the same field convert fills for viewType 50.
        TranslateBean translateMessage = new TranslateBean(2);
        translateMessage.viewType = 50;
        translateMessage.content = "翻译官#1#为您提供翻译#2#";
        translateMessage.contentConfig = SessionLocator.getInstance().getGson().toJson(MqContentConfig.getTestConfigInChat());
        return translateMessage;
    }


    /**
     * 私聊内容
     * @param bean
     * @param atName
     * @param s_transUid
     * @param c_transUid
     */
    private static void setPrivateChat(ChatBean bean , String atName ,
                                       String s_transUid , String c_transUid){
        // Nothing changes unless s_transUid is non-empty, so atName is also dropped when no
        // private translator is given. Example: with chatUid "A", s_transUid "A" and c_transUid
        // "B", extraId becomes "B" and chatType 1; with s_transUid "T" instead, extraId becomes
        // "T" and chatType 2.
        if (!(TextUtils.isEmpty(s_transUid))) {
            bean.translatorType = 0;
            if (TextUtils.equals(s_transUid,bean.chatUid)){
                bean.extraId = c_transUid;
                bean.chatType = 1;
            }else {
                bean.extraId = s_transUid;
                bean.chatType = 2 ;
            }
            bean.atNickname = atName;
        }
    }

    /**
     * 设置翻译时的数据
     *
     * @param translateBean   数据类
     * @param translateMessage 数据库数据
     */
    public static void setTransValues(TranslateBean translateBean, TranslateMessage translateMessage)
    {
        // Translator type and session are copied from the message whatever the result status, even
        // before any result exists.
        translateBean.translatorType = translateMessage.getTranslatorType();
        translateBean.translatorSession = translateMessage.getTranslatorSession();
        if (!TextUtils.isEmpty(translateMessage.getTranslatorInfo()))
        {
            // Parses the stored translator JSON with Gson and uses only its portrait, replacing
            // the default translatorPortrait.
            ChatMessageTranslatorJson chatMessageTranslatorJson = SessionLocator.getInstance().getGson().fromJson(translateMessage.getTranslatorInfo(), ChatMessageTranslatorJson.class);
            translateBean.translatorPortrait = chatMessageTranslatorJson.getPortrait();
        }
        translateBean.translateResultStatus = translateMessage.getTranslateResultStatus();
        // Stays null when the status is neither 1 nor 3, which skips the translated-file block
        // below.
        String transFileInfoJson = null;
        //第一次翻译结果
        if (translateMessage.getTranslateResultStatus() == 1)
        {
            // Status 1 reads the first-translation getters and status 3 reads the re-translation
            // ones. Both branches fill the same bean fields, so the bean holds only one result at
            // a time.
            translateBean.translateResultType = translateMessage.getTranslateResultType();
            translateBean.translationResult = translateMessage.getTranslationResult();
            translateBean.translationMediaId = translateMessage.getTranslationOriginalObjID();
            translateBean.translationMediaDuration = translateMessage.getTranslationMediaDuration();
            translateBean.translationFilePath = translateMessage.getTranslationFilePath();
            transFileInfoJson = translateMessage.getTransFileInfoJson();
        }
        //重新翻译结果
        else if (translateMessage.getTranslateResultStatus() == 3)
        {
            translateBean.translateResultType = translateMessage.getReTranslateResultType();
            translateBean.translationResult = translateMessage.getReTranslationResult();
            translateBean.translationMediaId = translateMessage.getReTranslationOriginalObjID();
            translateBean.translationMediaDuration = translateMessage.getReTranslationMediaDuration();
            translateBean.translationFilePath = translateMessage.getReTranslationFilePath();
            transFileInfoJson = translateMessage.getReTransFileInfoJson();
        }
        if (!TextUtils.isEmpty(transFileInfoJson))
        {
            // Same parsing as for the original file in convert, applied to the translated file
            // info chosen above.
            MessageContentFile fileJson = SessionLocator.getInstance().getGson().fromJson(transFileInfoJson, MessageContentFile.class);
            translateBean.transFileName = fileJson.getFileName();
            translateBean.transFileSuffix = FileUtils.getFileSuffix(translateBean.transFileName);
            // A size missing from the JSON becomes 0 instead of being unboxed from null.
            translateBean.transFileLength = fileJson.getFileSize() == null ? 0 : fileJson.getFileSize();
        }
    }

    /**
     * Refreshes the local file paths from a ChatMessage. It relies on translateResultStatus, which
     * setTransValues has already set, to choose the first or re-translation path. Any other status
     * leaves translationFilePath unchanged.
     */
    public static void updateMsgFileInfo(TranslateBean translateBean, ChatMessage chatMessage, int status)
    {
        //设置文件路径
        translateBean.filePath = chatMessage.getFilePath();
        if (translateBean.translateResultStatus == 1)
        {
            translateBean.translationFilePath = chatMessage.getTranslationFilePath();
        }
        else if (translateBean.translateResultStatus == 3)
        {
            translateBean.translationFilePath = chatMessage.getReTranslationFilePath();
        }
    }

    public static TranslateBean convert(TranslateMessage chatMessage, OpenChatBean openChatBean)
    {
        // The stored showWhere value is used as msgPosition as is.
        TranslateBean translateBean = new TranslateBean(chatMessage.getShowWhere());
        translateBean.content = chatMessage.getMsgContent();
        translateBean.id = chatMessage.msgID;
        translateBean.chatType = chatMessage.getChatType();
        translateBean.viewType = chatMessage.msgContentType;
        translateBean.status = chatMessage.msgStatus;
        translateBean.chatUid = chatMessage.getChatClientID();
        // The peer's name and portrait come from openChatBean, while the user's own name and
        // portrait come from the session cache, not from the message.
        translateBean.chatName = openChatBean.name;
        translateBean.chatPortrait = openChatBean.portrait;
        translateBean.uid = chatMessage.getClientID();
        translateBean.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        translateBean.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        translateBean.msgTimeLine = chatMessage.getMsgTimeLine();
        translateBean.showTimeLine = chatMessage.isShowTimeLine();
        translateBean.mediaId = chatMessage.getOriginalObjID();
        translateBean.filePath = chatMessage.getFilePath();
        translateBean.mediaDuration = chatMessage.getMediaDuration();
        if (!TextUtils.isEmpty(chatMessage.getFileInfoJson()))
        {
            // File name and size are parsed from the stored file JSON with Gson, and FileUtils
            // derives the suffix from that name.
            MessageContentFile fileJson = SessionLocator.getInstance().getGson().fromJson(chatMessage.getFileInfoJson(), MessageContentFile.class);
            translateBean.fileName = fileJson.getFileName();
            translateBean.fileSuffix = FileUtils.getFileSuffix(translateBean.fileName);
            translateBean.fileLength = fileJson.getFileSize() == null ? 0 : fileJson.getFileSize();
        }
        // Fills the translation fields and replaces translatorType and translatorSession with the
        // stored values. It runs before the viewType 50 and extra-JSON steps below.
        setTransValues(translateBean, chatMessage);
        if (translateBean.viewType == 50)
        {
            // For viewType 50, the stored hdKey becomes contentConfig, the JSON config that
            // getTestSystemMsg also places in this field.
            translateBean.contentConfig = chatMessage.getHdKey();
        }
        if (!TextUtils.isEmpty(chatMessage.getMsgContentExtra()))
        {
            ChatMessageContentExtraJson extraJson = SessionLocator.getInstance().getGson()
                    .fromJson(chatMessage.getMsgContentExtra(), ChatMessageContentExtraJson.class);
            translateBean.atNickname = extraJson.getAtNickname();
        }
        // Cache entry keyed by msgID; a later message with the same id replaces the earlier one.
        sMessageMap.put(chatMessage.msgID, chatMessage);
        return translateBean;
    }

    public static ChatBean convert(String fileName, String fileKey, String filePath,
                                   String fileSuffix, long fileLength, String atNickname,
                                   String c_transUid, String s_transUid)
    {
        // Builds an outgoing file message on position 1 with viewType 3 and status 1. fileKey
        // becomes mediaId, so showFilePath can fall back to it when filePath is empty.
        ChatBean message = new ChatBean(1);
        message.filePath = filePath;
        message.fileName = fileName;
        message.fileLength = fileLength;
        message.fileSuffix = fileSuffix;
        message.mediaId = fileKey;
        message.content = "[文件]";
        message.id = UUID.randomUUID().toString();
        message.viewType = 3;
        message.status = 1;
        message.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        message.chatUid = ChatSessionManager.getInstanceOrNull().getChatUid(true);
        message.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        message.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        message.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        message.chatType = 0;
        setPrivateChat(message,atNickname,s_transUid,c_transUid);
        return message;
    }

    /**
     * 获取文件路径，本地路径为空时使用服务端的文件标识id
     *
     * @return String
     */
    public String showFilePath()
    {
        // Example: filePath "" and mediaId "k1" return "k1". A null filePath also falls back to
        // mediaId.
        return TextUtils.isEmpty(filePath) ? mediaId : filePath;
    }

    public int getViewType()
    {
        return viewType;
    }

    @Override
    public int whatMsgInApp()
    {
        // Returns a fixed 0 for every instance.
        return 0;
    }

    public String msgShowTime(Context context)
    {
        //显示消息时间
        return TimeUtils.formatDateSmart(msgTimeLine, true, context);
    }

    @Override
    public void setMsgLongId(long fakeId)
    {
        msgLongId = fakeId;
    }

    @Override
    public void setMsgStateChange(int msgState)
    {
        this.status = msgState;
    }

    public String showContent()
    {
        //显示文字内容
        if (TextUtils.isEmpty(atNickname))
        {
            // An empty or null atNickname returns content unchanged.
            return content;
        }
        // Example: atNickname "Tom" and content "hi" give "@Tom hi".
        return "@" + atNickname + " " + content;
    }

    public String showPortrait()
    {
        //显示头像
        if (chatType==1||chatType==0){
            // chatType 0 and 1 show the peer's portrait and 2 shows translatorPortrait. Any other
            // value returns null, so callers must handle a missing portrait.
            return chatPortrait;
        }
        if (chatType==2){
            return translatorPortrait;
        }
        return null;
    }

    /**
     * 获取翻译文件路径，本地路径为空时使用服务端的文件标识id
     */
    public String showTransFilePath()
    {
        //文件在已翻译的时候显示的是翻译的信息
        return TextUtils.isEmpty(translationFilePath) ? translationMediaId : translationFilePath;
    }

    public int getMsgPosition()
    {
        return msgPosition;
    }

    public String fileSize()
    {
        // Formats the byte count with FileUtils.formatFileSize; fileLength stays 0 when the stored
        // file JSON had no size.
        return FileUtils.formatFileSize(fileLength);
    }

    public String transFileSize()
    {
        return FileUtils.formatFileSize(transFileLength);
    }

    @Override
    public String toString()
    {
        // Only viewType, msgPosition and content are printed; ids and status do not appear in the
        // output.
        return "TranslateBean{" +
                "viewType=" + viewType +
                ", msgPosition=" + msgPosition +
                ", content='" + content + '\'' +
                '}';
    }
}
