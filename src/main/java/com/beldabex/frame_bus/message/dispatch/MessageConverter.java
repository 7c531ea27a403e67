/*
 * Converts protobuf chat, translation and system-notice messages from the server into local rows
 * (ChatMessage, ChatMessageCache, SystemMessage). It also turns a stored ChatMessage back into the
 * JSON content payload for sending. Each inbound converter first checks unknown field 2 of the
 * proto. When that field is present, its numeric type replaces the known type and the raw content
 * is kept; otherwise the known type value picks which JSON content bean Gson parses. Media types
 * store a localized short label as message content and put URL, duration and file metadata in
 * separate columns. fromCommonChat passes its embedded translation to fromTranslate, which writes
 * into the same ChatMessage, and encodeContent later reads the fileInfoJson column that the
 * inbound converters fill for file, link and shared-translation messages.
 */
package com.beldabex.frame_bus.message.dispatch;

import android.text.TextUtils;

import app.chat.proto.model.message.MessageProto;
import app.chat.proto.model.message.ChatProtos;
import app.chat.enums.ProtoEnums;
import app.chat.proto.model.message.SystemProtos;
import app.chat.proto.model.message.TranslationProtos;
import core.proto.chat.message.record.ChatRecordProto;
import com.applog.AppLog;
import com.google.gson.Gson;
import com.google.protobuf.UnknownFieldSet;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.R;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;
import com.beldabex.frame_bus.data.db.tables.ChatMessageContentExtraJson;
import com.beldabex.frame_bus.data.db.tables.SystemMessage;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentImage;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentText;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentTranslate;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentVideo;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentVoice;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentWebUrl;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageMidRichText;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageMidSimpleText;
import com.beldabex.frame_bus.mqtt.impl.bean.MqContentConfig;
import com.beldabex.frame_bus.network.IdGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * All members are static and keep no state between calls. Each converter builds a new row object,
 * except fromTranslate, which can add columns to a ChatMessage the caller passes in.
 */
public class MessageConverter {
    /**
     * Builds a system-style chat row from a MidMsg. msgType starts at 50 and changes only through
     * unknown field 2, or through type 3, which becomes 53. Types 0 and 1 keep 50 but unwrap their
     * JSON body first. Any other known type leaves msgContent unset. Status 3, showWhere 2 and
     * chatType 0 are fixed for every result.
     */
    public static ChatMessage fromUserChatSystemMsg(Gson gson, ChatProtos.MidMsg midMsg) throws JSONException {
        ChatMessage chatMsg = new ChatMessage();
        chatMsg.setMsgID(midMsg.getMsgId());
        UnknownFieldSet unknownFields = midMsg.getUnknownFields();
        int msgType = 50;
        if (unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                // With several varints in field 2, each pass overwrites msgType and content, so
                // the last value wins. A value outside int range makes parseInt throw
                // NumberFormatException.
                for (Long type : types) {
                    AppLog.d("parseCommonMsg 收到未知类型的消息: " + midMsg.getContent() + ",类型: " + type);
                    msgType = Integer.parseInt(String.valueOf(type));
                    // Empty content falls back to a fixed placeholder text, so a row of an unknown
                    // type does not display blank.
                    if (!TextUtils.isEmpty(midMsg.getContent())) {
                        chatMsg.setMsgContent(midMsg.getContent());
                    } else {
                        chatMsg.setMsgContent("未知消息");
                    }
                }
            }
        } else {
            switch (midMsg.getTypeValue()) {
                case 0:
                    // Simple text arrives as JSON, and only its body string is shown.
                    MessageMidSimpleText simpleText = gson.fromJson(midMsg.getContent(), MessageMidSimpleText.class);
                    chatMsg.setMsgContent(simpleText.getBody());
                    break;
                case 1:
                    // Rich text keeps only its content string as display text. Its style configs
                    // are serialized back to JSON and stored in hdKey.
                    MessageMidRichText richText = gson.fromJson(midMsg.getContent(), MessageMidRichText.class);
                    chatMsg.setMsgContent(richText.getContent());
                    chatMsg.setHdKey(gson.toJson(richText.getConfigs()));
                    break;
                // Type 3 content is stored as it arrives, without JSON parsing, and is remapped to
                // the local type 53.
                case 3:
                    chatMsg.setMsgContent(midMsg.getContent());
                    msgType = 53;
                    break;
            }
        }
        chatMsg.setMsgStatus(3);
        chatMsg.setChatClientID(midMsg.getDestId());
        chatMsg.setShowWhere(2);
        chatMsg.setMsgContentType(msgType);
        // msgTime is the locally generated time, while msgTimeLine keeps the server's time from
        // the proto. The two can differ.
        chatMsg.setMsgTime(IdGenerator.currentTime());
        chatMsg.setMsgTimeLine(midMsg.getTime());
        chatMsg.setChatType(0);
        // The chat index and server session id come straight from the proto, with no fallback when
        // they are empty.
        chatMsg.setIndexId(midMsg.getChatIndex());
        chatMsg.setServerSessionId(midMsg.getSessionId());
        return chatMsg;
    }

    /**
     * Converts a role chat message. It works like fromCommonChat, but the chat partner depends on
     * which side holds the role.
     */
    public static ChatMessage fromPrivateChat(Gson gson, ChatProtos.PrivateChat roleMsg) throws JSONException {
        ChatMessage chatMsg = new ChatMessage();
        chatMsg.setMsgID(roleMsg.getMsgId());
        chatMsg.setIndexId(roleMsg.getChatIndex());
        chatMsg.setServerSessionId(roleMsg.getSessionId());
        UnknownFieldSet unknownFields = roleMsg.getUnknownFields();
        // Unlike the fixed 50 in fromUserChatSystemMsg, the proto's own type value is the default
        // here. For an unknown type, the raw content is shown without parsing.
        int msgType = roleMsg.getTypeValue();
        String simpleStr = "";
        if (unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                for (Long type : types) {
                    AppLog.d("parseCommonMsg 收到未知类型的消息: " + roleMsg.getContent() + ",类型: " + type);
                    // Integer.valueOf throws NumberFormatException for a varint that does not fit
                    // in an int. When several varints are present, the last one wins.
                    msgType = Integer.valueOf(String.valueOf(type));
                    simpleStr = roleMsg.getContent();
                }
            }
        } else {
            switch (msgType) {
                case 0:
                    // For text, the display string is the JSON body. No media columns are touched.
                    MessageContentText text = gson.fromJson(roleMsg.getContent(), MessageContentText.class);
                    simpleStr = text.getBody();
                    break;
                case 1:
                    // Media messages show a localized label as content, and the object reference
                    // goes to originalObjID. Image reads originalObjId; voice, file and video read
                    // url.
                    MessageContentImage image = gson.fromJson(roleMsg.getContent(), MessageContentImage.class);
                    chatMsg.setOriginalObjID(image.getOriginalObjId());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_image);
                    break;
                case 2:
                    MessageContentVoice voice = gson.fromJson(roleMsg.getContent(), MessageContentVoice.class);
                    chatMsg.setOriginalObjID(voice.getUrl());
                    // Voice and video copy their duration into mediaDuration, which encodeContent
                    // reads back when sending.
                    chatMsg.setMediaDuration(voice.getDuration());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_voice);
                    break;
                case 3:
                    MessageContentFile file = gson.fromJson(roleMsg.getContent(), MessageContentFile.class);
                    chatMsg.setOriginalObjID(file.getUrl());
                    // The file bean is rebuilt from size, name and URL only, so any other field in
                    // the received JSON is left out of fileInfoJson.
                    chatMsg.setFileInfoJson(gson.toJson(new MessageContentFile(file.getFileSize(), file.getFileName(), file.getUrl())));
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_file);
                    break;
                case 4:
                    MessageContentVideo video = gson.fromJson(roleMsg.getContent(), MessageContentVideo.class);
                    chatMsg.setOriginalObjID(video.getUrl());
                    chatMsg.setMediaDuration(video.getDuration());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_video);
                    break;
                default:
                    // Types without a parser here keep their raw content string as the display
                    // text.
                    simpleStr = roleMsg.getContent();
                    break;
            }
        }
        // The recipient name is recorded only when it is non-empty, wrapped as content-extra JSON.
        if (!TextUtils.isEmpty(roleMsg.getToName())) {
            chatMsg.setMsgContentExtra(gson.toJson(new ChatMessageContentExtraJson(roleMsg.getToName())));
        }
        // fromRoleValue 1 means the sender holds the role. Example with from=A, to=B, extraUid=C:
        // when fromRole is true, chatClientID=C, extraClientId=A and chatType=2. Otherwise
        // chatClientID=A, extraClientId=C and chatType=1. clientID is B in both cases.
        boolean fromRole = roleMsg.getFromRoleValue() == 1;
        chatMsg.setFromName(roleMsg.getFromName());
        chatMsg.setMsgStatus(3);
        chatMsg.setMsgContent(simpleStr);
        chatMsg.setChatClientID(fromRole ? roleMsg.getExtraUid() : roleMsg.getFrom());
        chatMsg.setClientID(roleMsg.getTo());
        // Private chat rows always use showWhere 0 and do not look at any bubble-side flag.
        chatMsg.setShowWhere(0);
        chatMsg.setMsgContentType(msgType);
        chatMsg.setMsgTime(IdGenerator.currentTime());
        chatMsg.setMsgTimeLine(roleMsg.getTime());
        chatMsg.setChatType(fromRole ? 2 : 1);
        chatMsg.setExtraClientId(fromRole ? roleMsg.getFrom() : roleMsg.getExtraUid());
        return chatMsg;
    }

    /**
     * Rebuilds the outbound JSON content for a stored message from its content type. Types outside
     * 0 to 4, 6 and 10 return the empty string. Text and voice build new beans from columns.
     * Image, file and video start from fileInfoJson and then overwrite URL and duration from
     * columns, so for those types fileInfoJson must already hold matching JSON.
     */
    public static String encodeContent(Gson gson, ChatMessage msg) {
        String jsonString = "";
        switch (msg.getMsgContentType()) {
            case 0:
                // Only the body is filled in; any other field of the text bean keeps its default.
                MessageContentText content = new MessageContentText();
                content.setBody(msg.getMsgContent());
                jsonString = gson.toJson(content);
                MqttConnector.log("buildJason 文本： " + jsonString);
                break;
            case 1:
                MessageContentImage image = gson.fromJson(msg.getFileInfoJson(), MessageContentImage.class);
                // originalObjID wins over any object id already in fileInfoJson, so a new upload
                // reference set on the row is what gets sent.
                image.setOriginalObjId(msg.getOriginalObjID());
                jsonString = gson.toJson(image);
                MqttConnector.log("buildJason 图片：" + jsonString);
                break;
            case 2:
                MessageContentVoice voice = new MessageContentVoice();
                voice.setDuration(msg.getMediaDuration());
                voice.setUrl(msg.getOriginalObjID());
                jsonString = gson.toJson(voice);
                MqttConnector.log("buildJason 语音：" + jsonString);
                break;
            case 3:
                MessageContentFile file = gson.fromJson(msg.getFileInfoJson(), MessageContentFile.class);
                // The URL comes from originalObjID, while size and name stay as they are in
                // fileInfoJson.
                file.setUrl(msg.getOriginalObjID());
                jsonString = gson.toJson(file);
                MqttConnector.log("buildJason 文件：" + jsonString);
                break;
            case 4:
                MessageContentVideo video = gson.fromJson(msg.getFileInfoJson(), MessageContentVideo.class);
                // Duration and URL are both taken from columns, so only the other video fields
                // come from fileInfoJson.
                video.setDuration(msg.getMediaDuration());
                video.setUrl(msg.getOriginalObjID());
                jsonString = gson.toJson(video);
                MqttConnector.log("buildJason 视频：" + jsonString);
                break;
            // Link and shared-translation messages are sent as the raw JSON that fromCommonChat
            // stored on receipt.
            case 6:
                jsonString = msg.getFileInfoJson();
                MqttConnector.log("buildJason 链接：" + jsonString);
                break;
            case 10:
                jsonString = msg.getFileInfoJson();
                MqttConnector.log("buildJason 分享翻译：" + jsonString);
                break;
        }
        return jsonString;
    }

    /**
     * Converts a one-to-one chat message together with any attached translation or
     * ignore-translation record. Order matters: the base ids are set first, then fromTranslate
     * adds translation columns to the same object. Last, the ignore-translate block replaces
     * msgID, indexId and serverSessionId with the ignore record's values and sets status 4.
     */
    public static ChatMessage fromCommonChat(Gson gson, ChatProtos.CommonChat commonMsg) throws JSONException {
        ChatMessage chatMsg = new ChatMessage();
        UnknownFieldSet unknownFields = commonMsg.getUnknownFields();
        String simpleStr = "";
        int msgType = commonMsg.getTypeValue();
        // unknown field 2 carries content types this client does not know
        if (unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                for (Long type : types) {
                    AppLog.d("parseCommonMsg 收到未知类型的消息: " + commonMsg.getContent() + ",类型: " + type);
                    // An unknown type keeps the raw content as display text. The last varint in
                    // field 2 becomes msgType, and a value out of int range throws
                    // NumberFormatException.
                    msgType = Integer.parseInt(String.valueOf(type));
                    simpleStr = commonMsg.getContent();
                }
            }
        } else {
            switch (commonMsg.getTypeValue()) {
                case 0:
                    MessageContentText text = gson.fromJson(commonMsg.getContent(), MessageContentText.class);
                    simpleStr = text.getBody();
                    break;
                case 1:
                    MessageContentImage image = gson.fromJson(commonMsg.getContent(), MessageContentImage.class);
                    chatMsg.setOriginalObjID(image.getOriginalObjId());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_image);
                    break;
                case 2:
                    MessageContentVoice voice = gson.fromJson(commonMsg.getContent(), MessageContentVoice.class);
                    chatMsg.setOriginalObjID(voice.getUrl());
                    chatMsg.setMediaDuration(voice.getDuration());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_voice);
                    break;
                case 3:
                    MessageContentFile file = gson.fromJson(commonMsg.getContent(), MessageContentFile.class);
                    chatMsg.setOriginalObjID(file.getUrl());
                    // fileInfoJson gets a trimmed file bean of size, name and URL. encodeContent
                    // later parses it and sets the URL again from originalObjID.
                    chatMsg.setFileInfoJson(gson.toJson(new MessageContentFile(file.getFileSize(), file.getFileName(), file.getUrl())));
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_file);
                    break;
                case 4:
                    MessageContentVideo video = gson.fromJson(commonMsg.getContent(), MessageContentVideo.class);
                    chatMsg.setOriginalObjID(video.getUrl());
                    chatMsg.setMediaDuration(video.getDuration());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_video);
                    break;
                case 6:
                    MessageContentWebUrl web = gson.fromJson(commonMsg.getContent(), MessageContentWebUrl.class);
                    // The raw content is kept so encodeContent can resend the link unchanged.
                    // The preview is the localized link prefix followed by the page title.
                    chatMsg.setFileInfoJson(commonMsg.getContent());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_link) + web.getTitle();
                    break;
                case 10:
                    MessageContentTranslate translate = gson.fromJson(commonMsg.getContent(), MessageContentTranslate.class);
                    // For a shared translation, the shared URL becomes originalObjID and the full
                    // raw JSON is kept, so encodeContent can send it unchanged.
                    chatMsg.setOriginalObjID(translate.getSharedUrl());
                    chatMsg.setFileInfoJson(commonMsg.getContent());
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_share_translate);
                    break;
                default:
                    // Types without a parser, including types 5 and 7 to 9, keep the raw content
                    // as display text.
                    simpleStr = commonMsg.getContent();
                    break;
            }
        }
        chatMsg.setFromName(commonMsg.getFromName());
        chatMsg.setMsgStatus(3);
        chatMsg.setMsgContent(simpleStr);
        chatMsg.setChatClientID(commonMsg.getFrom());
        chatMsg.setClientID(commonMsg.getTo());
        // When sender and receiver are the same id, the server's showBubbleLeft flag picks the
        // side: true gives 0 and false gives 1. In every other case showWhere is 0.
        if (TextUtils.equals(commonMsg.getFrom(), commonMsg.getTo())) {
            chatMsg.setShowWhere(commonMsg.getShowBubbleLeft() ? 0 : 1);
        } else {
            chatMsg.setShowWhere(0);
        }
        chatMsg.setMsgContentType(msgType);
        chatMsg.setMsgTime(IdGenerator.currentTime());
        chatMsg.setMsgTimeLine(commonMsg.getTime());
        chatMsg.setChatType(0);
        chatMsg.setMsgID(commonMsg.getMsgId());
        chatMsg.setIndexId(commonMsg.getChatIndex());
        chatMsg.setServerSessionId(commonMsg.getSessionId());
        // The translate type is stored as its enum number, not as its name.
        chatMsg.setTranslatorType(commonMsg.getTranslateType().getNumber());
        // An empty translate msgId means no translation is attached. fromTranslate makes the same
        // check, so here it only skips the call.
        if (!TextUtils.isEmpty(commonMsg.getTranslate().getMsgId())) {
            fromTranslate(gson, commonMsg.getTranslate(), chatMsg);
        }
        // Running after fromTranslate means the ignore record's ids and status 4 override anything
        // the translation step set on those columns.
        if (!TextUtils.isEmpty(commonMsg.getIgnoreTranslate().getMsgId())) {
            chatMsg.setMsgID(commonMsg.getIgnoreTranslate().getChatRecordId());
            chatMsg.setIndexId(commonMsg.getIgnoreTranslate().getChatIndex());
            chatMsg.setServerSessionId(commonMsg.getIgnoreTranslate().getSessionId());
            chatMsg.setTranslateResultStatus(4);
        }
        return chatMsg;
    }

    /**
     * Builds a cache row marking that translation was declined for a record. The ids always come
     * from the record. In the known-type branch, the row also stores the record id, the order id
     * as translator session, the translator info and status 4, the same values the
     * ignore-translate block in fromCommonChat writes.
     */
    public static ChatMessageCache toIgnoreTranslateCache(ChatRecordProto.ChatRecord ignoreTranslate) {
        ChatMessageCache cache = new ChatMessageCache();
        cache.setMsgId(ignoreTranslate.getMsgId());
        cache.setIndexId(ignoreTranslate.getChatIndex());
        cache.setServerSessionId(ignoreTranslate.getSessionId());
        UnknownFieldSet unknownFields = ignoreTranslate.getUnknownFields();
        if (unknownFields != null && unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                for (Long type : types) {
                    AppLog.d("parseIgnoreTranslateMsgCache 收到未知类型的消息: ignoreTranslate,类型: " + type);
                    cache.setTranslationResult("ignoreTranslate.getContent()");
                }
            }
        } else {
            cache.setChatRecordId(ignoreTranslate.getChatRecordId());
            cache.setTranslatorSession(ignoreTranslate.getOrderId());
            cache.setTranslatorInfo(ignoreTranslate.getTranslator());
            cache.setTranslateResultStatus(4);
        }
        return cache;
    }

    /**
     * Fills translation columns into chatMsg, or into a new ChatMessage built from the
     * translation's ids when chatMsg is null. An empty translate msgId returns chatMsg unchanged,
     * which can be null. Content is parsed with the same type table as chat messages. It is then
     * stored either in the re-translation columns with status 3 or in the first-translation
     * columns with status 1, depending on isReTrans.
     */
    public static ChatMessage fromTranslate(Gson gson, TranslationProtos.Translate translate, ChatMessage chatMsg) throws JSONException {
        if (TextUtils.isEmpty(translate.getMsgId())) {
            return chatMsg;
        }
        if (chatMsg == null) {
            chatMsg = new ChatMessage();
            chatMsg.setMsgID(translate.getMsgId());
            chatMsg.setIndexId(translate.getChatIndex());
            chatMsg.setServerSessionId(translate.getSessionId());
        }
        UnknownFieldSet unknownFields = translate.getUnknownFields();
        ProtoEnums.ContentType type = translate.getType();
        // These defaults apply to text and unparsed types: duration 0, and null URL and file JSON.
        // Writing them clears those columns in whichever branch runs.
        long mediaDuration = 0;
        String oriURL = null;
        String fileInfoJson = null;
        String simpleStr = "";
        if (unknownFields != null && unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                for (Long unknownType : types) {
                    AppLog.d("parseCommonMsg 收到未知类型的消息: " + translate.getContent() + ",类型: " + unknownType);
                    // For an unknown type, the raw content goes into msgContent, not into a
                    // translation column. No translation status or record id is set in this case.
                    chatMsg.setMsgContent(translate.getContent());
                }
            }
        } else {
            int typeValue = translate.getTypeValue();
            switch (typeValue) {
                case 0:
                    MessageContentText text = gson.fromJson(translate.getContent(), MessageContentText.class);
                    simpleStr = text.getBody();
                    break;
                case 1:
                    MessageContentImage image = gson.fromJson(translate.getContent(), MessageContentImage.class);
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_image);
                    oriURL = image.getOriginalObjId();
                    break;
                case 2:
                    MessageContentVoice voice = gson.fromJson(translate.getContent(), MessageContentVoice.class);
                    oriURL = voice.getUrl();
                    mediaDuration = voice.getDuration();
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_voice);
                    break;
                case 3:
                    MessageContentFile file = gson.fromJson(translate.getContent(), MessageContentFile.class);
                    oriURL = file.getUrl();
                    fileInfoJson = gson.toJson(new MessageContentFile(file.getFileSize(), file.getFileName(), file.getUrl()));
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_file);
                    break;
                case 4:
                    MessageContentVideo video = gson.fromJson(translate.getContent(), MessageContentVideo.class);
                    oriURL = video.getUrl();
                    mediaDuration = video.getDuration();
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_video);
                    break;
                default:
                    // For types outside 0 to 4, the stored result type is the enum's ordinal, not
                    // the wire value read above.
                    typeValue = type.ordinal();
                    simpleStr = translate.getContent();
                    break;
            }
            // Record id, translator session from the order id, and translator info are written for
            // both first translations and re-translations.
            chatMsg.setChatRecordId(translate.getChatRecordId());
            chatMsg.setTranslatorSession(translate.getOrderId());
            chatMsg.setTranslatorInfo(translate.getTranslator());
            // Only one set of columns is written per call. A re-translation therefore keeps an
            // earlier first-translation result on the same object, and a first translation leaves
            // the re-translation columns as they were.
            if (translate.getIsReTrans()) {
                chatMsg.setTranslateResultStatus(3);
                chatMsg.setReTranslationResult(simpleStr);
                chatMsg.setReTranslateResultType(typeValue);
                chatMsg.setReTranslationOriginalObjID(oriURL);
                chatMsg.setReTranslationMediaDuration(mediaDuration);
                chatMsg.setReTransFileInfoJson(fileInfoJson);
            } else {
                chatMsg.setTranslateResultStatus(1);
                chatMsg.setTranslationResult(simpleStr);
                chatMsg.setTranslateResultType(typeValue);
                chatMsg.setTranslationOriginalObjID(oriURL);
                chatMsg.setTranslationMediaDuration(mediaDuration);
                chatMsg.setTransFileInfoJson(fileInfoJson);
            }
        }
        return chatMsg;
    }

    /**
     * Uses the same type mapping and status split as fromTranslate, written into a
     * ChatMessageCache instead of a message.
     */
    public static ChatMessageCache toTranslateCache(Gson gson, TranslationProtos.Translate translate) {
        ChatMessageCache cache = new ChatMessageCache();
        // The ids are copied even when msgId is empty, because there is no early return like the
        // one in fromTranslate.
        cache.setMsgId(translate.getMsgId());
        cache.setIndexId(translate.getChatIndex());
        cache.setServerSessionId(translate.getSessionId());
        UnknownFieldSet unknownFields = translate.getUnknownFields();
        translate.getType();
        long mediaDuration = 0;
        String oriURL = null;
        String fileInfoJson = null;
        String simpleStr = "";
        if (unknownFields != null && unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                for (Long unknownType : types) {
                    AppLog.d("parseTranslateMsgCache 收到未知类型的消息: " + translate.getContent() + ",类型: " + unknownType);
                    // An unknown type stores only the raw content as translation result. Status,
                    // type and record id stay unset.
                    cache.setTranslationResult(translate.getContent());
                }
            }
        } else {
            int typeValue = translate.getTypeValue();
            switch (typeValue) {
                case 0:
                    MessageContentText text = gson.fromJson(translate.getContent(), MessageContentText.class);
                    simpleStr = text.getBody();
                    break;
                case 1:
                    MessageContentImage image = gson.fromJson(translate.getContent(), MessageContentImage.class);
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_image);
                    oriURL = image.getOriginalObjId();
                    break;
                case 2:
                    MessageContentVoice voice = gson.fromJson(translate.getContent(), MessageContentVoice.class);
                    oriURL = voice.getUrl();
                    mediaDuration = voice.getDuration();
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_voice);
                    break;
                case 3:
                    MessageContentFile file = gson.fromJson(translate.getContent(), MessageContentFile.class);
                    oriURL = file.getUrl();
                    fileInfoJson = gson.toJson(new MessageContentFile(file.getFileSize(), file.getFileName(), file.getUrl()));
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_file);
                    break;
                case 4:
                    MessageContentVideo video = gson.fromJson(translate.getContent(), MessageContentVideo.class);
                    oriURL = video.getUrl();
                    mediaDuration = video.getDuration();
                    simpleStr = FrameBusManager.getInstance().getApplication().getResources().getString(R.string.msg_simple_video);
                    break;
                default:
                    // Here the default keeps the wire type value read above, unlike fromTranslate,
                    // which switches to the enum ordinal.
                    simpleStr = translate.getContent();
                    break;
            }
            cache.setChatRecordId(translate.getChatRecordId());
            cache.setTranslatorSession(translate.getOrderId());
            cache.setTranslatorInfo(translate.getTranslator());
            // isReTrans selects status 3 with the re-translation columns, or status 1 with the
            // first-translation columns. The other set is left unset on the new cache row.
            if (translate.getIsReTrans()) {
                cache.setTranslateResultStatus(3);
                cache.setReTranslationResult(simpleStr);
                cache.setReTranslateResultType(typeValue);
                cache.setReTranslationOriginalObjID(oriURL);
                cache.setReTranslationMediaDuration(mediaDuration);
                cache.setReTransFileInfoJson(fileInfoJson);
            } else {
                cache.setTranslateResultStatus(1);
                cache.setTranslationResult(simpleStr);
                cache.setTranslateResultType(typeValue);
                cache.setTranslationOriginalObjID(oriURL);
                cache.setTranslationMediaDuration(mediaDuration);
                cache.setTransFileInfoJson(fileInfoJson);
            }
        }
        return cache;
    }

    /**
     * Maps a system notice to a SystemMessage by checking four notice variants in order: text,
     * rich text, text with button, rich text with button. The first one present supplies the
     * fields. Content type is 1 only for the two button variants. When no variant is present,
     * every field stays null except time, which is the current wall-clock millis, and contentType
     * is 0.
     */
    public static SystemMessage toSystemMessage(Gson gson, SystemProtos.SystemMsgInfo systemNotice) throws JSONException {
        SystemMessage systemMsg = new SystemMessage();
        UnknownFieldSet unknownFields = systemNotice.getUnknownFields();
        if (unknownFields != null && unknownFields.hasField(2)) {
            List<Long> types = unknownFields.getField(2).getVarintList();
            if (types != null) {
                // An unknown notice type gets only a fixed unsupported-notice text. msgId, index,
                // time and the other columns stay unset.
                systemMsg.setContent("不支持的系统消息");
            }
        } else {
            String msgId = null;
            String content = null;
            String title = null;
            String config = null;
            Long systemIndex = null;
            String buttonTitle = null;
            String openUrl = null;
            // This wall-clock time is used only when no variant is present; each variant
            // overwrites it with the notice's own time.
            long time = System.currentTimeMillis();
            // notices with a button keep content type 1
            int contentType = 1;
            if (systemNotice.hasTextNotice()) {
                msgId = systemNotice.getTextNotice().getMsgId();
                title = systemNotice.getTextNotice().getTitle();
                content = systemNotice.getTextNotice().getContent();
                systemIndex = systemNotice.getTextNotice().getSystemIndex();
                openUrl = systemNotice.getTextNotice().getOpenUrl();
                systemNotice.getTextNotice().getDetail();
                time = systemNotice.getTextNotice().getTime();
                contentType = 0;
            } else if (systemNotice.hasRichTextNotice()) {
                msgId = systemNotice.getRichTextNotice().getMsgId();
                title = systemNotice.getRichTextNotice().getTitle();
                // Each proto style config is wrapped in MqContentConfig, and the list is
                // serialized to JSON for the contentConfig column. An empty config list serializes
                // to [].
                List<MessageProto.ContentConfig> configs = systemNotice.getRichTextNotice().getAttributedText().getConfigsList();
                List<MqContentConfig> configList = new ArrayList<>();
                for (MessageProto.ContentConfig cfg : configs) {
                    configList.add(new MqContentConfig(cfg));
                }
                config = gson.toJson(configList);
                content = systemNotice.getRichTextNotice().getAttributedText().getContent();
                openUrl = systemNotice.getRichTextNotice().getOpenUrl();
                systemNotice.getRichTextNotice().getDetail();
                systemIndex = systemNotice.getRichTextNotice().getSystemIndex();
                time = systemNotice.getRichTextNotice().getTime();
                contentType = 0;
            } else if (systemNotice.hasTextContainsButtonNotice()) {
                msgId = systemNotice.getTextContainsButtonNotice().getMsgId();
                title = systemNotice.getTextContainsButtonNotice().getTitle();
                content = systemNotice.getTextContainsButtonNotice().getContent();
                systemIndex = systemNotice.getTextContainsButtonNotice().getSystemIndex();
                openUrl = systemNotice.getTextContainsButtonNotice().getOpenUrl();
                systemNotice.getTextContainsButtonNotice().getDetail();
                // buttonTitle is set only by the two button variants. For plain and rich notices
                // it stays null.
                buttonTitle = systemNotice.getTextContainsButtonNotice().getButtonTitle();
                time = systemNotice.getTextContainsButtonNotice().getTime();
            } else if (systemNotice.hasRichTextContainsButtonNotice()) {
                msgId = systemNotice.getRichTextContainsButtonNotice().getMsgId();
                title = systemNotice.getRichTextContainsButtonNotice().getTitle();
                List<MessageProto.ContentConfig> configs2 = systemNotice.getRichTextContainsButtonNotice().getAttributedText().getConfigsList();
                List<MqContentConfig> configList2 = new ArrayList<>();
                for (MessageProto.ContentConfig cfg2 : configs2) {
                    configList2.add(new MqContentConfig(cfg2));
                }
                // The rich-with-button variant builds its config JSON in the same way as the plain
                // rich variant.
                config = gson.toJson(configList2);
                content = systemNotice.getRichTextContainsButtonNotice().getAttributedText().getContent();
                openUrl = systemNotice.getRichTextContainsButtonNotice().getOpenUrl();
                systemNotice.getRichTextContainsButtonNotice().getDetail();
                systemIndex = systemNotice.getRichTextContainsButtonNotice().getSystemIndex();
                buttonTitle = systemNotice.getRichTextContainsButtonNotice().getButtonTitle();
                time = systemNotice.getRichTextContainsButtonNotice().getTime();
            } else {
                contentType = 0;
            }
            systemMsg.setMsgId(msgId);
            systemMsg.setTitle(title);
            systemMsg.setContent(content);
            // msgDate holds the notice's own time, while msgTime is the locally generated time, as
            // in the chat converters.
            systemMsg.setMsgDate(time);
            systemMsg.setMsgTime(IdGenerator.currentTime());
            // systemIndex is a boxed Long, so the index is null when no variant was present.
            systemMsg.setIndexId(systemIndex);
            systemMsg.setButtonTitle(buttonTitle);
            systemMsg.setContentConfig(config);
            systemMsg.setOpenUrl(openUrl);
            systemMsg.setContentType(contentType);
        }
        return systemMsg;
    }
}
