/*
 * Stores, loads, translates and deletes face-to-face chat messages. It turns UI ChatBean objects
 * into ChatMessage database rows, then pushes their status and translation results back to the UI
 * through Flowable emitters. A text send saves a row, calls the robot translate service and emits
 * the bean again with the result. A media send is handed to MediaSendSubscriber, whose helpers
 * call back into createMediaChatBean, saveChatMessage, isSameTimeSlot, resolveTranslatorType and
 * translateMessage. History paging state lives in the instance fields and is shared by every call
 * to loadChatHistory. Session data comes from ChatSessionManager.getInstanceOrNull() and rows come
 * from the business database DAOs.
 */
package com.beldabex.frame_ui.chat.translation;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLogger;
import com.google.gson.Gson;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.home.RobotTranslateResult;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageContentExtraJson;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.data.db.tables.TranslateMessage;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentImage;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentText;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentVideo;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentVoice;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentWebUrl;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.model.TranslationRequest;
import com.beldabex.frame_bus.network.IdGenerator;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.bean.home.TranslateBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.message.ConversationEvent;
import com.beldabex.frame_ui.chat.message.UnreadCountEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ChatMessageManager extends BaseRepository {

    /**
     * Page counter for loadChatHistory; it starts at -1 so that the first call increments it to
     * page 0.
     */
    private int pageIndex = -1;
    /**
     * Number of rows per history page, and also the size a page must reach for the has-more flags
     * to be set.
     */
    private int pageSize = 10;
    /**
     * Computed as pageIndex × pageSize (page 2 gives 20) and passed as the last argument to
     * searchChatMsgFace2Face; it is not a time value.
     */
    private long lastTimeLine = 0;

    /**
     * Both flags are set from whether the last loaded history page came back full; hasMoreLatest
     * starts true and hasMoreHistory starts false.
     */
    private boolean hasMoreLatest = true;
    private boolean hasMoreHistory;

    /**
     * Advances to the next page before anything is subscribed, and loads that page when the stream
     * is subscribed. Each subscription emits one list and does not call onComplete. The page is
     * read from the lastTimeLine field when subscribe runs, so a second call made before the first
     * stream is subscribed moves both streams to the newer page.
     */
    public Flowable<List<ChatBean>> loadChatHistory() {
        pageIndex++;
        lastTimeLine = pageIndex * pageSize;
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<ChatBean>>() {

            @Override
            public void subscribe(FlowableEmitter<List<ChatBean>> e) throws Exception {
                String userId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
                String translatorUid = ChatSessionManager.getInstanceOrNull().getChatUid(true);
                List<ChatMessage> messageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgFace2Face(userId, translatorUid, pageSize, lastTimeLine);
                // A null or empty page emits an empty list and steps pageIndex back, so the next
                // call asks for the same page again instead of moving past the end.
                if (messageList == null || messageList.isEmpty()) {
                    e.onNext(new ArrayList<>());
                    pageIndex--;
                } else {
                    // A full page (10 rows with the default size) sets both flags; a page of 7
                    // rows clears both.
                    hasMoreLatest = messageList.size() >= pageSize;
                    boolean hasNewer = hasMoreLatest;
                    // Reverses the DAO list in place, so both the converted bean list and the
                    // receipt loop below see the reversed order.
                    Collections.reverse(messageList);
                    hasMoreHistory = messageList.size() >= pageSize;
                    List<ChatBean> chatList = ChatBean.convert(messageList, ChatSessionManager.getInstanceOrNull().getFaceChatBean());
                    e.onNext(chatList);
                    // Read receipts and read marking happen only when the user session is logged
                    // in.
                    if (SessionLocator.getInstance().getUserSession().isLoggedIn()) {
                        List<Long> messageSeqIdList = new ArrayList<>();
                        for (ChatMessage chat : messageList) {
                            // The id is collected before markMessageAsRead runs on the same row.
                            // That call moves status 3 to 4, so swapping the two steps would leave
                            // this list empty.
                            if (chat.getIndexId() != null && chat.getMsgStatus() == 3 && chat.getShowWhere() == 0) {
                                messageSeqIdList.add(chat.getIndexId());
                            }
                            // Acts only on rows with status 3 and showWhere 0, and other rows pass
                            // through unchanged; with false, the row object itself is written
                            // back.
                            markMessageAsRead(chat, false);
                        }
                        // Sent even when no row qualified, in which case the list is empty.
                        TranslatorMqttClient.getInstance().sendReceipts(messageSeqIdList, 4, 1);
                    }
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Copies the bean into a new ChatMessage row, inserts it synchronously on the calling thread
     * and returns the inserted row. The send time comes from IdGenerator.currentTime(), not from
     * the bean.
     */
    public ChatMessage saveChatMessage(final ChatBean entity) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgID(entity.id);
        chatMessage.setMsgTime(IdGenerator.currentTime());
        chatMessage.setMsgTimeLine(entity.msgTimeLine);
        chatMessage.setShowTimeLine(entity.showTimeLine);
        chatMessage.setClientID(entity.uid);
        chatMessage.setChatClientID(entity.chatUid);
        chatMessage.setMsgStatus(entity.status);
        chatMessage.setShowWhere(entity.getMsgPosition());
        chatMessage.setMsgContentType(entity.viewType);
        chatMessage.setFromName(entity.name);
        chatMessage.setMsgContent(entity.content);
        chatMessage.setChatType(entity.chatType);
        chatMessage.setExtraClientId(entity.extraId);
        // The extra JSON is written only when an @ nickname is present; otherwise msgContentExtra
        // stays unset.
        if (!TextUtils.isEmpty(entity.atNickname)) {
            String extra = SessionLocator.getInstance().getGson().toJson(new ChatMessageContentExtraJson(entity.atNickname));
            chatMessage.setMsgContentExtra(extra);
        }
        chatMessage.setServerSessionId(entity.sessionId);
        chatMessage.setOriginalObjID(entity.mediaId);
        chatMessage.setFilePath(entity.filePath);
        chatMessage.setThumbnailFilePath(entity.thumbnailFilePath);
        chatMessage.setMediaDuration(entity.mediaDuration);
        // A file length of 0 is passed as null; Gson skips null fields by default, so the length
        // is left out of the JSON.
        MessageContentFile fileInfoJson = new MessageContentFile(entity.fileLength == 0 ? null : entity.fileLength, entity.fileName, entity.mediaId);
        chatMessage.setFileInfoJson(SessionLocator.getInstance().getGson().toJson(fileInfoJson));
        chatMessage.setHdKey(entity.uploadMisId);
        // Translator fields are stored only for chatType 0.
        if (chatMessage.getChatType() == 0) {
            chatMessage.setTranslatorSession(entity.translatorSession);
            chatMessage.setTranslatorType(entity.translatorType);
            chatMessage.setTranslatorInfo(ChatSessionManager.getInstanceOrNull().getTranslatorJson(chatMessage.getChatClientID()));
            chatMessage.setSource(entity.source);
            chatMessage.setDest(entity.dest);
            // 如果是机器人翻译器，需要复用其模式的固有会话ID
            if (chatMessage.getTranslatorType() == 2) {
                // Overrides the bean's translatorSession, so a robot-translated row (type 2)
                // always stores the robot user id of this chat as its session.
                String robotUserId = ChatSessionManager.getInstanceOrNull().getRobotUserId(chatMessage.getChatClientID());
                chatMessage.setTranslatorSession(robotUserId);
            }
        }

        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().insertChatMsg(chatMessage);
        return chatMessage;
    }

    /**
     * Does the same copy-and-insert as saveChatMessage, but into the translate message table. It
     * sets no chat type, @ extra, file JSON, translator fields or source and dest.
     */
    public TranslateMessage saveTranslateMessage(final TranslateBean entity) {
        TranslateMessage translateMessage = new TranslateMessage();
        translateMessage.setMsgID(entity.id);
        translateMessage.setMsgTime(IdGenerator.currentTime());
        translateMessage.setMsgTimeLine(entity.msgTimeLine);
        translateMessage.setShowTimeLine(entity.showTimeLine);
        translateMessage.setClientID(entity.uid);
        translateMessage.setChatClientID(entity.chatUid);
        translateMessage.setMsgStatus(entity.status);
        translateMessage.setShowWhere(entity.getMsgPosition());
        translateMessage.setMsgContentType(entity.viewType);
        translateMessage.setFromName(entity.name);
        translateMessage.setMsgContent(entity.content);
        translateMessage.setOriginalObjID(entity.mediaId);
        translateMessage.setFilePath(entity.filePath);
        translateMessage.setMediaDuration(entity.mediaDuration);
        translateMessage.setHdKey(entity.uploadMisId);
        translateMessage.setOriginalObjID(entity.mediaId);
        translateMessage.setFilePath(entity.filePath);
        translateMessage.setHdKey(entity.uploadMisId);
        FrameBusManager.getInstance().getBusinessDatabase().translateMessageDao().insertTranslateMsg(translateMessage);
        return translateMessage;
    }

    // 消息已读处理
    public void markMessageAsRead(ChatMessage message, boolean isNeedReload) {
        // Only rows with status 3 and showWhere 0 are handled; any other row is ignored with no
        // side effects. With isNeedReload, the stored row is read again by id and updated, and its
        // fields drive the conversation lookup; otherwise the passed object is written as it is.
        // In both cases the passed object is set to status 4.
        if ((message.getMsgStatus() == 3) && (message.getShowWhere() == 0)) {
            String uid = message.getClientID();
            String chatUid = message.getChatClientID();
            String messageContent = message.getMsgContent();
            message.setMsgStatus(4);
            if (isNeedReload) {
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(message.getMsgID());
                if (chatMessage != null) {
                    uid = chatMessage.getClientID();
                    chatUid = chatMessage.getChatClientID();
                    messageContent = chatMessage.getMsgContent();
                    chatMessage.setMsgStatus(4);
                    FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                }
            } else {
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(message);
            }
            // The conversation is looked up by owner uid and chat uid; when none exists, no counts
            // change and no events are posted.
            Conversation conversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao().searchConversation(uid, chatUid);
            if (conversation != null) {
                // When the conversation preview still holds this fixed marker string, it is
                // replaced by the message text.
                if (TextUtils.equals(conversation.getContent(), "[@LW-HISIR.AT.MESSAGE]")) {
                    conversation.setContent(messageContent);
                }
                // Decrements the unread count but never lets it go below 0: 3 becomes 2, and 0
                // stays 0.
                int unreadCount = Math.max(conversation.getUnReadCount() - 1, 0);
                conversation.setUnReadCount(unreadCount);
                FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(conversation);
                // The session's cached count is updated before the events are posted, so a
                // listener reading getTotalUnreadCount sees the new value.
                ChatSessionManager.getInstanceOrNull().setUnreadCount(chatUid, unreadCount);
                RxBus.getInstance().post(new ConversationEvent(conversation));
                RxBus.getInstance().post(new UnreadCountEvent(ChatSessionManager.getInstanceOrNull().getTotalUnreadCount()));
            }
        }
    }

    /**
     * Builds the original and translated payloads, stores both JSON strings back on the passed
     * bean, and sends them to the share endpoint. Nothing is written to the database here.
     */
    public Flowable<ApiResponse<TranslationRequest>> shareTranslation(ChatBean message) {
        TranslationRequest request = new TranslationRequest();

        Gson gson = new Gson();
        // Both builders share one Gson. Their switch branches are chosen by viewType and
        // translateResultType, which are also sent as the request's two content types.
        String contentJson = buildContentJson(gson, message);
        message.contentJson = contentJson;

        request.setContent(contentJson);
        request.setContentType(message.viewType);
        request.setSource(message.source);

        String translationResultJson = buildTranslationJson(gson, message);
        message.translationResultJson = translationResultJson;

        request.setTranslationContent(translationResultJson);
        request.setTranslationContentType(message.translateResultType);
        request.setDest(message.dest);

        // The returned stream is the service call with schedulers applied; its errors reach the
        // subscriber unchanged.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateService().shareTranslation(request));
    }

    /**
     * Serializes the original content in the shape its view type selects: 0 text, 1 image, 2
     * voice, 3 file, 4 video, 6 web link. Any other view type, including 5, returns an empty
     * string.
     */
    public static String buildContentJson(Gson gson, ChatBean message) {
        String contentJson = "";
        switch (message.getViewType()) {
            case 0:
                MessageContentText textContent = new MessageContentText();
                textContent.setBody(message.content);
                contentJson = gson.toJson(textContent);
                MqttConnector.log("buildJason 文本： " + contentJson);
                break;
            case 1:
                MessageContentImage imageContent = new MessageContentImage(message.mediaId, message.mediaWidth, message.mediaHeight);
                contentJson = gson.toJson(imageContent);
                MqttConnector.log("buildJason 图片：" + contentJson);
                break;
            case 2:
                MessageContentVoice voiceContent = new MessageContentVoice();
                voiceContent.setDuration(message.mediaDuration);
                voiceContent.setUrl(message.mediaId);
                contentJson = gson.toJson(voiceContent);
                MqttConnector.log("buildJason 语音：" + contentJson);
                break;
            case 3:
                // A length of 0 becomes null so the field drops out of the JSON, as in
                // saveChatMessage.
                MessageContentFile fileContent = new MessageContentFile(message.fileLength == 0 ? null : message.fileLength, message.fileName, message.mediaId);
                contentJson = gson.toJson(fileContent);
                MqttConnector.log("buildJason 文件：" + contentJson);
                break;

            case 4:
                MessageContentVideo videoContent = new MessageContentVideo(message.mediaDuration, message.mediaId, message.mediaWidth, message.mediaHeight);
                contentJson = gson.toJson(videoContent);
                MqttConnector.log("buildJason 视频：" + contentJson);
                break;
            case 6: {
                MessageContentWebUrl webUrl = new MessageContentWebUrl(message.webUrlTitle, message.webUrlContent, message.webUrlIconLink, message.webUrlLink);
                contentJson = gson.toJson(webUrl);
                MqttConnector.log("buildJason 链接：" + contentJson);
                break;
            }
        }

        return contentJson;
    }

    /**
     * Builds the translated counterpart from the bean's translation fields, with the shape chosen
     * by translateResultType. Image and video are built with width and height 0, type 6 is
     * serialized as plain text rather than a link, and any unlisted type returns an empty string.
     */
    public static String buildTranslationJson(Gson gson, ChatBean message) {
        String translationResultJson = "";
        switch (message.translateResultType) {
            case 0:
                MessageContentText textContent = new MessageContentText();
                textContent.setBody(message.translationResult);
                translationResultJson = gson.toJson(textContent);
                MqttConnector.log("buildJasonTranslationResult 文本： " + translationResultJson);
                break;
            case 1:
                MessageContentImage imageContent = new MessageContentImage(message.translationMediaId, 0, 0);
                translationResultJson = gson.toJson(imageContent);
                MqttConnector.log("buildJasonTranslationResult 图片：" + translationResultJson);
                break;
            case 2:
                MessageContentVoice voiceContent = new MessageContentVoice();
                voiceContent.setDuration(message.translationMediaDuration);
                voiceContent.setUrl(message.translationMediaId);
                translationResultJson = gson.toJson(voiceContent);
                MqttConnector.log("buildJasonTranslationResult 语音：" + translationResultJson);
                break;
            case 3:
                MessageContentFile fileContent = new MessageContentFile(message.transFileLength == 0 ? null : message.transFileLength, message.transFileName, message.translationMediaId);
                translationResultJson = gson.toJson(fileContent);
                MqttConnector.log("buildJasonTranslationResult 文件：" + translationResultJson);
                break;

            case 4:
                MessageContentVideo videoContent = new MessageContentVideo(message.translationMediaDuration, message.translationMediaId, 0, 0);
                translationResultJson = gson.toJson(videoContent);
                MqttConnector.log("buildJasonTranslationResult 视频：" + translationResultJson);
                break;
            case 6: {
                MessageContentText textContentForTranslation = new MessageContentText();
                textContentForTranslation.setBody(message.translationResult);
                translationResultJson = gson.toJson(textContentForTranslation);
                MqttConnector.log("buildJasonTranslationResult 链接：" + translationResultJson);
                break;
            }
        }
        return translationResultJson;
    }

    /**
     * Creates the outgoing text bean and emits it at once so the UI can show it. It then saves the
     * row, requests a robot translation, and emits the same bean a second time with status and
     * translation fields copied from the updated row. The emitter is never completed, and the
     * Disposable of the inner translate subscription is discarded.
     */
    public Flowable<ChatBean> sendTextMessage(final int msgPosition, final String content, final String source, final String dest) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<ChatBean>() {

            @Override
            @SuppressLint("CheckResult")
            public void subscribe(final FlowableEmitter<ChatBean> e) throws Exception {
                // The time-slot flag compares the corrected current time with the last send in
                // this chat, using isSameTimeSlot.
                final ChatBean chatBean = ChatBean.createSendTxtMsgByFaceToFace(msgPosition, content, isSameTimeSlot(IdGenerator.formatTime(ChatSessionManager.getInstanceOrNull().getCorrectedTime()), ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                        ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(true)), 2, source, dest);
                e.onNext(chatBean);
                // translateChatMessage reads the row back by id, so the save has to finish before
                // the translate call; the nesting here guarantees that order.
                translateChatMessage(saveChatMessage(chatBean), source, dest, 0).subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage chatMessage) throws Exception {
                        chatBean.status = chatMessage.getMsgStatus();
                        chatBean.translateResultStatus = chatMessage.getTranslateResultStatus();
                        chatBean.translatorType = chatMessage.getTranslatorType();
                        chatBean.translateResultType = chatMessage.getTranslateResultType();
                        chatBean.translationResult = chatMessage.getTranslationResult();
                        e.onNext(chatBean);
                    }
                });
            }

        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Only message.msgContent and the message id are read from the argument. The row updated is
     * the stored row with that message id. When no row matches, an empty
     * ChatMessage is returned. The stream never errors, because failures are turned into a failed
     * row.
     */
    public Flowable<ChatMessage> translateChatMessage(final ChatMessage message, final String source, final String dest, final int translateResultType) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateService().robotTranslate(message.msgContent, source, dest, translateResultType).map(new Function<ApiResponse<RobotTranslateResult>, ChatMessage>() {
            @Override
            public ChatMessage apply(ApiResponse<RobotTranslateResult> rpcResponse) throws Exception {
                // Reads the stored row again instead of using the argument, so only what is in the
                // database, plus the fields below, gets saved.
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(message.getMsgID());
                if (chatMessage != null) {
                    // On success the row gets translator type 2, status 3, result type 0 and
                    // result status 1. getData() is not checked, so an empty payload throws here
                    // and reaches onErrorReturn, which records a failure instead.
                    chatMessage.setTranslatorType(2);
                    chatMessage.setMsgStatus(3);
                    chatMessage.setTranslateResultType(0);
                    chatMessage.setTranslateResultStatus(1);
                    chatMessage.setTranslationResult(rpcResponse.getData().result);
                    FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                }
                if (chatMessage == null) {
                    return new ChatMessage();
                }
                return chatMessage;
            }
        })).onErrorReturn(new Function<Throwable, ChatMessage>() {
            @Override
            public ChatMessage apply(Throwable throwable) throws Exception {
                // Handles both network errors and exceptions thrown by the map step above. The row
                // gets status 5 and result status 2, and its translationResult keeps its previous
                // value.
                AppLogger.logError(throwable);
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(message.getMsgID());
                if (chatMessage != null) {
                    chatMessage.setTranslatorType(2);
                    chatMessage.setMsgStatus(5);
                    chatMessage.setTranslateResultType(0);
                    chatMessage.setTranslateResultStatus(2);
                    FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                }
                if (chatMessage == null) {
                    return new ChatMessage();
                }
                return chatMessage;
            }
        });
    }

    /**
     * Emits once, on subscription, whether a row with this id exists.
     */
    public Flowable<Boolean> hasChatMessage(final String messageId) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> e) throws Exception {
                ChatMessage message = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(messageId);
                e.onNext(message != null);
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Compression, row creation, upload and translation all run inside MediaSendSubscriber. The
     * stream emits each bean when it is created and again when its status changes.
     */
    public Flowable<IChatUiRefresh> sendMediaMessages(final int msgPosition, final List<String> filePaths, final int mediaType, final String content, final String source, final String dest) {
        return applySchedulers(Flowable.create(new MediaSendSubscriber(this, filePaths, msgPosition, mediaType, source, dest, content), BackpressureStrategy.BUFFER));
    }

    /**
     * Builds an unsaved outgoing media bean with a fresh UUID id and status 0. mediaMsgType maps
     * to a placeholder text and a viewType: 0 gives 1, 1 gives 4, 2 gives 2, and 3 gives 3. Any
     * other value leaves both as the constructor set them. missionID becomes uploadMisId, which
     * saveChatMessage copies to hdKey.
     */
    public ChatBean createMediaChatBean(int msgPosition, int mediaMsgType, long mediaDuration, String filePath, String missionID, boolean isSameTime, String translatorSession, int translatorType, String source, String dest) {
        ChatBean chatBean = new ChatBean(msgPosition);
        if (mediaMsgType == 0) {
            chatBean.content = "[图片]";
            chatBean.viewType = 1;
        } else if (mediaMsgType == 1) {
            chatBean.content = "[视频]";
            chatBean.viewType = 4;
        } else if (mediaMsgType == 2) {
            chatBean.content = "[语音]";
            chatBean.viewType = 2;
        } else if (mediaMsgType == 3) {
            chatBean.content = "[文件]";
            chatBean.viewType = 3;
        }
        chatBean.id = UUID.randomUUID().toString();
        chatBean.status = 0;
        chatBean.msgTimeLine = ChatSessionManager.getInstanceOrNull().getCorrectedTime();
        chatBean.showTimeLine = isSameTime;
        chatBean.chatUid = ChatSessionManager.getInstanceOrNull().getChatUid(true);
        chatBean.uid = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        chatBean.name = ChatSessionManager.getInstanceOrNull().getCachedUserName();
        chatBean.portrait = ChatSessionManager.getInstanceOrNull().getCachedUserPortrait();
        chatBean.mediaDuration = mediaDuration;
        chatBean.filePath = filePath;
        chatBean.uploadMisId = missionID;
        chatBean.translatorType = translatorType;
        // 只有真人翻译器的会话才需要
        if (chatBean.translatorType == 1) {
            chatBean.translatorPortrait = ChatSessionManager.getInstanceOrNull().getTranslatorPortrait(ChatSessionManager.getInstanceOrNull().getChatUid(true));
        }
        chatBean.translatorSession = translatorSession;
        chatBean.source = source;
        chatBean.dest = dest;
        return chatBean;
    }

    /**
     * Passes a 300-second window (5 × 60) to IdGenerator.isWithinSeconds, comparing currentTime
     * with the chat's last send. The last send time comes from the MQTT client index; only when
     * that is null or 0 is the newest stored message used, and with neither available it is 0.
     */
    public boolean isSameTimeSlot(String currentTime, String chatUid) {
        Long lastSendTimeLine = TranslatorMqttClient.getInstance().getClientIndex(chatUid);
        if (lastSendTimeLine == null || lastSendTimeLine == 0) {
            ChatMessage lastMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchLastChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatUid);
            lastSendTimeLine = lastMessage != null ? lastMessage.getMsgTimeLine() : 0L;
        }
        String lastSendTimeLineString = IdGenerator.formatTime(lastSendTimeLine);
        return IdGenerator.isWithinSeconds(currentTime, lastSendTimeLineString, 5 * 60);
    }

    /**
     * Looks up the stored row for the bean; if it is gone, the bean is emitted unchanged and
     * nothing else happens. Otherwise both bean and row are set to status 1, the bean is emitted,
     * the row is saved and translation is retried. The bean is then emitted once more with the
     * result fields.
     */
    public Flowable<ChatBean> resendChatMessage(final ChatBean bean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<ChatBean>() {

            @Override
            @SuppressLint("CheckResult")
            public void subscribe(FlowableEmitter<ChatBean> e) throws Exception {
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(bean.id);
                if (chatMessage == null) {
                    e.onNext(bean);
                    return;
                }

                // 更新状态并回调
                bean.status = 1;
                e.onNext(bean);

                chatMessage.setMsgStatus(1);
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);

                // 重新请求翻译
                translateChatMessage(chatMessage, bean.source, bean.dest, 0).subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage chatMessage) throws Exception {
                        bean.status = chatMessage.getMsgStatus();
                        bean.translateResultStatus = chatMessage.getTranslateResultStatus();
                        bean.translatorType = chatMessage.getTranslatorType();
                        bean.translateResultType = chatMessage.getTranslateResultType();
                        bean.translationResult = chatMessage.getTranslationResult();
                        e.onNext(bean);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER));

    }

    /**
     * Copies the columns shared with a translate row into a new, unsaved ChatMessage. Chat type,
     * translator fields, file JSON, source and dest are not set.
     */
    public ChatMessage convertToChatMessage(TranslateMessage translateMessage) {
        ChatMessage message = new ChatMessage();
        message.setMsgID(translateMessage.getMsgID());
        message.setMsgTime(translateMessage.getMsgTime());
        message.setMsgTimeLine(translateMessage.getMsgTimeLine());
        message.setShowTimeLine(translateMessage.isShowTimeLine());
        message.setClientID(translateMessage.getClientID());
        message.setChatClientID(translateMessage.getChatClientID());
        message.setMsgStatus(translateMessage.getMsgStatus());
        message.setShowWhere(translateMessage.getShowWhere());
        message.setMsgContentType(translateMessage.getMsgContentType());
        message.setFromName(translateMessage.getFromName());
        message.setMsgContent(translateMessage.getMsgContent());
        message.setOriginalObjID(translateMessage.getOriginalObjID());
        message.setFilePath(translateMessage.getFilePath());
        message.setMediaDuration(translateMessage.getMediaDuration());
        message.setHdKey(translateMessage.getHdKey());
        message.setOriginalObjID(translateMessage.getOriginalObjID());
        message.setFilePath(translateMessage.getFilePath());
        message.setHdKey(translateMessage.getHdKey());
        return message;
    }

    //delete chatMessage
    public Flowable<Boolean> deleteChatMessages(String messageID, boolean clearAll) {
        // Emits true when something was deleted and false when nothing matched. With clearAll,
        // messageID is ignored, and every row that searchAllChatMsg returns with the current user
        // id as both arguments is removed.
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                String userId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
                if (clearAll) {
                    // 删除所有面对面消息
                    List<ChatMessage> chatMessages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchAllChatMsg(userId, userId);
                    if (chatMessages != null && !chatMessages.isEmpty()) {
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().deleteChatMessage(chatMessages);
                        e.onNext(true);
                    } else {
                        e.onNext(false);
                    }
                } else {
                    ChatMessage message = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(messageID);
                    if (message != null) {
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().deleteChatMessage(message);
                        e.onNext(true);
                    } else {
                        e.onNext(false);
                    }
                }
            }

        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Copies status and translation fields from the row onto the bean, emits the bean, and only
     * then writes the row to the database.
     */
    private void refreshMessageStatus(ChatBean bean, ChatMessage chatMessage, FlowableEmitter<IChatUiRefresh> e) {
        bean.status = chatMessage.getMsgStatus();
        bean.translateResultStatus = chatMessage.getTranslateResultStatus();
        bean.translatorType = chatMessage.getTranslatorType();
        bean.translateResultType = chatMessage.getTranslateResultType();
        bean.translationResult = chatMessage.getTranslationResult();
        e.onNext(bean);
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
    }

    /**
     * Translates content, which is the text supplied with the media send, not the row's own
     * content, and updates the captured row in place. A successful response with data sets status
     * 2, unlike the status 3 used by translateChatMessage. An unsuccessful response or an error
     * sets status 5 and result status 2. In every case refreshMessageStatus emits and persists the
     * result. chatUiBean is cast, so it must be a ChatBean.
     */
    @SuppressLint("CheckResult")
    final void translateMessage(final FlowableEmitter<IChatUiRefresh> e, final IChatUiRefresh chatUiBean, final ChatMessage chatMessage, String content) {
        applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateService().robotTranslate(content, chatMessage.getSource(), chatMessage.getDest(), 0).map(new Function<ApiResponse<RobotTranslateResult>, ApiResponse<RobotTranslateResult>>() {
            @Override
            public ApiResponse<RobotTranslateResult> apply(@NonNull ApiResponse<RobotTranslateResult> result) throws Exception {
                // 更新本地对应消息的翻译结果
                if (result.isSuccess() && result.getData() != null) {
                    chatMessage.setTranslatorType(2);
                    chatMessage.setMsgStatus(2);
                    chatMessage.setTranslateResultType(0);
                    chatMessage.setTranslateResultStatus(1);
                    chatMessage.setTranslationResult(result.getData().result);
                } else {
                    chatMessage.setTranslatorType(2);
                    chatMessage.setMsgStatus(5);
                    chatMessage.setTranslateResultType(0);
                    chatMessage.setTranslateResultStatus(2);
                }
                return result;
            }
        })).subscribe(new Consumer<ApiResponse<RobotTranslateResult>>() {
            @Override
            public void accept(ApiResponse<RobotTranslateResult> rpcResponse) throws Exception {
                refreshMessageStatus((ChatBean) chatUiBean, chatMessage, e);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLogger.logError(throwable);
                chatMessage.setTranslatorType(2);
                chatMessage.setMsgStatus(5);
                chatMessage.setTranslateResultType(0);
                chatMessage.setTranslateResultStatus(2);
                refreshMessageStatus((ChatBean) chatUiBean, chatMessage, e);
            }
        });
    }

    /**
     * Robot translation is checked first: the result is 2 if a robot is translating, else 1 if a
     * translator is online, else 0.
     */
    public int resolveTranslatorType(String chatUid) {
        if (ChatSessionManager.getInstanceOrNull().isRobotTranslating(chatUid)) {
            return 2;
        }
        if (ChatSessionManager.getInstanceOrNull().isTranslatorOnline(chatUid)) {
            return 1;
        }
        return 0;
    }
}
