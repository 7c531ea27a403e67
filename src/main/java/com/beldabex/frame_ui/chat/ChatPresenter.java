/*
 * Keeps the local chat store and the chat screens in step: it saves incoming chat and system
 * messages, creates or rewrites conversation rows, pages history out of the database, sends
 * outgoing messages through TranslatorMqttClient and records translation results on stored
 * messages. Most public methods wrap their database work in Flowable.create and pass it through
 * applySchedulers, and results reach the UI as RxBus events such as QueueEntry, ConversationEvent,
 * ChatMessageState and UnreadCountEvent. The paging fields are shared by the chat and system
 * loaders, so a first load must come before its load-more call. needShowTimeLine and
 * needShowDateLine share one per-conversation time cursor kept in TranslatorMqttClient's client
 * index.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLog;
import com.applog.AppLogger;
import com.google.gson.Gson;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.auth.ChatSyncTimeLineDb;
import com.beldabex.frame_bus.api.result.contacts.ChatSessionEntity;
import com.beldabex.frame_bus.api.result.home.RobotTranslateResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.message.ChatEvent;
import com.beldabex.frame_bus.rx.event.system.SystemMessageEvent;
import com.beldabex.frame_bus.message.dispatch.MessageDeduplicator;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;
import com.beldabex.frame_bus.data.db.tables.ChatMessageContentExtraJson;
import com.beldabex.frame_bus.data.db.tables.ChatMessageTranslatorJson;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.data.db.tables.SystemMessage;
import com.beldabex.frame_bus.data.db.tables.User;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentImage;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentTranslate;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentVideo;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentWebUrl;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageGuideCardJson;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.MsgBusEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorStatusEvent;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.upload.UploadProgressResult;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.network.IdGenerator;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.SystemMessageBean;
import com.beldabex.frame_ui.chat.message.ChatMessageState;
import com.beldabex.frame_ui.chat.message.ChatMessageStatus;
import com.beldabex.frame_ui.chat.message.ConversationEvent;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.chat.message.UnreadCountEvent;
import com.beldabex.frame_ui.msgqueue.QueueEntry;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.notify.NotificationHelper;
import com.beldabex.frame_ui.util.RichTextUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Extends BaseRepository for applySchedulers, which wraps nearly every Flowable handed back to
 * callers; the two fire-and-forget paths, initDuplicateFilter and the early return in
 * sendUploadedMessage, do not use it.
 */
public class ChatPresenter extends BaseRepository {
    /**
     * Page counter shared by chat and system paging. It starts at -1 so the first loadChatHistory
     * or loadLatestSystemMessages raises it to 0; each load-more call raises it again and, while
     * usePageCursor holds, turns it into an offset. Example: after a first load it is 0, the next
     * loadMoreChatHistory makes it 1 and the offset 1 * 20 = 20.
     */
    private int pageIndex = -1;
    private int pageSize = 20;
    /**
     * Row offset passed as the last argument to searchChatMsg and searchSysMsg by the load-more
     * methods; the first-page loaders pass 0 directly and leave this value alone.
     */
    private long pageTimeCursor = 0;
    /**
     * Goes false when a load-more page comes back with fewer than pageSize rows. While false the
     * offset is not recomputed, so the next load-more repeats the same offset, and it turns true
     * again only when that query fills a whole page.
     */
    private boolean usePageCursor = true;

    /**
     * Cleared at the start of each loader and set inside the subscribe body, so it is only
     * meaningful after the Flowable has emitted; it becomes true only when the page held at least
     * pageSize rows.
     */
    private boolean hasMoreData = false;

    /**
     * These three limits stay 0 until loadContactsWithConfig runs its subscribe body, which copies
     * the human, robot and other word limits from the auth session into them in that order.
     */
    private int maxTranslateCount;
    private int minTranslateCount;
    private int translateWindow;


    /**
     * 是否有更多消息
     */
    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public int getTranslateWindow() {
        return translateWindow;
    }

    public int getMaxTranslateCount() {
        return maxTranslateCount;
    }

    public int getMinTranslateCount() {
        return minTranslateCount;
    }

    /**
     * 是否需要展示时间分割线
     */
    public boolean needShowTimeLine(long msgTimeLine, String chatUid) {
        // Looks up the last time recorded for this chat; when there is none, or it is 0, falls
        // back to the timeline of the newest stored message for the current user, or 0 when the
        // chat has no messages. The cursor is then moved to this message, so each message must
        // pass through here once and in arrival order: a second call for the same message compares
        // it with itself.
        Long lastTime = TranslatorMqttClient.getInstance().getClientIndex(chatUid);
        if (lastTime == null || lastTime == 0) {
            ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                    .searchLastChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatUid);
            lastTime = chatMessage != null ? chatMessage.getMsgTimeLine() : 0;
        }

        // Both times go through normalizeTime before exceedsInterval compares them against 300, so
        // the divider decision uses the normalized values and not the raw timestamps.
        boolean absTenMinute = IdGenerator.exceedsInterval(IdGenerator.normalizeTime(msgTimeLine),
                IdGenerator.normalizeTime(lastTime), 300);
        //更新最新的消息时间Index
        TranslatorMqttClient.getInstance().setClientIndex(chatUid, msgTimeLine);

        return absTenMinute;
    }

    @SuppressLint("CheckResult")
    private void loadConversationUserInfo(Conversation chatConversation, boolean isUpdate) {
        // Returns early for a null conversation and also when both portrait and name are already
        // present; one missing field is enough to trigger the network fetch.
        if (null == chatConversation) {
            return;
        }
        if (!TextUtils.isEmpty(chatConversation.getPortrait()) && !TextUtils.isEmpty(chatConversation.getNameTitle())) {
            return;
        }

        // Calls getUserApi().addFriend with the conversation id and does all database writes
        // inside map, so they run wherever applySchedulers places the upstream work. The passed
        // conversation is only changed in memory; the stored copy, if any, is what gets written.
        Flowable<ApiResponse<UserResult>> result = FrameBusManager.getInstance().getApiClient().getUserApi().addFriend(chatConversation.getConversationID())
                .map(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        // The stored row is re-read so the update targets the database copy; when
                        // no row exists only the in-memory object receives the new name, portrait
                        // and friend status.
                        Conversation oldConversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                                .searchConversation(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatConversation.getConversationID());
                        chatConversation.setNameTitle(response.getData().getName());
                        chatConversation.setPortrait(response.getData().portrait);
                        chatConversation.setFriendStatus(response.getData().friendStatus);
                        if (null != oldConversation) {
                            oldConversation.setNameTitle(response.getData().getName());
                            oldConversation.setPortrait(response.getData().portrait);
                            oldConversation.setFriendStatus(response.getData().friendStatus);
                            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(oldConversation);
                        }

                        // The contact row is created when missing, keyed by the current user and
                        // the conversation id, then written with insertOrReplace so an existing
                        // row is overwritten.
                        Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatConversation.getConversationID());

                        if (null == contacts) {
                            contacts = new Contacts();
                            contacts.setLoginClientId(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                            contacts.setClientID(chatConversation.getConversationID());
                        }
                        contacts.setNickname(response.getData().getName());
                        contacts.setPortrait(response.getData().portrait);
                        // Sex is copied only when the response carries one, so an existing contact
                        // keeps its stored value when the server sends none.
                        if (response.getData().sex != null) {
                            contacts.setSex(response.getData().sex);
                        }
                        contacts.setContactType(response.getData().friendStatus);
                        FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);

                    }
                    return response;
                });
        // The subscription is not kept. A FriendEvent is posted only for a successful response and
        // only when isUpdate is true; refreshConversationUser passes false, so that path only
        // refreshes the database. Errors are logged and otherwise dropped.
        applySchedulers(result).subscribe(apiResponse -> {
            if (apiResponse.isSuccess()) {
                if (isUpdate) {
                    RxBus.getInstance().post(new FriendEvent(chatConversation.getConversationID()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLog.logThrowable(throwable);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadTranslatorUserInfo(ChatMessage chatMessage, boolean isUpdate) {
        // Needs the translator JSON on the message; it is parsed with Gson, and the fetch is
        // skipped when that JSON already holds a portrait.
        if (chatMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(chatMessage.getTranslatorInfo())) {
            return;
        }
        ChatMessageTranslatorJson translator = SessionLocator.getInstance().getGson().fromJson(chatMessage.getTranslatorInfo(), ChatMessageTranslatorJson.class);
        if (!TextUtils.isEmpty(translator.getPortrait())) {
            return;
        }

        // Fetches the translator by uid, writes portrait and nickname back into the JSON stored on
        // the message, updates the message row, then upserts a User row keyed by the same uid.
        Flowable<ApiResponse<UserResult>> result = FrameBusManager.getInstance().getApiClient().getUserApi().addFriend(translator.getUid())
                .map(response -> {
                    if (response.isSuccess() && response.getData() != null) {
                        translator.setPortrait(response.getData().portrait);
                        translator.setNickname(response.getData().getName());
                        chatMessage.setTranslatorInfo(SessionLocator.getInstance().getGson().toJson(translator));
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);

                        // A missing User row is created fresh; clientId, nickname and portrait are
                        // overwritten either way before insertOrReplaceUser.
                        User user = FrameBusManager.getInstance().getBusinessDatabase().userDao().searchUsers(translator.getUid());

                        if (null == user) {
                            user = new User();
                        }
                        user.clientId = translator.getUid();
                        user.nickname = translator.getNickname();
                        user.portrait = translator.getPortrait();
                        FrameBusManager.getInstance().getBusinessDatabase().userDao().insertOrReplaceUser(user);
                    }
                    return response;
                });

        // On success with isUpdate set, a ChatMessageStatus refresh is posted for the same message
        // object whose translator JSON was rewritten above; failures are only logged.
        applySchedulers(result).subscribe(userResult -> {
                            if (userResult.isSuccess()) {
                                if (isUpdate) {
                                    RxBus.getInstance().post(new ChatMessageStatus(chatMessage, true));//刷新消息
                                }
                            }
                        }
                         ,
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logThrowable(throwable);
                    }
                });
    }

    public Flowable<List<ChatMessage>> loadMessagesWithStatus(int msgStatus) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ChatMessage>> emitter) throws Exception {
                // Reads every message of the current user with the given status; a null result
                // becomes an empty list, so subscribers get a single list emission.
                List<ChatMessage> messageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchChatMsgWithMsgStatus(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), msgStatus);
                emitter.onNext(messageList == null ? new ArrayList<>() : messageList);
            }
        }, BackpressureStrategy.BUFFER));
    }

    public Conversation buildConversation(ChatMessage chatMessage) {
        // Builds an unsaved conversation from a message: the chat id becomes the conversation id,
        // the sender id the owner id, and the message text the preview; nothing is written to the
        // database.
        Conversation conversation = new Conversation();
        conversation.setConversationID(chatMessage.getChatClientID());
        conversation.setConversationClientID(chatMessage.getClientID());
        conversation.setContent(chatMessage.getMsgContent());
        return conversation;
    }


    public Map<String, List<ChatMessage>> groupByChatClientId(List<ChatMessage> entityList) {
        // Groups messages by chat id in a HashMap. Within a group the input order is kept, but the
        // order of the groups is not. Example: A(chat x), B(chat y), C(chat x) gives x to [A, C]
        // and y to [B].
        Map<String, List<ChatMessage>> tempGroup = new HashMap<>();
        for (ChatMessage item : entityList) {
            List<ChatMessage> list = tempGroup.get(item.getChatClientID());
            if (null == list) {
                list = new ArrayList<>();
                list.add(item);
                tempGroup.put(item.getChatClientID(), list);
            } else {
                list.add(item);
            }
        }
        return tempGroup;
    }

    public Flowable<List<Conversation>> loadConversations() {
        Flowable<List<Conversation>> result = Flowable.create(new FlowableOnSubscribe<List<Conversation>>() {
            @Override
            public void subscribe(FlowableEmitter<List<Conversation>> emitter) throws Exception {
                // Loads every conversation of the current user; a null or empty result emits an
                // empty list, otherwise the list is emitted after the loop below has refreshed
                // unread counts.
                List<Conversation> conversationList = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                        .searchConversation(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                if (null == conversationList || conversationList.isEmpty()) {
                    emitter.onNext(new ArrayList<>());
                } else {

                    for (Conversation chatConversation : conversationList) {
                        // A customType of 100 only skips the caching and unread refresh; the
                        // conversation stays in the emitted list.
                        if (chatConversation.getCustomType() == 100) {
                            continue;
                        }

                        ChatSessionManager.getInstanceOrNull().cacheConversationUser(chatConversation);

                        // Conversations of type 99, the type updateConversationForSystemMessage
                        // writes, keep their stored unread count and push it into the session
                        // manager. Other conversations get a count from queryUnreadCount, and the
                        // row is rewritten only when that count differs from the stored one.
                        if (chatConversation.getCustomType() == 99) {
                            ChatSessionManager.getInstanceOrNull().setUnreadCount(chatConversation.getConversationID(), chatConversation.getUnReadCount());
                        } else {
                            //刷新未读消息显示
                            int unreadCount = ChatSessionManager.getInstanceOrNull().queryUnreadCount(chatConversation.getConversationID());
                            if (chatConversation.getUnReadCount() != unreadCount) {
                                chatConversation.setUnReadCount(unreadCount);
                                FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(chatConversation);
                            }
                        }
                    }

                    emitter.onNext(conversationList);
                }
            }
        }, BackpressureStrategy.BUFFER).onErrorReturn(new Function<Throwable, List<Conversation>>() {
            @Override
            public List<Conversation> apply(@NonNull Throwable throwable) throws Exception {
                // Any error in the loop is logged and replaced by an empty list, so subscribers
                // never see an error from this Flowable.
                AppLog.logThrowable(throwable);
                return new ArrayList<>();
            }
        });
        return applySchedulers(result);
    }


    public void initDuplicateFilter() {
        // Runs on Schedulers.io with no consumer, so the emitted marker string is not read by
        // anyone and the work is fire and forget.
        Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Object> emitter) throws Exception {
                // Seeds the deduplicator with every stored chat message of the current user;
                // addChatMessages returns an index that is later passed on to the pull.
                List<ChatMessage> chatMessageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchAllChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                //先将聊天消息 标识位存储
                Long chatIndex = MessageDeduplicator.getInstance().addChatMessages(chatMessageList);

                List<SystemMessage> systemMessageList = FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                        .searchAllSystemMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                Long systemIndex = MessageDeduplicator.getInstance().addSystemMessages(systemMessageList);
                System.out.println("initDupMsg 初始化消息过滤器完成，标识位：" + chatIndex + " | " + systemIndex);
                emitter.onNext("dup system ok");
                // The pull is started last because it takes both indexes, from chat and system
                // messages, as its arguments; the string emitted before it is not consumed.
                TranslatorMqttClient.getInstance().setIndexIdsAndPull(chatIndex, systemIndex);

            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).subscribe();
    }

    public Flowable<Conversation> openChat(OpenChatBean openBean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<Conversation>() {
            @Override
            public void subscribe(FlowableEmitter<Conversation> emitter) throws Exception {
                // Finds the conversation for the current user and the target uid. A missing one is
                // inserted with the name, portrait and session id from the bean.
                String currentUserId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
                Conversation chatConversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                        .searchConversation(currentUserId, openBean.uid);
                if (null == chatConversation) {
                    chatConversation = new Conversation();
                    chatConversation.conversationClientID = currentUserId;
                    chatConversation.conversationID = openBean.uid;
                    chatConversation.nameTitle = openBean.name;
                    chatConversation.portrait = openBean.portrait;
                    chatConversation.setServerSessionId(openBean.sessionId);

                    FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                            .insertConversation(chatConversation);
                } else {
                    boolean shouldUpdate = false;
                    // The session id is replaced only when the bean carries a non-empty one that
                    // differs; name and portrait are replaced whenever they differ, even when the
                    // bean's value is empty or null.
                    if (!TextUtils.isEmpty(openBean.sessionId) && !TextUtils.equals(chatConversation.getServerSessionId(), openBean.sessionId)) {
                        chatConversation.setServerSessionId(openBean.sessionId);
                        shouldUpdate = true;
                    }
                    if (!TextUtils.equals(chatConversation.nameTitle, openBean.name)) {
                        chatConversation.nameTitle = openBean.name;
                        shouldUpdate = true;
                    }
                    if (!TextUtils.equals(chatConversation.portrait, openBean.portrait)) {
                        chatConversation.portrait = openBean.portrait;
                        shouldUpdate = true;
                    }
                    // The row is written only if one of the three checks changed something, which
                    // avoids a database write on every reopen.
                    if (shouldUpdate) {
                        FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                                .updateConversation(chatConversation);
                    }
                }
                // The conversation is emitted and a ConversationEvent posted in both the insert
                // and the update case, even when nothing was written.
                emitter.onNext(chatConversation);
                //刷新conversation所在列表
                RxBus.getInstance().post(new ConversationEvent(chatConversation));
            }
        }, BackpressureStrategy.BUFFER));
    }

    public ChatMessage saveReceivedChatMessage(ChatEvent event) {
        ChatMessage chatMessage = event.getChatMessage();
        // A message with no owner id is assigned to the current user before any lookup depends on
        // it.
        if (TextUtils.isEmpty(chatMessage.getClientID())) {
            chatMessage.setClientID(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
        }


        // Computed before the message is stored, because needShowTimeLine falls back to the newest
        // stored message and would otherwise compare the message with itself; it also moves the
        // chat's time cursor.
        boolean showTimeLine = needShowTimeLine(chatMessage.getMsgTimeLine(), chatMessage.getChatClientID());
        // Chat type 0 takes translator data from the session manager: the translator JSON, the
        // session id if the message has none, and both language ids.
        if (chatMessage.getChatType() == 0) {
            //转换翻译器状态
            if (chatMessage.getTranslatorType() == -1) {
                // A type of -1 is replaced using getTranslatorType: 2 when robot translation is
                // on, 1 when a translator is online, otherwise 0.
                chatMessage.setTranslatorType(getTranslatorType(chatMessage.getChatClientID()));
            }
            chatMessage.setTranslatorInfo(ChatSessionManager.getInstanceOrNull().getTranslatorJson(chatMessage.getChatClientID()));

            //获取当前消息的会话标识和源目标语言
            if (TextUtils.isEmpty(chatMessage.getTranslatorSession())) {
                chatMessage.setTranslatorSession(ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(chatMessage.getChatClientID()));//标记消息使用的translator_session
            }
            chatMessage.setSource(ChatSessionManager.getInstanceOrNull().getRobotLanguageId1(chatMessage.getChatClientID()));
            chatMessage.setDest(ChatSessionManager.getInstanceOrNull().getRobotLanguageId2(chatMessage.getChatClientID()));
            // For type 2 the translator session is overwritten with the robot user id, even when
            // it was set just above.
            if (chatMessage.getTranslatorType() == 2) {
                chatMessage.setTranslatorSession(ChatSessionManager.getInstanceOrNull().getRobotUserId(chatMessage.getChatClientID()));
            }

        } else if (chatMessage.getChatType() == 2) {
            // Chat type 2 uses the session's translator JSON when there is one; otherwise it
            // builds JSON with the extra client id as uid and null nickname and portrait.
            if (!TextUtils.isEmpty(ChatSessionManager.getInstanceOrNull().getTranslatorJson(chatMessage.getChatClientID()))) {
                chatMessage.setTranslatorInfo(ChatSessionManager.getInstanceOrNull().getTranslatorJson(chatMessage.getChatClientID()));
            } else {
                ChatMessageTranslatorJson translatorJson = new ChatMessageTranslatorJson(chatMessage.getExtraClientId(), null, null);
                chatMessage.setTranslatorInfo(SessionLocator.getInstance().getGson().toJson(translatorJson));
            }

        }
        chatMessage.setShowTimeLine(showTimeLine);
        // The read state is chosen from isNormalChat on the message's own chat id, so only a
        // message for the open normal chat counts. When that holds, the message is stored as read
        // (4). Otherwise it is stored as received (3).
        if (ChatSessionManager.getInstanceOrNull().isNormalChat(chatMessage.getChatClientID())) {
            chatMessage.setMsgStatus(4);//先假设消息-已读
        } else {
            chatMessage.setMsgStatus(3);//已接受
            // Only messages for a chat that is not open and with translator type 2 are machine
            // translated here. translateMessage is started before the insert below and re-reads
            // the row by msgID when its response arrives.
            if (chatMessage.getTranslatorType() == 2) {
                translateMessage(chatMessage);
            }
        }
        // Inserted only after every field above has been filled, so the stored row already carries
        // its status, divider flag and translator data.
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().insertChatMsg(chatMessage);

        // When the owner id equals the chat id, as for the guide cards built by insertGuideCard,
        // the face-chat check decides which events go out; otherwise the normal-chat check does.
        if (TextUtils.equals(chatMessage.getClientID(), chatMessage.getChatClientID())) {

            // With the face chat open, a QueueEntry of kind 1 is posted with the message's index
            // id, then a ChatMessageStatus refresh.
            if (ChatSessionManager.getInstanceOrNull().isFaceChat(chatMessage.getChatClientID())) {
                RxBus.getInstance().post(new QueueEntry(1, chatMessage.getIndexId()));
                // For chat type 2, translator details are fetched only when neither the message
                // JSON nor the stored User row has a portrait, and the fetch posts its own refresh
                // when done.
                if (chatMessage.getChatType() == 2) {
                    ChatMessageTranslatorJson chatMessageTranslatorJson = SessionLocator.getInstance().getGson().fromJson(chatMessage.getTranslatorInfo(), ChatMessageTranslatorJson.class);
                    if (TextUtils.isEmpty(chatMessageTranslatorJson.getPortrait())) {
                        User userEntity = FrameBusManager.getInstance().getBusinessDatabase().userDao().searchUsers(chatMessageTranslatorJson.getUid());
                        if (null == userEntity || TextUtils.isEmpty(userEntity.portrait)) {
                            loadTranslatorUserInfo(chatMessage, true);
                        }
                    }
                }
                RxBus.getInstance().post(new ChatMessageStatus(chatMessage, true));//刷新消息
            } else {
                // Offline messages for a chat that is not open post no queue entry at all; live
                // ones post kind 0.
                if (!event.isOffLineMsg()) {
                    RxBus.getInstance().post(new QueueEntry(0, chatMessage.getIndexId()));
                }
            }
        } else {
            // Same split for normal chats: an open chat gets a kind-1 entry and a ChatMessageState
            // refresh, a closed one gets kind 0 unless the message came offline.
            if (ChatSessionManager.getInstanceOrNull().isNormalChat(chatMessage.getChatClientID())) {
                RxBus.getInstance().post(new QueueEntry(1, chatMessage.getIndexId()));
                RxBus.getInstance().post(new ChatMessageState(chatMessage, true));//刷新消息
            } else {
                if (!event.isOffLineMsg()) {
                    RxBus.getInstance().post(new QueueEntry(0, chatMessage.getIndexId()));
                }
            }
        }
        return chatMessage;
    }

    public void insertGuideCard(int guideCardType) {
        //引导消息卡
        ChatMessage chatMessage = new ChatMessage();
        // Builds a local guide card with a random UUID as msgID and a null index id, so the
        // QueueEntry posted later carries null.
        chatMessage.setMsgID(UUID.randomUUID().toString());
        // The card JSON takes the type, the next type (type plus one) and a flag that is true
        // below 3. Example: type 1 gives next type 2 with the flag true; type 3 gives next type 4
        // with the flag false.
        MessageGuideCardJson guideCardBean = new MessageGuideCardJson(guideCardType, guideCardType + 1, guideCardType < 3);
        chatMessage.setMsgContent(new Gson().toJson(guideCardBean));
        // This status is replaced in saveReceivedChatMessage, which sets 4 or 3 depending on
        // whether the chat is the open normal chat.
        chatMessage.setMsgStatus(4);
        // Owner and chat id are both the face chat uid, so saveReceivedChatMessage takes its
        // face-chat branch; chat type 0 also makes it fill translator data.
        chatMessage.setClientID(ChatSessionManager.getInstanceOrNull().getChatUid(true));
        chatMessage.setChatClientID(ChatSessionManager.getInstanceOrNull().getChatUid(true));
        chatMessage.setShowWhere(2);
        chatMessage.setMsgContentType(52);
        chatMessage.setMsgTime(IdGenerator.getCurrentTime());
        chatMessage.setMsgTimeLine(System.currentTimeMillis());
        chatMessage.setChatType(0);
        chatMessage.setIndexId(null);
        chatMessage.setServerSessionId(ChatSessionManager.getInstanceOrNull().getChatSessionId(true));
        ChatEvent event = new ChatEvent(chatMessage);
        saveReceivedChatMessage(event);
    }


    /**
     * 保存接收的系统通知
     */
    public SystemMessage saveReceivedSystemMessage(SystemMessageEvent event) {
        SystemMessage systemMessage = event.getMessage();
        // This uses the system conversation id before setConversationId below, and it moves that
        // conversation's time cursor.
        boolean isMsgDate = needShowDateLine(systemMessage.getMsgDate(), ChatSessionManager.getInstanceOrNull().getSystemConversationId());
        // The owner and conversation ids are overwritten on the incoming object before the insert,
        // so whatever the event carried for them is replaced.
        systemMessage.setClientId(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
        systemMessage.setConversationId(ChatSessionManager.getInstanceOrNull().getSystemConversationId());
        systemMessage.setShowMsgDate(isMsgDate);

        //判断是否是当前系统通知界面的消息, 是则已读, 不是则收到
        boolean isCurrentSessionMsg = ChatSessionManager.getInstanceOrNull().isCurrentSession(systemMessage.getConversationId());
        // The open-session check runs on the conversation id just set: an open system conversation
        // stores state 4, any other state 3.
        if (isCurrentSessionMsg) {
            systemMessage.setMsgState(4);
        } else {
            systemMessage.setMsgState(3);
        }

        FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao().insertSystemMessage(systemMessage);
        // An open session posts a kind-3 QueueEntry and a UI event; a closed one posts kind 2
        // unless the event flag is set, in which case nothing goes out.
        if (isCurrentSessionMsg) {
            RxBus.getInstance().post(new QueueEntry(3, systemMessage.getIndexId()));
            // Uses the SystemMessageEvent from the chat.message package, a different class from
            // the frame_bus event this method receives.
            RxBus.getInstance().post(new com.beldabex.frame_ui.chat.message.SystemMessageEvent(systemMessage));
        } else {
            if (!event.isFlag()) {
                RxBus.getInstance().post(new QueueEntry(2, systemMessage.getIndexId()));
            }
        }
        return systemMessage;
    }

    /**
     * 是否显示时间分割线
     */
    private boolean needShowDateLine(long msgDate, String conversationId) {
        // This shares the cursor map with needShowTimeLine, keyed by conversationId. It also falls
        // back to the last stored system message and moves the cursor on every call.
        Long lastTime = TranslatorMqttClient.getInstance().getClientIndex(conversationId);
        // Same cursor logic as needShowTimeLine, but the fallback reads msgDate from the newest
        // stored system message of the conversation.
        if (lastTime == null || lastTime == 0) {
            SystemMessage systemMessage = FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                    .searchLastChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), conversationId);
            lastTime = systemMessage != null ? systemMessage.getMsgDate() : 0;
        }

        // The result is true when exceedsInterval reports the normalized gap is beyond 300; the
        // cursor is then set to this message's date.
        boolean absTenMinute = IdGenerator.exceedsInterval(IdGenerator.normalizeTime(msgDate),
                IdGenerator.normalizeTime(lastTime), 300);
        //更新最新的消息时间Index
        TranslatorMqttClient.getInstance().setClientIndex(conversationId, msgDate);

        return absTenMinute;
    }

    public ChatMessage saveOrUpdateChatMessage(ChatEvent event) {
        //先判断消息是否已经存在, 存在则更新, 不存在则新建;
        ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchChatMsgWithID(event.getChatMessage().getMsgID());

        // A msgID not yet stored is a new message: it is saved through saveReceivedChatMessage and
        // then its conversation is rewritten.
        if (null == chatMessage) {
            //消息不存在, 创建新消息;
            chatMessage = saveReceivedChatMessage(event);
            //更新对应会话
            updateConversationForReceived(chatMessage);
        } else {
            //消息存在,更新消息内容(状态,翻译结果等)

            if (event.getReceiveType() == 1) {
                //1. 翻译完成时
                applyTranslationResult(chatMessage, event.getChatMessage());
            } else {
                //2. 放弃翻译时
                ignoreTranslation(chatMessage, event.getChatMessage().getMsgID());
            }
            // For a stored message, receive type 1 copies the translation onto the stored row and
            // any other type marks it ignored; either way a kind-6 QueueEntry is posted with the
            // incoming message's index id, not the stored one.
            RxBus.getInstance().post(new QueueEntry(6, event.getChatMessage().getIndexId()));
        }

        // Both applyTranslationResult and ignoreTranslation change the stored object they receive,
        // so these refresh events carry the updated fields. A new message for an open chat gets a
        // refresh here and another inside saveReceivedChatMessage.
        if (TextUtils.equals(chatMessage.getClientID(), chatMessage.getChatClientID())) {

            if (ChatSessionManager.getInstanceOrNull().isFaceChat(chatMessage.getChatClientID())) {
                RxBus.getInstance().post(new ChatMessageStatus(chatMessage, true, true));//刷新消息
            }
        } else {
            if (ChatSessionManager.getInstanceOrNull().isNormalChat(chatMessage.getChatClientID())) {
                RxBus.getInstance().post(new ChatMessageState(chatMessage, true, true));//刷新消息
            }
        }
        return chatMessage;
    }


    public ChatMessage saveChatBean(ChatBean chatBean) {
        // Maps an outgoing ChatBean onto a new message row; msgTime comes from IdGenerator, while
        // the timeline and divider flag are taken from the bean as they are.
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgID(chatBean.id);
        chatMessage.setMsgTime(IdGenerator.getCurrentTime());
        chatMessage.setMsgTimeLine(chatBean.msgTimeLine);
        chatMessage.setShowTimeLine(chatBean.showTimeLine);
        chatMessage.setClientID(chatBean.uid);
        chatMessage.setChatClientID(chatBean.chatUid);
        chatMessage.setMsgStatus(chatBean.status);
        chatMessage.setShowWhere(chatBean.getMsgPosition());
        chatMessage.setMsgContentType(chatBean.viewType);
        chatMessage.setFromName(chatBean.name);
        chatMessage.setMsgContent(chatBean.content);
        chatMessage.setChatType(chatBean.chatType);
        chatMessage.setExtraClientId(chatBean.extraId);
        // An @-nickname is stored as JSON in the content extra field; without one the field is
        // left unset.
        if (!TextUtils.isEmpty(chatBean.atNickname)) {
            ChatMessageContentExtraJson chatMessageContentExtraJson = new ChatMessageContentExtraJson(chatBean.atNickname);
            chatMessage.setMsgContentExtra(SessionLocator.getInstance().getGson().toJson(chatMessageContentExtraJson));
        }
        chatMessage.setServerSessionId(chatBean.sessionId);
        chatMessage.setOriginalObjID(chatBean.mediaId);

        chatMessage.setFilePath(chatBean.filePath);
        chatMessage.setThumbnailFilePath(chatBean.thumbnailFilePath);
        chatMessage.setMediaDuration(chatBean.mediaDuration);
        // Only content types 1, 3, 4, 6 and 10 get a file-info JSON, built from the image, file,
        // video, web-url and translate beans; other types leave it unset.
        switch (chatMessage.getMsgContentType()) {
            case 1:
                chatMessage.setFileInfoJson(SessionLocator.getInstance().getGson().toJson(new MessageContentImage(chatBean.mediaId, chatBean.mediaWidth, chatBean.mediaHeight)));
                break;
            case 3:
                // A file length of 0 is stored as null in the JSON.
                chatMessage.setFileInfoJson(SessionLocator.getInstance().getGson().toJson(new MessageContentFile(chatBean.fileLength == 0 ? null : chatBean.fileLength, chatBean.fileName, chatBean.mediaId)));
                break;
            case 4:
                chatMessage.setFileInfoJson(SessionLocator.getInstance().getGson().toJson(new MessageContentVideo(chatBean.mediaDuration, chatBean.mediaId, chatBean.mediaWidth, chatBean.mediaHeight)));
                break;
            case 6:
                chatMessage.setFileInfoJson(SessionLocator.getInstance().getGson().toJson(new MessageContentWebUrl(chatBean.webUrlTitle, chatBean.webUrlContent, chatBean.webUrlIconLink, chatBean.webUrlLink)));
                break;
            case 10:
                chatMessage.setFileInfoJson(SessionLocator.getInstance().getGson().toJson(new MessageContentTranslate(chatBean.contentJson, chatBean.translationResultJson, chatBean.shareTranUrl, chatBean.shareTranSourceType, chatBean.shareTranDestType)));
                break;
        }
        // The upload mission id is kept as hdKey, which uploadMediaBatch later uses as the upload
        // task id.
        chatMessage.setHdKey(chatBean.uploadMisId);
        // For chat type 0 the translator fields come from the bean, except the translator JSON
        // which comes from the session manager; type 2 then overwrites the session with the robot
        // user id.
        if (chatMessage.getChatType() == 0) {

            chatMessage.setTranslatorSession(chatBean.translatorSession);
            chatMessage.setTranslatorType(chatBean.translatorType);
            chatMessage.setTranslatorInfo(ChatSessionManager.getInstanceOrNull().getTranslatorJson(chatMessage.getChatClientID()));
            chatMessage.setSource(chatBean.source);
            chatMessage.setDest(chatBean.dest);

            if (chatMessage.getTranslatorType() == 2) {
                chatMessage.setTranslatorSession(ChatSessionManager.getInstanceOrNull().getRobotUserId(chatMessage.getChatClientID()));
            }

        }
        // The message is inserted first so the conversation update below can point its message id
        // and preview at a stored row.
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().insertChatMsg(chatMessage);

        Conversation chatConversation = updateConversationFromMessage(chatMessage);
        //刷新conversation所在列表
        RxBus.getInstance().post(new ConversationEvent(chatConversation));
        return chatMessage;
    }

    /**
     * 检查消息是否存在
     */
    public Flowable<Boolean> checkMessageExists(String msgId) {
        // Emits true when a row with this msgID is stored, false otherwise; the raw Flowable type
        // is passed straight to applySchedulers.
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> emitter) throws Exception {
                ChatMessage existingMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchChatMsgWithID(msgId);
                emitter.onNext(existingMessage != null);
            }
        }, BackpressureStrategy.BUFFER);
        return applySchedulers(flowable);
    }

    public Flowable<ChatMessage> sendUploadedMessage(ChatMessage message) {
        // A media message without an uploaded object id is not sent: it is stored with status 5,
        // the status also used for failed uploads, and returned at once.
        if (TextUtils.isEmpty(message.getOriginalObjID())) {
            AppLogger.log("消息媒体文件未上传: " + message.getMsgID());
            message.setMsgStatus(5);
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(message);
            // This early result is not passed through applySchedulers, so it arrives on the
            // subscriber's thread.
            return Flowable.just(message);
        }
        // Sends through TranslatorMqttClient and writes the returned message to the database as a
        // whole, replacing the stored fields with the sent ones.
        return applySchedulers(TranslatorMqttClient.getInstance().sendChatMessage(message)
                .map(new Function<ChatMessage, ChatMessage>() {
                    @Override
                    public ChatMessage apply(@NonNull ChatMessage chatMessage) throws Exception {
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                        return chatMessage;
                    }
                }));
    }

    public Flowable<ChatMessage> syncMessageStatus(ChatMessage message) {
        // Sends the message, then re-reads the stored row by msgID and copies only the status onto
        // it, so other fields changed in the database meanwhile survive.
        return applySchedulers(TranslatorMqttClient.getInstance().sendChatMessage(message)
                .map(new Function<ChatMessage, ChatMessage>() {
                    @Override
                    public ChatMessage apply(@NonNull ChatMessage chatMessage) throws Exception {
                        ChatMessage modelChatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(chatMessage.getMsgID());
                        if (null != modelChatMessage) {
                            modelChatMessage.setMsgStatus(chatMessage.getMsgStatus());
                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(modelChatMessage);
                        }
                        // Returns the sent message, not the stored row; a row missing from the
                        // database is skipped without error.
                        return chatMessage;
                    }
                }));
    }

    @SuppressLint("CheckResult")
    public void uploadMediaBatch(List<ChatMessage> messages) {
        // Works one chat group at a time; messages within a group keep their input order.
        Map<String, List<ChatMessage>> temp = groupByChatClientId(messages);
        for (String chatClientID : temp.keySet()) {
            List<ChatMessage> tempList = temp.get(chatClientID);
            if (tempList == null) {
                continue;
            }
            List<Flowable<ChatMessage>> tempFinishList = new ArrayList<>();
            UploadTask.UploadTaskBuilder uploadTaskBuilder = UploadTask.UploadTaskBuilder.create();
            for (ChatMessage item : tempList) {
                // Content type 0 has nothing to upload and is sent at once; every other type is
                // only added to the upload task here and not sent.
                if (item.getMsgContentType() == 0) {
                    //类型为 0 的消息不经过上传, 直接发送
                    tempFinishList.add(syncMessageStatus(item));
                } else {
                    // The task id comes from the message's hdKey, which saveChatBean filled from
                    // the bean's upload mission id.
                    uploadTaskBuilder.withId(item.getHdKey());
                    // Content type 1 is added with file kind 0, every other media type with kind
                    // 1; the type defaults to 2 when the task has none yet.
                    uploadTaskBuilder.addFile(item.getMsgContentType() == 1 ? 0 : 1, new File(item.getFilePath()));
                    uploadTaskBuilder.withTypeIfEmpty(item.getHdKey(), 2);
                    uploadTaskBuilder.withId(item.getHdKey());
                }
            }
            //创建上传任务
            FrameBusManager.getInstance().getDataRepository().addUploadTask(uploadTaskBuilder.build());
            // The upload task is built and queued even when the group holds only type-0 messages.
            // Flowable.concat subscribes the sends in turn, and each result posts a
            // ChatMessageState refresh; errors are only logged.
            if (!tempList.isEmpty()) {
                Flowable.concat(tempFinishList).subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage chatMessage) throws Exception {
                        //更新UI发送中状态, 已发送等待发送结果.
                        RxBus.getInstance().post(new ChatMessageState(chatMessage, false));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logThrowable(throwable);
                    }
                });
            }
        }
    }

    @SuppressLint("CheckResult")
    public void resendPendingMessages(List<ChatMessage> messages) {
        // Resends grouped by chat: type 0 and media that already has an object id go through
        // syncMessageStatus, while media without an object id is marked status 5 and shown as
        // failed without sending.
        Map<String, List<ChatMessage>> temp = groupByChatClientId(messages);
        for (String chatClientID : temp.keySet()) {
            List<ChatMessage> tempList = temp.get(chatClientID);
            if (tempList == null) {
                continue;
            }
            List<Flowable<ChatMessage>> tempFinishList = new ArrayList<>();
            for (ChatMessage item : tempList) {
                if (item.getMsgContentType() == 0) {
                    tempFinishList.add(syncMessageStatus(item));
                } else if (TextUtils.isEmpty(item.getOriginalObjID())) {
                    item.setMsgStatus(5);
                    FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(item);

                    //更新消息状态
                    RxBus.getInstance().post(new ChatMessageState(item, false));
                } else {
                    tempFinishList.add(syncMessageStatus(item));
                }
            }
            if (!tempList.isEmpty()) {
                // The sends of one group are chained with concat, so they run in order; an empty
                // send list completes at once without posting anything.
                Flowable.concat(tempFinishList).subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage chatMessage) throws Exception {
                        //更新UI发送中状态, 已发送等待发送结果.
                        RxBus.getInstance().post(new ChatMessageState(chatMessage, false));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logThrowable(throwable);
                    }
                });
            }
        }
    }

    public Conversation updateConversationFromMessage(ChatMessage chatMessage) {
        // Rewrites the conversation for an outgoing message, keyed by the message's owner and chat
        // id; used by saveChatBean, which posts the ConversationEvent itself.
        Conversation chatConversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                .searchConversation(chatMessage.clientID, chatMessage.chatClientID);

        // Tracks whether the row existed so the write below picks update or insert.
        boolean isUpdateConversation = true;
        if (null == chatConversation) {
            chatConversation = new Conversation();
            isUpdateConversation = false;
        }
        chatConversation.setConversationClientID(chatMessage.getClientID());
        chatConversation.setConversationID(chatMessage.getChatClientID());
        // An empty session id on the message keeps the conversation's stored one.
        if (!TextUtils.isEmpty(chatMessage.getServerSessionId())) {
            chatConversation.setServerSessionId(chatMessage.getServerSessionId());
        }
        OpenChatBean openChatBean = ChatSessionManager.getInstanceOrNull().getNormalChatBean();
        // Name and portrait come from the open normal-chat bean when it is this chat; otherwise
        // chat type 0 reads the contact, falling back to the sender name, and other chat types
        // keep the stored name.
        if (openChatBean != null && TextUtils.equals(openChatBean.uid, chatMessage.getChatClientID())) {
            chatConversation.setNameTitle(openChatBean.name);
            chatConversation.setPortrait(openChatBean.portrait);
        } else if (chatMessage.getChatType() == 0) {
            Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatMessage.getChatClientID());
            if (contacts != null) {
                chatConversation.setNameTitle(contacts.getNickname());
                chatConversation.setPortrait(contacts.getPortrait());
                chatConversation.setFriendStatus(contacts.getContactType());
            } else {
                chatConversation.setNameTitle(chatMessage.getFromName());
            }
        }

        chatConversation.setContentType(chatMessage.getMsgContentType());
        // Content type 50 is stored through replaceTextConfigs with the message's hdKey; other
        // types keep the raw text as preview.
        if (chatMessage.getMsgContentType() == 50) {
            chatConversation.setContent(RichTextUtils.replaceTextConfigs(chatMessage.getMsgContent(), chatMessage.getHdKey()));
        } else {
            chatConversation.setContent(chatMessage.getMsgContent());
        }
        chatConversation.setConversationMsgID(chatMessage.getMsgID());
        chatConversation.setCustomType(chatMessage.getChatType());
        //更新会话未读消息
        if ((chatMessage.getShowWhere() != 1) && !ChatSessionManager.getInstanceOrNull().isNormalChat(chatConversation.getConversationID())) {
            // The unread count is recomputed only when the message's showWhere is not 1 and the
            // chat is not the open normal chat; then chat types 1 and 2 replace the preview with
            // the fixed marker string that refreshConversationUnread later swaps back.
            chatConversation.setUnReadCount(ChatSessionManager.getInstanceOrNull().queryUnreadCount(chatConversation.getConversationID()));
            if ((chatMessage.getChatType() == 1) || (chatMessage.getChatType() == 2)) {
                chatConversation.setContent("[@LW-HISIR.AT.MESSAGE]");
            }
        }
        // The conversation date is the message timeline, not msgTime.
        chatConversation.setMsgDate(chatMessage.getMsgTimeLine());

        if (isUpdateConversation) {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(chatConversation);
        } else {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().insertConversation(chatConversation);
        }
        return chatConversation;
    }


    public Flowable<Boolean> markGuideCardRead(ChatBean guideCard) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Boolean> emitter) throws Exception {
                // Looks up the stored card by the current user and the bean's id; a stored card is
                // rewritten with its next-show flag cleared.
                if (guideCard != null) {
                    ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                            .searchChatMsgWithID(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), guideCard.id);
                    if (chatMessage != null) {
                        // This local guideCard hides the ChatBean parameter only inside this
                        // block; the insertGuideCard call below reads the parameter.
                        MessageGuideCardJson guideCard = new Gson().fromJson(chatMessage.getMsgContent(), MessageGuideCardJson.class);
                        if (guideCard != null) {
                            guideCard.setNextShow(false);
                        }
                        chatMessage.setMsgContent(new Gson().toJson(guideCard));
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                    }
                }
                // True is emitted before the next card is stored, so subscribers may run before
                // insertGuideCard has written it.
                emitter.onNext(true);
                // The next card type comes from the bean's guideCardNextType; with a null bean,
                // type 1 is inserted.
                insertGuideCard(guideCard == null ? 1 : guideCard.guideCardNextType);
            }
        }, BackpressureStrategy.BUFFER));
    }

    public void updateConversationForReceived(ChatMessage chatMessage) {
        // Rewrites the conversation for an incoming message, keyed by its owner and chat id, and
        // also handles user lookup, notification and unread events.
        Conversation chatConversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                .searchConversation(chatMessage.getClientID(), chatMessage.getChatClientID());
        boolean isUpdateConversation = true;
        if (null == chatConversation) {
            chatConversation = new Conversation();
            isUpdateConversation = false;
        }
        chatConversation.setConversationClientID(chatMessage.getClientID());
        chatConversation.setConversationID(chatMessage.getChatClientID());
        if (!TextUtils.isEmpty(chatMessage.getServerSessionId())) {
            chatConversation.setServerSessionId(chatMessage.getServerSessionId());
        }
        OpenChatBean openChatBean = ChatSessionManager.getInstanceOrNull().getNormalChatBean();
        // Set when a type-0 chat has no stored contact; the conversation then carries only the
        // sender name until the fetch below fills it in.
        boolean needUpdateUser = false;
        if (openChatBean != null && TextUtils.equals(openChatBean.uid, chatMessage.getChatClientID())) {
            chatConversation.setNameTitle(openChatBean.name);
            chatConversation.setPortrait(openChatBean.portrait);
        } else if (chatMessage.getChatType() == 0) {
            Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatMessage.getChatClientID());
            if (contacts == null) {
                needUpdateUser = true;
                chatConversation.setNameTitle(chatMessage.getFromName());
            } else {
                chatConversation.setNameTitle(contacts.getNickname());
                chatConversation.setPortrait(contacts.getPortrait());
                chatConversation.setFriendStatus(contacts.getContactType());
            }

        }

        // Preview, message id and type follow the same rules as updateConversationFromMessage,
        // including the type-50 rendering.
        chatConversation.setContentType(chatMessage.getMsgContentType());
        if (chatMessage.getMsgContentType() == 50) {
            chatConversation.setContent(RichTextUtils.replaceTextConfigs(chatMessage.getMsgContent(), chatMessage.getHdKey()));
        } else {
            chatConversation.setContent(chatMessage.getMsgContent());
        }
        chatConversation.setConversationMsgID(chatMessage.getMsgID());
        chatConversation.setCustomType(chatMessage.getChatType());
        //更新会话未读消息

        boolean isNormalChat = ChatSessionManager.getInstanceOrNull().isNormalChat(chatConversation.getConversationID());
        // The unread count and the marker preview for chat types 1 and 2 apply only when showWhere
        // is not 1 and the chat is not open.
        if ((chatMessage.getShowWhere() != 1) && !isNormalChat) {
            chatConversation.setUnReadCount(ChatSessionManager.getInstanceOrNull().queryUnreadCount(chatConversation.getConversationID()));
            if ((chatMessage.getChatType() == 1) || (chatMessage.getChatType() == 2)) {
                chatConversation.setContent("[@LW-HISIR.AT.MESSAGE]");
            }
        }
        chatConversation.setMsgDate(chatMessage.getMsgTimeLine());

        // The row is written before the user fetch so loadConversationUserInfo finds it and can
        // update it with the fetched name and portrait.
        if (isUpdateConversation) {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(chatConversation);
        } else {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().insertConversation(chatConversation);
        }

        if (needUpdateUser) {
            loadConversationUserInfo(chatConversation, true);
        }

        //刷新conversation所在列表
        RxBus.getInstance().post(new ConversationEvent(chatConversation));
        // A notification of kind 0 and a total-unread event go out whenever the chat is not open,
        // including messages whose showWhere is 1.
        if (!isNormalChat) {
            NotificationHelper.getInstance().showNotification(chatConversation, 0);
            //刷新未读消息
            RxBus.getInstance().post(new UnreadCountEvent(ChatSessionManager.getInstanceOrNull().getTotalUnreadCount()));
        }
    }

    public void updateConversationForSystemMessage(SystemMessage systemMessage) {
        // Rewrites the system conversation for a system message; the title and portrait are fixed
        // strings rather than data from the message.
        Conversation chatConversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                .searchConversation(systemMessage.getClientId(), systemMessage.getConversationId());
        boolean isUpdateConversation = true;
        if (null == chatConversation) {
            chatConversation = new Conversation();
            isUpdateConversation = false;
        }
        chatConversation.setConversationClientID(systemMessage.getClientId());
        chatConversation.setConversationID(systemMessage.getConversationId());
        chatConversation.setMsgDate(systemMessage.getMsgDate());
        chatConversation.setNameTitle("系统消息");
        chatConversation.setPortrait("系统消息默认图标");
        // An open system session resets the unread count to 0; otherwise the stored count grows by
        // one. Example: a stored count of 2 becomes 3.
        if (ChatSessionManager.getInstanceOrNull().isCurrentSession(chatConversation.getConversationID())) {
            chatConversation.setUnReadCount(0);
        } else {
            chatConversation.setUnReadCount(chatConversation.getUnReadCount() + 1);
        }
        // The preview is the message title, and the rendered body goes into the conversation draft
        // field.
        chatConversation.setContent(systemMessage.getTitle());
        chatConversation.setConversationDraft(RichTextUtils.replaceTextConfigs(systemMessage.getContent(), systemMessage.getContentConfig()));
        // Type 99 marks this as the system conversation, which makes loadConversations trust its
        // stored unread count.
        chatConversation.setCustomType(99);
        // The session manager's count is set before the write so the total-unread event below
        // already includes it.
        ChatSessionManager.getInstanceOrNull().setUnreadCount(chatConversation.getConversationID(), chatConversation.getUnReadCount());

        if (isUpdateConversation) {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(chatConversation);
        } else {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().insertConversation(chatConversation);
        }

        // Notification kind 1 and the total-unread event are sent only when the system session is
        // not open; the ConversationEvent is posted either way.
        if (!ChatSessionManager.getInstanceOrNull().isCurrentSession(chatConversation.getConversationID())) {
            NotificationHelper.getInstance().showNotification(chatConversation, 1);
            //刷新未读消息
            RxBus.getInstance().post(new UnreadCountEvent(ChatSessionManager.getInstanceOrNull().getTotalUnreadCount()));
        }

        //刷新conversation所在列表
        RxBus.getInstance().post(new ConversationEvent(chatConversation));
    }


    private void markNormalChatRead() {
        // Reads messages of the normal chat that still have status 3 and switches them to 4.
        final String currentUserId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
        final String chatClientId = ChatSessionManager.getInstanceOrNull().getChatUid(false);
        List<ChatMessage> waitingMessageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchChatMsgWithMsgStatus(currentUserId, chatClientId, 3);
        if (waitingMessageList == null || waitingMessageList.isEmpty()) {
            return;
        }
        List<Long> invisibleIds = new ArrayList<>();

        // Status and index id are collected together, so the receipts and the database write cover
        // the same messages.
        for (ChatMessage message : waitingMessageList) {
            if (null == message) {
                return;
            }
            message.setMsgStatus(4);
            invisibleIds.add(message.getIndexId());
        }
        //修改该会话消息已读回执
        TranslatorMqttClient.getInstance().sendReceipts(invisibleIds, 4, 1);
        // Receipts go out with arguments 4 and 1 before the rows are written, so the server may
        // see them read before the database does.
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(waitingMessageList);
    }

    public void markFaceChatRead() {
        // Same steps as markNormalChatRead, but for the face chat uid.
        List<ChatMessage> waitingMessageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchChatMsgWithMsgStatus(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), ChatSessionManager.getInstanceOrNull().getChatUid(true), 3);
        if (waitingMessageList == null || waitingMessageList.isEmpty()) {
            return;
        }
        List<Long> invisibleIds = new ArrayList<>();

        for (ChatMessage message : waitingMessageList) {
            if (null == message) {
                return;
            }
            message.setMsgStatus(4);
            invisibleIds.add(message.getIndexId());
        }
        //修改该会话消息已读回执
        TranslatorMqttClient.getInstance().sendReceipts(invisibleIds, 4, 1);
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(waitingMessageList);
    }

    public Flowable<ApiResponse> syncIndexIds(final String chatClientId) {
        // Finds the chat's messages through searchChatMsgWithIndexId and asks the server for their
        // index ids, sending the message ids in one request.
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> chatMessages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchChatMsgWithIndexId(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatClientId);
                emitter.onNext(chatMessages);
            }
        }, BackpressureStrategy.BUFFER).flatMap(new Function<List<ChatMessage>, Publisher<? extends ApiResponse>>() {
            @Override
            public Publisher<? extends ApiResponse> apply(@NonNull List<ChatMessage> chatMessages) throws Exception {
                if (!chatMessages.isEmpty()) {
                    // Joins message ids with a leading comma and then drops the first character.
                    // Example: ids a and b build ",a,b", and substring(1) gives "a,b".
                    StringBuilder msgIdsBuilder = new StringBuilder();
                    // 遍历列表，将每个消息的ID添加到StringBuilder中
                    for (ChatMessage message : chatMessages) {
                        msgIdsBuilder.append(",");
                        msgIdsBuilder.append(message.getMsgID());
                    }
                    String msgIds = msgIdsBuilder.substring(1);
                    return applySchedulers(FrameBusManager.getInstance().getApiClient().getChatApi().syncChatIndex(msgIds).map(new Function<ApiResponse<List<ChatSyncTimeLineDb>>, ApiResponse>() {
                        @Override
                        public ApiResponse apply(@NonNull ApiResponse<List<ChatSyncTimeLineDb>> listApiResponse) throws Exception {
                            if (listApiResponse.isSuccess() && listApiResponse.getData() != null) {
                                // Each server entry is matched to local messages by client message
                                // id; matches get the server's chat index as index id.
                                for (ChatSyncTimeLineDb _result : listApiResponse.getData()) {
                                    for (ChatMessage item : chatMessages) {
                                        if (TextUtils.equals(_result.getClientMsgId(), item.getMsgID())) {
                                            item.setIndexId(_result.getChatIndex());
                                        }
                                    }
                                }
                                // The whole list is written back after a successful response,
                                // including messages that found no match.
                                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessages);
                            }
                            return listApiResponse;
                        }
                    }));
                } else {
                    // With nothing to sync, an error result with code 1 is returned without a
                    // network call.
                    return Flowable.just(ApiResponse.errResult(1, "没有需要同步 indexId 的消息"));
                }
            }
        });
        return applySchedulers(flowable);
    }

    public Flowable<ChatBean> translateChatBean(ChatBean chatBean) {
        // Received messages translate from dest to source and sent ones from source to dest; the
        // last argument is 0 when whatMsgInApp() is 1, otherwise 1.
        final String src = chatBean.isReceiveMsg() ? chatBean.dest : chatBean.source;
        final String dest = chatBean.isReceiveMsg() ? chatBean.source : chatBean.dest;
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi()
                .robotTranslate(chatBean.content, src, dest, chatBean.whatMsgInApp() == 1 ? 0 : 1)
                .map(new Function<ApiResponse<RobotTranslateResult>, ChatBean>() {
                    @Override
                    public ChatBean apply(@NonNull ApiResponse<RobotTranslateResult> robotTranslateResultApiResponse) throws Exception {
                        // The stored row is read again so the status change builds on its current
                        // state rather than on the bean's.
                        ChatMessage originMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                                .searchChatMsgWithID(chatBean.id);
                        if (originMessage != null) {
                            //更新原始消息的翻译结果
                            if (robotTranslateResultApiResponse.isSuccess()) {
                                // On success, a status of 0 or 2 becomes 1 and any other becomes
                                // 3; the text goes to translationResult with type 0 in both cases.
                                // Example: a failed first try (2) followed by success gives 1, and
                                // a message already at 1 becomes 3.
                                if (originMessage.getTranslateResultStatus() == 0
                                        || originMessage.getTranslateResultStatus() == 2) {
                                    originMessage.setTranslateResultStatus(1);
                                } else {
                                    originMessage.setTranslateResultStatus(3);
                                }
                                originMessage.setTranslationResult(robotTranslateResultApiResponse.getData().result);
                                originMessage.setTranslateResultType(0);
                            } else {
                                // On a failed response, statuses 1 and 3 are kept and any other
                                // becomes 2.
                                if (originMessage.getTranslateResultStatus() == 1
                                        || originMessage.getTranslateResultStatus() == 3) {

                                } else {
                                    originMessage.setTranslateResultStatus(2);
                                }
                            }

                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(originMessage);
                            ChatBean.setTransValues(chatBean, originMessage);
                        } else {
                            // With no stored row the bean alone is marked 2 and nothing is
                            // written.
                            chatBean.translateResultStatus = 2;
                        }
                        return chatBean;
                    }
                }))
                .onErrorReturn(new Function<Throwable, ChatBean>() {
                    @Override
                    public ChatBean apply(@NonNull Throwable throwable) throws Exception {
                        // Errors apply the same failure rule as a failed response, so subscribers
                        // get the bean back instead of an error.
                        AppLogger.logThrowable(throwable);
                        ChatMessage originMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                                .searchChatMsgWithID(chatBean.id);
                        if (originMessage != null) {
                            //更新原始消息的翻译结果
                            if (originMessage.getTranslateResultStatus() == 1
                                    || originMessage.getTranslateResultStatus() == 3) {

                            } else {
                                originMessage.setTranslateResultStatus(2);
                            }
                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(originMessage);
                            ChatBean.setTransValues(chatBean, originMessage);
                        } else {
                            chatBean.translateResultStatus = 2;
                        }
                        return chatBean;
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void translateMessage(ChatMessage chatMessage) {
        // Machine-translates a received message from dest to source with mode 1; the mapped value
        // is not used, since subscribe() has no consumer.
        applySchedulers(FrameBusManager.getInstance().getApiClient().getTranslateApi().robotTranslate(
                        chatMessage.getMsgContent(), chatMessage.getDest(), chatMessage.getSource(), 1))
                .map(new Function<ApiResponse<RobotTranslateResult>, ChatMessage>() {
                    @Override
                    public ChatMessage apply(@NonNull ApiResponse<RobotTranslateResult> occBaseDtoApiResponse) throws Exception {

                        ChatMessage message = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                                .searchChatMsgWithID(chatMessage.getMsgID());
                        if (message != null) {
                            //更新原始消息的翻译结果
                            if (occBaseDtoApiResponse.isSuccess() && occBaseDtoApiResponse.getData() != null) {
                                // Success here also requires non-null data; the status rules match
                                // translateChatBean: 0 or 2 become 1, anything else becomes 3.
                                if (message.getTranslateResultStatus() == 0
                                        || message.getTranslateResultStatus() == 2) {
                                    message.setTranslateResultStatus(1);
                                } else {
                                    message.setTranslateResultStatus(3);
                                }
                                message.setTranslationResult(occBaseDtoApiResponse.getData().result);
                                message.setTranslateResultType(0);
                            } else {
                                if (message.getTranslateResultStatus() == 1
                                        || message.getTranslateResultStatus() == 3) {

                                } else {
                                    message.setTranslateResultStatus(2);
                                }
                            }
                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(message);
                            return message;
                        }
                        // A row missing from the database yields an empty ChatMessage instead of
                        // an error.
                        return new ChatMessage();
                    }
                })
                .onErrorReturn(new Function<Throwable, ChatMessage>() {
                    @Override
                    public ChatMessage apply(@NonNull Throwable throwable) throws Exception {
                        // Errors keep statuses 1 and 3 and turn any other status into 2, as a
                        // failed response does.
                        ChatMessage message = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                                .searchChatMsgWithID(chatMessage.getMsgID());
                        if (message != null) {
                            //更新原始消息的翻译结果
                            if (message.getTranslateResultStatus() == 1
                                    || message.getTranslateResultStatus() == 3) {

                            } else {
                                message.setTranslateResultStatus(2);
                            }
                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(message);
                            return message;
                        }
                        return new ChatMessage();
                    }
                })
                .subscribe();
    }

    public void restoreTranslationCache() {

        // Copies cached translation fields onto stored messages matched by the cache's chat record
        // id; this runs synchronously on the caller's thread.
        List<ChatMessageCache> chatMessageCacheList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageCacheDao()
                .searchAllChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
        if (!chatMessageCacheList.isEmpty()) {
            List<ChatMessage> chatMessageList = new ArrayList<>();
            for (ChatMessageCache chatMessageCache : chatMessageCacheList) {
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(chatMessageCache.getChatRecordId());
                if (null != chatMessage) {
                    chatMessage.setTranslatorSession(chatMessageCache.getTranslatorSession());
                    chatMessage.setTranslateResultStatus(chatMessageCache.getTranslateResultStatus());
                    // The translator JSON is taken from the session manager only when the stored
                    // message has none.
                    if (TextUtils.isEmpty(chatMessage.getTranslatorInfo())) {
                        chatMessage.setTranslatorInfo(ChatSessionManager.getInstanceOrNull().getTranslatorJson(chatMessage.getChatClientID()));
                    }
                    chatMessage.setReTranslateResultType(chatMessageCache.getReTranslateResultType());
                    chatMessage.setReTranslationResult(chatMessageCache.getReTranslationResult());
                    chatMessage.setReTranslationOriginalObjID(chatMessageCache.getReTranslationOriginalObjID());
                    chatMessage.setReTranslationMediaDuration(chatMessageCache.getReTranslationMediaDuration());
                    chatMessage.setTranslateResultType(chatMessageCache.getTranslateResultType());
                    chatMessage.setTranslationResult(chatMessageCache.getTranslationResult());
                    chatMessage.setTranslationOriginalObjID(chatMessageCache.getTranslationOriginalObjID());
                    chatMessage.setTranslationMediaDuration(chatMessageCache.getTranslationMediaDuration());
                    chatMessageList.add(chatMessage);
                }
            }
            // Rows are updated and the whole cache list is deleted only when at least one message
            // matched; cache entries without a stored message are deleted along with the rest.
            if (!chatMessageList.isEmpty()) {
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessageList);
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageCacheDao().deleteChatMessage(chatMessageCacheList);
            }
        }

    }

    public void updateMessageStatusFromEvent(MsgBusEvent event) {
        //修改对应的消息状态
        ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(event.getMsgId());
        // A message missing from the database is logged and ignored.
        if (null == chatMessage) {
            AppLog.warn("updateChatMsgStatusBlack 本地数据库没有该条消息 msgId：" + event.getMsgId() + ", indexId: " + event.getIndexId());
            return;
        }
        // Status 8 and the index id from the event are written together, then a ChatMessageState
        // refresh is posted.
        chatMessage.setMsgStatus(8);
        chatMessage.setIndexId(event.getIndexId());
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
        RxBus.getInstance().post(new ChatMessageState(chatMessage, false));
    }

    public void refreshConversationUser(Conversation conversation) {
        // Passes isUpdate false, so the fetch updates storage but posts no FriendEvent.
        loadConversationUserInfo(conversation, false);
    }

    /**
     * 处理上传的结果
     */
    public List<ChatMessage> updateUploadResults(UploadProgressResult event) {
        // Loads the messages found for the upload id; a null result returns an empty list.
        List<ChatMessage> messages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(event.uploadId);
        if (null == messages) {
            return new ArrayList<>();
        }

        for (ChatMessage chatMessage : messages) {
            if (event.mediaResults != null) {
                for (int i = 0; i < event.mediaResults.size(); i++) {
                    // Each message is compared with every media result by file path; a match
                    // stores the result data as the object id.
                    if (TextUtils.equals(chatMessage.getFilePath(), event.mediaResults.get(i).filePath)) {
                        chatMessage.setOriginalObjID(event.mediaResults.get(i).getData());
                        // An upload status of 2 stores status 5 and anything else status 1, which
                        // gives the message the object id that sendUploadedMessage and
                        // resendPendingMessages check.
                        if (event.uploadStatus == 2) {//上传错误
                            chatMessage.setMsgStatus(5);
                        } else {
                            chatMessage.setMsgStatus(1);
                        }
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                    }
                }
            } else {
                // With no media results at all, every message of the upload is marked 5.
                chatMessage.setMsgStatus(5);
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
            }
        }
        // Messages whose path matched no result keep their old state but are still returned.
        return messages;
    }

    /**
     * 将翻译结果写入原始消息
     */
    public ChatMessage applyTranslationResult(ChatMessage originMessage, ChatMessage chatMessage) {
        // Without a stored row from the caller, the original message is looked up by the
        // translation message's chat record id; a missing one is logged and null returned.
        if (originMessage == null) {
            originMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(chatMessage.getChatRecordId());
        }
        if (null == originMessage) {
            AppLog.error("翻译消息的原始消息不存在于数据库\n翻译消息：" + SessionLocator.getInstance().getGson().toJson(chatMessage));
            return null;
        }
        // Session and translation status are copied as they are from the translation message.
        originMessage.setTranslatorSession(chatMessage.getTranslatorSession());
        originMessage.setTranslateResultStatus(chatMessage.getTranslateResultStatus());
        // The session translator JSON wins; otherwise existing JSON is kept, and only an empty one
        // is replaced by JSON built from the extra client id.
        if (!TextUtils.isEmpty(ChatSessionManager.getInstanceOrNull().getTranslatorJson(originMessage.getChatClientID()))) {
            originMessage.setTranslatorInfo(ChatSessionManager.getInstanceOrNull().getTranslatorJson(originMessage.getChatClientID()));
        } else {
            if (TextUtils.isEmpty(originMessage.getTranslatorInfo())) {
                ChatMessageTranslatorJson translatorJson = new ChatMessageTranslatorJson(originMessage.getExtraClientId(), null, null);
                originMessage.setTranslatorInfo(SessionLocator.getInstance().getGson().toJson(translatorJson));
            }
        }
        // Status 3 fills the re-translation fields and status 1 the first-translation fields;
        // other statuses change only session, status and translator JSON.
        if (chatMessage.getTranslateResultStatus() == 3) {
            originMessage.setReTranslateResultType(chatMessage.getReTranslateResultType());
            originMessage.setReTranslationResult(chatMessage.getReTranslationResult());
            originMessage.setReTranslationOriginalObjID(chatMessage.getReTranslationOriginalObjID());
            originMessage.setReTranslationMediaDuration(chatMessage.getReTranslationMediaDuration());
        } else if (chatMessage.getTranslateResultStatus() == 1) {
            originMessage.setTranslateResultType(chatMessage.getTranslateResultType());
            originMessage.setTranslationResult(chatMessage.getTranslationResult());
            originMessage.setTranslationOriginalObjID(chatMessage.getTranslationOriginalObjID());
            originMessage.setTranslationMediaDuration(chatMessage.getTranslationMediaDuration());
        }
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(originMessage);
        return originMessage;
    }

    public Flowable<ApiResponse<ChatSessionEntity>> fetchChatSession(String sid) {
        // Passes 0 and the session id straight to getChatSession and returns the response
        // unchanged.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getContactsApi().getChatSession(0, sid));
    }

    /**
     * 放弃翻译
     */
    public ChatMessage ignoreTranslation(ChatMessage originMessage, String msgId) {
        // Falls back to a lookup by msgID when no stored row is given; a missing message is logged
        // and null returned.
        if (originMessage == null) {
            originMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(msgId);
        }
        if (null == originMessage) {
            AppLog.error("忽略翻译消息的原始消息不存在于数据库\n忽略消息ID：" + msgId);
            return null;
        }
        // Status 4 marks the translation as given up; no other field is touched.
        originMessage.setTranslateResultStatus(4);
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(originMessage);
        return originMessage;
    }

    public Flowable<Boolean> deleteChatList(ChatListBean chatListBean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // Deletes a conversation and its messages for the current user; a conversation
                // that is not stored emits false and deletes nothing.
                String conversationID = chatListBean.chatUid;
                String currentUserId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
                Conversation chatConversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                        .searchConversation(currentUserId, conversationID);
                if (null != chatConversation) {
                    //删除系统消息
                    if (chatListBean.isSysMsg()) {
                        List<SystemMessage> systemMessages = FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                                .searchAllSystemMsg(currentUserId, conversationID);
                        if (null != systemMessages && !systemMessages.isEmpty()) {
                            FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao().deleteSysMessage(systemMessages);
                        }

                        int sysUnread = 0;
                        ChatSessionManager.getInstanceOrNull().setUnreadCount(chatConversation.conversationID, sysUnread);
                    } else {
                        //删除聊天会话
                        List<ChatMessage> chatMessageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                                .searchAllChatMsg(currentUserId, conversationID);
                        if (null != chatMessageList && !chatMessageList.isEmpty()) {
                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().deleteChatMessage(chatMessageList);
                        }
                        // Chat conversations lose all their messages, then queryUnreadCount is
                        // called for the conversation; its return value is not used.
                        ChatSessionManager.getInstanceOrNull().queryUnreadCount(chatConversation.conversationID);
                    }
                    // The conversation row goes last, followed by a total-unread event and true.
                    FrameBusManager.getInstance().getBusinessDatabase().conversationDao().deleteConversation(chatConversation);
                    //刷新总未读数
                    RxBus.getInstance().post(new UnreadCountEvent(ChatSessionManager.getInstanceOrNull().getTotalUnreadCount()));
                    emitter.onNext(true);
                } else {
                    emitter.onNext(false);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

    public void handleTranslatorStatus(TranslatorStatusEvent event) {
        // Event type 1 fails the translations still pending (status 0) for the event's order by
        // setting them to 2; only changed rows are written.
        if (event.eventType == 1) {
            final String currentUserId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
            List<ChatMessage> messageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                    .searchChatMsgWithTransOrderId(currentUserId, event.orderId);
            if (null != messageList) {
                List<ChatMessage> tempUnList = new ArrayList<>();
                for (ChatMessage chatMessage : messageList) {
                    if (chatMessage.getTranslateResultStatus() == 0) {
                        chatMessage.setTranslateResultStatus(2);
                        tempUnList.add(chatMessage);
                    }
                }
                if (!tempUnList.isEmpty()) {
                    FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(tempUnList);
                }
            }
        }
        // A FriendEvent with 0 is posted when the event's chat is the open normal chat, and a
        // kind-4 QueueEntry with the event's index id is posted in every case.
        if (ChatSessionManager.getInstanceOrNull().isNormalChat(event.chatClientId)) {
            RxBus.getInstance().post(new FriendEvent(0));
        }
        RxBus.getInstance().post(new QueueEntry(4, event.indexId));
    }

    public Flowable<Boolean> deleteChatMessage2(ChatBean chatBean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // Deletes one message found by the bean id; a message not yet at status 4 first
                // sends a read receipt for its index id.
                String conversationID = chatBean.chatUid;
                String currentUserId = ChatSessionManager.getInstanceOrNull().getCurrentUserId();
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchChatMsgWithID(chatBean.id);
                if (null != chatMessage) {
                    if (chatMessage.getMsgStatus() != 4) {
                        //修改该条消息已读回执
                        TranslatorMqttClient.getInstance().sendReceipts(Arrays.asList(new Long[]{chatMessage.getIndexId()}), 4, 1);
                    }
                    FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().deleteChatMessage(chatMessage);
                }
                // The conversation preview is then reset to the newest remaining message's text,
                // or an empty string when none is left.
                Conversation conversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                        .searchConversation(currentUserId, conversationID);
                if (null != conversation) {
                    //更新会话内容
                    ChatMessage lastMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                            .searchLastChatMsg(currentUserId, conversationID);
                    conversation.setContent(lastMessage != null ? lastMessage.getMsgContent() : "");
                    FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(conversation);
                    //刷新conversation所在列表
                    RxBus.getInstance().post(new ConversationEvent(conversation));
                    emitter.onNext(true);
                } else {
                    // False means only that the conversation was missing; the message may still
                    // have been deleted above.
                    emitter.onNext(false);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }


    /**
     * The getter hands out this list itself, so callers share one list and can change it.
     */
    private List<String> pendingIds = new ArrayList<>();

    public List<String> getPendingIds() {
        return pendingIds;
    }

    public Flowable<List<ChatListBean>> loadChatList(boolean loadSystem) {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<List<ChatListBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ChatListBean>> emitter) throws Exception {
                List<Conversation> list = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                        .searchConversation(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                if (null != list && !list.isEmpty()) {
                    // ChatListBean.convert decides with loadSystem what enters the list; no rows
                    // give an empty list.
                    List<ChatListBean> chatList = ChatListBean.convert(list, loadSystem);
                    emitter.onNext(chatList);
                } else {
                    emitter.onNext(new ArrayList<>());
                }
            }
        }, BackpressureStrategy.BUFFER);
        return applySchedulers(flowable);
    }


    public Flowable<List<ChatBean>> loadChatHistory(boolean faceChat, final boolean checkStatus) {
        // Always reads the newest page at offset 0, but still raises pageIndex, so later load-more
        // calls count from here. Example: from -1 it becomes 0, and the next loadMoreChatHistory
        // uses offset 20.
        hasMoreData = false;
        pageIndex++;

        Flowable<List<ChatBean>> flowable = Flowable.create(new FlowableOnSubscribe<List<ChatBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ChatBean>> emitter) throws Exception {
                // Pending translations are checked first so messages left at status 0 are
                // converted with their corrected status.
                if (checkStatus) {
                    resetTranslatingStatus(faceChat);
                }
                List<ChatMessage> result;
                int isNullIndexIdCount = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchTotalNullIndexIdChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getChatUid(faceChat));
                // If any message of the chat lacks an index id, the page is read through
                // searchChatMsg; otherwise through the index-id ordered query.
                if (isNullIndexIdCount > 0) {
                    result = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                            .searchChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                    ChatSessionManager.getInstanceOrNull().getChatUid(faceChat), pageSize, 0);
                } else {
                    result = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                            .searchChatMsgOrderByIndexId(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                    ChatSessionManager.getInstanceOrNull().getChatUid(faceChat), pageSize, 0);
                }
                // The page is reversed before conversion, so ChatBean.convert gets it in the
                // opposite order to the query.
                Collections.reverse(result);

                hasMoreData = result.size() >= pageSize;
                //转换为翻译器可识别的消息类型
                emitter.onNext(ChatBean.convert(result, faceChat ?
                        ChatSessionManager.getInstanceOrNull().getFaceChatBean() : ChatSessionManager.getInstanceOrNull().getNormalChatBean()));

                // Marking read is skipped only for a face chat while the user is logged out;
                // markNormalChatRead and refreshConversationUnread both use the normal chat uid,
                // getChatUid(false), even when faceChat is true.
                if (faceChat && !SessionLocator.getInstance().getUserSession().isLoggedIn()) {

                } else {
                    //更新未读消息状态为已读，发送已读回执给服务端
                    markNormalChatRead();
                    refreshConversationUnread();
                }
            }
        }, BackpressureStrategy.BUFFER);
        return applySchedulers(flowable);
    }

    public Flowable<List<ChatBean>> loadMoreChatHistory(boolean faceChat) {
        // Raises the page and, while usePageCursor holds, sets the offset to pageIndex * pageSize
        // before querying.
        hasMoreData = false;
        pageIndex++;
        if (usePageCursor) {
            pageTimeCursor = pageIndex * pageSize;
        }
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<List<ChatBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ChatBean>> emitter) throws Exception {
                List<ChatMessage> result = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getChatUid(faceChat), pageSize, pageTimeCursor);
                if (null != result && !result.isEmpty()) {
                    // A short page stops the cursor and steps pageIndex back by one. Example:
                    // offset 20 returns 7 rows, so usePageCursor turns false, pageIndex returns to
                    // 1 and the next call queries offset 20 again.
                    usePageCursor = result.size() >= pageSize;
                    if (!usePageCursor) {
                        pageIndex--;
                    }
                    Collections.reverse(result);
                    hasMoreData = result.size() >= pageSize;
                    //转换为翻译器可识别的消息类型
                    emitter.onNext(ChatBean.convert(result, faceChat ?
                            ChatSessionManager.getInstanceOrNull().getFaceChatBean() : ChatSessionManager.getInstanceOrNull().getNormalChatBean()));
                } else {
                    // An empty or null page emits an empty list and leaves the cursor and
                    // hasMoreData unchanged.
                    emitter.onNext(new ArrayList<>());
                }
            }
        }, BackpressureStrategy.BUFFER);
        return applySchedulers(flowable);
    }

    public Flowable<List<ChatMessage>> loadAllChatMessages() {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ChatMessage>> emitter) throws Exception {
                // Emits every message of the normal chat for the current user, with no paging.
                emitter.onNext(FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchAllChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getChatUid(false)));
            }
        }, BackpressureStrategy.BUFFER));
    }

    public Flowable<List<SystemMessageBean>> loadLatestSystemMessages() {
        // Reads the newest page of system messages at offset 0; unlike chat history it is
        // converted without reversing.
        hasMoreData = false;
        pageIndex++;
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<SystemMessageBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<SystemMessageBean>> emitter) throws Exception {

                List<SystemMessage> result = FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                        .searchSysMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getSystemConversationId(), pageSize, 0);
                hasMoreData = result.size() >= pageSize;
                emitter.onNext(SystemMessageBean.convert(result));

                // Marks every system message of the current user at state 3 as read, not only
                // those on the first page; null entries are skipped.
                List<SystemMessage> invisibleMessageList = FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                        .searchSysMsgWithMsgStatus(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), 3);
                if (invisibleMessageList != null && !invisibleMessageList.isEmpty()) {
                    List<Long> invisibleIds = new ArrayList<>();

                    for (SystemMessage message : invisibleMessageList) {
                        if (null == message) {
                            continue;
                        }
                        message.setMsgState(4);
                        invisibleIds.add(message.getIndexId());
                    }
                    //修改该会话消息已读回执
                    TranslatorMqttClient.getInstance().sendReceipts(invisibleIds, 4, 0);
                    // Receipts are sent with arguments 4 and 0 before the rows are written.
                    FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao().updateSysMessage(invisibleMessageList);
                }
                //更新系统消息会话未读数量
                Conversation conversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                        .searchConversation(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), ChatSessionManager.getInstanceOrNull().getSystemConversationId());
                // The conversation is reset, and its events posted, only when its unread count is
                // not already 0.
                if (null != conversation && conversation.getUnReadCount() != 0) {
                    //更新未读条数
                    conversation.setUnReadCount(0);
                    FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(conversation);
                    ChatSessionManager.getInstanceOrNull().setUnreadCount(conversation.getConversationID(), 0);
                    //刷新conversation所在列表
                    RxBus.getInstance().post(new ConversationEvent(conversation));
                    //刷新总未读数
                    RxBus.getInstance().post(new UnreadCountEvent(ChatSessionManager.getInstanceOrNull().getTotalUnreadCount()));

                }

            }
        }, BackpressureStrategy.BUFFER));
    }

    public Flowable<List<SystemMessageBean>> loadMoreSystemMessages() {
        // Same cursor rules as loadMoreChatHistory, applied to the system conversation.
        hasMoreData = false;
        pageIndex++;
        if (usePageCursor) {
            pageTimeCursor = pageIndex * pageSize;
        }

        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<SystemMessageBean>>() {
            @Override
            public void subscribe(FlowableEmitter<List<SystemMessageBean>> emitter) throws Exception {
                List<SystemMessage> result = FrameBusManager.getInstance().getBusinessDatabase().systemMessageDao()
                        .searchSysMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getSystemConversationId(), pageSize, pageTimeCursor);
                // An empty result returns at once, so the cursor and pageIndex keep the values set
                // above.
                if (null == result || result.isEmpty()) {
                    emitter.onNext(new ArrayList<>());
                    return;
                }

                usePageCursor = result.size() >= pageSize;
                if (!usePageCursor) {
                    pageIndex--;
                }

                // A full page leaves hasMoreData true; the converted page is emitted without
                // reversing.
                hasMoreData = result.size() >= pageSize;
                emitter.onNext(SystemMessageBean.convert(result));
            }
        }, BackpressureStrategy.BUFFER));
    }


    public int getTranslatorType(String chatClientId) {
        int translatorType = 0;
        // Robot translation is checked first, so it gives 2 even when a translator is also online;
        // 1 needs an online translator, and 0 is the default.
        if (ChatSessionManager.getInstanceOrNull().isRobotTranslating(chatClientId)) {
            translatorType = 2;
        } else {
            if (ChatSessionManager.getInstanceOrNull().isTranslatorOnline(chatClientId)) {
                translatorType = 1;
            }
        }
        return translatorType;
    }

    public Flowable<Contacts> fetchContacts(String clientId) {
        Flowable<Contacts> returnContact = applySchedulers(FrameBusManager.getInstance().getApiClient().getUserApi().addFriend(clientId)
                .map(new Function<ApiResponse<UserResult>, Contacts>() {
                    @Override
                    public Contacts apply(@NonNull ApiResponse<UserResult> userEntityApiResponse) throws Exception {
                        Contacts contacts;
                        // On success a new contact is built from the response, using the
                        // response's id rather than the requested one, and stored with
                        // insertOrReplace.
                        if (userEntityApiResponse.isSuccess() && userEntityApiResponse.getData() != null) {
                            contacts = new Contacts();
                            contacts.setLoginClientId(ChatSessionManager.getInstanceOrNull().getCurrentUserId());
                            contacts.setClientID(userEntityApiResponse.getData().id);
                            contacts.setNickname(userEntityApiResponse.getData().getName());
                            contacts.setPortrait(userEntityApiResponse.getData().portrait);
                            if (userEntityApiResponse.getData().sex != null) {
                                contacts.setSex(userEntityApiResponse.getData().sex);
                            }
                            contacts.setContactType(userEntityApiResponse.getData().friendStatus);
                            FrameBusManager.getInstance().getBusinessDatabase().contactsDao().insertOrReplaceContacts(contacts);
                        } else {
                            // When the call fails the stored contact is used instead, and no
                            // network data is written.
                            contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), clientId);
                        }

                        // With neither source available an empty Contacts is emitted, so
                        // subscribers do not receive null.
                        if (null == contacts) {
                            contacts = new Contacts();
                        }

                        return contacts;
                    }
                }));
        return returnContact;
    }

    public Flowable<Contacts> loadContactsWithConfig(String uid) {
        Flowable flowable = Flowable.create(new FlowableOnSubscribe<Contacts>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(@NonNull FlowableEmitter<Contacts> emitter) throws Exception {

                // The limits are only filled when this subscribe body runs, so the translate-limit
                // getters return 0 before it.
                maxTranslateCount = SessionLocator.getInstance().getAuthSession().getHumanMsgWordLimit();
                minTranslateCount = SessionLocator.getInstance().getAuthSession().getRobotMsgWordLimit();
                translateWindow = SessionLocator.getInstance().getAuthSession().getOtherMsgWordLimit();

                // Reads only the stored contact; no network call is made, and a missing one
                // becomes an empty Contacts.
                Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao().searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), uid);
                if (null == contacts) {
                    contacts = new Contacts();
                }
                emitter.onNext(contacts);
            }
        }, BackpressureStrategy.BUFFER);
        return applySchedulers(flowable);
    }

    private void resetTranslatingStatus(boolean faceChat) {
        // Reads the chat's messages whose translation status is still 0.
        String chatClientId = ChatSessionManager.getInstanceOrNull().getChatUid(faceChat);
        List<ChatMessage> resetList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchChatMsgWithMsgTranslationStatus(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), chatClientId, 0);

        if (null != resetList && !resetList.isEmpty()) {

            String orderId = ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(chatClientId);//本地会话队列中保存的订单id
            System.out.println("validateTranslationStatus 校正待翻译消息时正在翻译的订单id:" + orderId);
            // With a running order id, only messages tied to another session are set to 2 and
            // those of the running order stay at 0. Example: order A with messages of sessions A
            // and B sets only the B message to 2.
            if (!TextUtils.isEmpty(orderId)) {

                for (ChatMessage chatMessage : resetList) {
                    if (!TextUtils.equals(chatMessage.getTranslatorSession(), orderId)) {
                        chatMessage.setTranslateResultStatus(2);
                    }
                }
            } else {
                // Without an order id every pending message is set to 2.
                for (ChatMessage chatMessage : resetList) {
                    chatMessage.setTranslateResultStatus(2);
                }
            }
            // The whole list is written back, including messages left unchanged.
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(resetList);

        }
    }

    private void refreshConversationUnread() {
        // Recounts unread messages of the normal chat through the session manager before comparing
        // with the stored count.
        int unReadCount = ChatSessionManager.getInstanceOrNull().queryUnreadCount(ChatSessionManager.getInstanceOrNull().getChatUid(false));
        Conversation conversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                .searchConversation(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), ChatSessionManager.getInstanceOrNull().getChatUid(false));
        if (null != conversation) {
            boolean isUpdate = false;
            //更新未读条数
            if (conversation.getUnReadCount() != unReadCount) {
                conversation.setUnReadCount(unReadCount);
                isUpdate = true;
            }
            // The fixed marker preview is replaced by the newest message text, or an empty string
            // when the chat has no messages.
            if (TextUtils.equals(conversation.getContent(), "[@LW-HISIR.AT.MESSAGE]")) {
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                        .searchLastChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), ChatSessionManager.getInstanceOrNull().getChatUid(false));
                if (chatMessage != null) {
                    conversation.setContent(chatMessage.getMsgContent());
                } else {
                    conversation.setContent("");
                }
                isUpdate = true;
            }
            // The row is written and a ConversationEvent posted only when the count or preview
            // changed; the total-unread event afterwards is posted in every case.
            if (isUpdate) {
                FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(conversation);
                //刷新conversation所在列表
                RxBus.getInstance().post(new ConversationEvent(conversation));
            }
        }
        //刷新chat总未读
        RxBus.getInstance().post(new UnreadCountEvent(ChatSessionManager.getInstanceOrNull().getTotalUnreadCount()));
    }
}
