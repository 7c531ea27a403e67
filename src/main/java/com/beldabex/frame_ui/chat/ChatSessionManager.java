package com.beldabex.frame_ui.chat;

import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageTranslatorJson;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.impl.bean.MqUserInfo;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.BatchTranslateStatusEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.CorrectTimeEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.EndOfPullOfflineMsgEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorStatusEvent;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.MsgBusEvent;
import com.beldabex.frame_bus.remote.upload.UploadProgressResult;
import com.beldabex.frame_bus.rx.event.message.ChatEvent;
import com.beldabex.frame_bus.rx.event.system.SystemMessageEvent;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.TranslatorInfoBean;
import com.beldabex.frame_ui.chat.message.ChatTypeEvent;
import com.beldabex.frame_ui.chat.message.ChatMessageState;
import com.beldabex.frame_ui.chat.message.UnreadCountEvent;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.manager.UserSession;
import com.beldabex.frame_ui.msgqueue.MessageQueueConsumer;
import com.beldabex.frame_ui.value.CodeHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.schedulers.Schedulers;

/**
 * The chat state of the signed-in user while the app runs: the open face-to-face and normal
 * chats, the human translator working in each chat (from the translator status events), the
 * robot translating the face-to-face chat, unread counts per conversation, cached user names and
 * portraits, and the server clock.
 */
public class ChatSessionManager {
    /**
     * Conversation id under which system messages are stored.
     */
    private static final String SYSTEM_CONVERSATION_ID = "system";
    private static ChatSessionManager instance;

    private OpenChatBean faceChatBean;
    private OpenChatBean normalChatBean;
    private String currentSessionId;
    private final Map<String, TranslatorInfoBean> translators = new ConcurrentHashMap<>();
    private final Map<String, Integer> unreadCounts = new ConcurrentHashMap<>();
    private final Map<String, MqUserInfo> users = new ConcurrentHashMap<>();
    private final Set<String> appliedOrders = new HashSet<>();
    private boolean robotTranslating;
    private String robotLanguageId1;
    private String robotLanguageId2;
    private String robotUserId;
    /**
     * Server time minus local time, from the last CorrectTimeEvent.
     */
    private long timeOffset;

    /**
     * Creates the manager, which from then on follows translator status and server time events.
     */
    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
            instance = new ChatSessionManager();
        }
        return instance;
    }

    /**
     * The manager, or null before getInstance() has created it.
     */
    public static ChatSessionManager getInstanceOrNull() {
        return instance;
    }

    /**
     * Also stores what the message client receives, in arrival order off the main thread: chat
     * messages and translations, system notices, delivery receipts, translator status and the
     * results of media uploads; starts sending the read and delivery receipts they queue; and pulls
     * the offline records each time the user's connection comes up.
     */
    private ChatSessionManager() {
        new MessageQueueConsumer().startConsuming();
        ChatPresenter repository = new ChatPresenter();
        RxBus.getInstance().observe(ChatEvent.class).observeOn(Schedulers.io())
                .subscribe(repository::saveOrUpdateChatMessage, AppLogger::error);
        RxBus.getInstance().observe(SystemMessageEvent.class).observeOn(Schedulers.io())
                .subscribe(event -> repository.updateConversationForSystemMessage(
                        repository.saveReceivedSystemMessage(event)), AppLogger::error);
        RxBus.getInstance().observe(MsgBusEvent.class).observeOn(Schedulers.io())
                .subscribe(repository::updateMessageStatusFromEvent, AppLogger::error);
        RxBus.getInstance().observe(UploadProgressResult.class).observeOn(Schedulers.io())
                .filter(event -> event.uploadStatus == 1 || event.uploadStatus == 2)
                .subscribe(event -> {
                    for (ChatMessage message : repository.updateUploadResults(event)) {
                        if (message.getMsgStatus() == 1) {
                            repository.sendUploadedMessage(message).subscribe(
                                    sent -> RxBus.getInstance().post(new ChatMessageState(sent, false)),
                                    AppLogger::error);
                        } else {
                            RxBus.getInstance().post(new ChatMessageState(message, false));
                        }
                    }
                }, AppLogger::error);
        RxBus.getInstance().observe(TranslatorStatusEvent.class)
                .subscribe(event -> {
                    onTranslatorStatus(event);
                    Schedulers.io().scheduleDirect(() -> repository.handleTranslatorStatus(event));
                }, AppLogger::error);
        RxBus.getInstance().observe(BatchTranslateStatusEvent.class)
                .subscribe(event -> {
                    if (event.translatorStatusEventList != null) {
                        for (TranslatorStatusEvent statusEvent : event.translatorStatusEventList) {
                            onTranslatorStatus(statusEvent);
                        }
                    }
                }, AppLogger::error);
        // Once the user's connection is up (code 0), the duplicate filter is seeded from the stored
        // messages and the offline pull starts after the highest stored index; the device's push
        // token goes to the server.
        RxBus.getInstance().observe(CodeHolder.class).filter(code -> code.code == 0)
                .subscribe(code -> {
                    repository.initDuplicateFilter();
                    TranslatorMqttClient.getInstance().uploadPushToken();
                }, AppLogger::error);
        // Once the messages kept while away are in, the face-to-face chat is loaded again.
        RxBus.getInstance().observe(EndOfPullOfflineMsgEvent.class)
                .subscribe(event -> RxBus.getInstance().post(new ChatTypeEvent(1)), AppLogger::error);
        RxBus.getInstance().observe(CorrectTimeEvent.class)
                .subscribe(event -> {
                    if (event.serverTime > 0) {
                        timeOffset = event.serverTime - System.currentTimeMillis();
                    }
                }, AppLogger::error);
    }

    /**
     * eventType 0: a translator started in that chat; 1: it ended. A change in the face-to-face
     * chat is announced (ChatTypeEvent 0), so its screen shows the new translation state.
     */
    private void onTranslatorStatus(TranslatorStatusEvent event) {
        if (TextUtils.isEmpty(event.chatClientId)) {
            return;
        }
        if (event.eventType == 0) {
            translators.put(event.chatClientId, TranslatorInfoBean.convert(event));
        } else if (event.eventType == 1) {
            translators.remove(event.chatClientId);
        }
        if (isFaceChat(event.chatClientId)) {
            RxBus.getInstance().post(new ChatTypeEvent(0));
        }
    }

    private UserSession session() {
        return SessionLocator.getInstance().getUserSession();
    }

    // region user and clock
    public String getCurrentUserId() {
        return session().getClientId();
    }

    public String getCachedUserName() {
        return session().getNickname();
    }

    public String getCachedUserPortrait() {
        return session().getPortrait();
    }

    /**
     * The current time on the server's clock.
     */
    public long getCorrectedTime() {
        return System.currentTimeMillis() + timeOffset;
    }
    // endregion

    // region open chats
    /**
     * Opens a chat: a face-to-face bean becomes the face chat, any other the normal chat.
     */
    public void setChatBean(OpenChatBean chatBean) {
        if (chatBean != null && chatBean.isFace) {
            faceChatBean = chatBean;
        } else {
            normalChatBean = chatBean;
        }
    }

    /**
     * The face-to-face chat with oneself; until one is opened it is built from the user session.
     */
    public OpenChatBean getFaceChatBean() {
        if (faceChatBean == null || !TextUtils.equals(faceChatBean.uid, getCurrentUserId())) {
            OpenChatBean bean = new OpenChatBean();
            bean.isFace = true;
            bean.uid = getCurrentUserId();
            bean.name = getCachedUserName();
            bean.portrait = getCachedUserPortrait();
            bean.sessionId = session().getFaceSessionId();
            return bean;
        }
        return faceChatBean;
    }

    public OpenChatBean getNormalChatBean() {
        return normalChatBean;
    }

    public void clearNormalChat() {
        normalChatBean = null;
    }

    public String getChatUid(boolean faceChat) {
        OpenChatBean bean = faceChat ? getFaceChatBean() : normalChatBean;
        return bean == null ? null : bean.uid;
    }

    public String getChatSessionId(boolean faceChat) {
        OpenChatBean bean = faceChat ? getFaceChatBean() : normalChatBean;
        return bean == null ? null : bean.sessionId;
    }

    public boolean isFaceChat(String uid) {
        return !TextUtils.isEmpty(uid) && TextUtils.equals(uid, getChatUid(true));
    }

    /**
     * True when uid is the chat open on the chat screen.
     */
    public boolean isNormalChat(String uid) {
        return normalChatBean != null && !TextUtils.isEmpty(uid) && TextUtils.equals(uid, normalChatBean.uid);
    }

    public void setCurrentSessionId(String sessionId) {
        currentSessionId = sessionId;
    }

    public boolean isCurrentSession(String sessionId) {
        return !TextUtils.isEmpty(sessionId) && TextUtils.equals(sessionId, currentSessionId);
    }

    public String getSystemConversationId() {
        return SYSTEM_CONVERSATION_ID;
    }
    // endregion

    // region translators
    public boolean isTranslatorOnline(String chatUid) {
        return chatUid != null && translators.containsKey(chatUid);
    }

    public TranslatorInfoBean getTranslatorInfo(String chatUid) {
        return chatUid == null ? null : translators.get(chatUid);
    }

    /**
     * The order id of the translator working in the chat, or null.
     */
    public String getTranslatorSessionId(String chatUid) {
        TranslatorInfoBean info = getTranslatorInfo(chatUid);
        return info == null ? null : info.sessionId;
    }

    public String getTranslatorPortrait(String chatUid) {
        TranslatorInfoBean info = getTranslatorInfo(chatUid);
        return info == null ? null : info.portrait;
    }

    /**
     * The translator of the chat as stored with its messages, or null without one.
     */
    public String getTranslatorJson(String chatUid) {
        TranslatorInfoBean info = getTranslatorInfo(chatUid);
        if (info == null) {
            return null;
        }
        return SessionLocator.getInstance().getGson().toJson(
                new ChatMessageTranslatorJson(info.translatorClientId, info.nickname, info.portrait));
    }

    /**
     * Starts (with its two languages and the robot's user id) or stops the robot translating the
     * face-to-face chat.
     */
    public void updateRobotTranslateState(boolean translating, String languageId1, String languageId2, String robotUserId) {
        boolean changed = this.robotTranslating != translating;
        this.robotTranslating = translating;
        this.robotLanguageId1 = translating ? languageId1 : null;
        this.robotLanguageId2 = translating ? languageId2 : null;
        this.robotUserId = translating ? robotUserId : null;
        if (changed) {
            RxBus.getInstance().post(new ChatTypeEvent(0));
        }
    }

    public boolean isRobotTranslating(String chatUid) {
        return robotTranslating && isFaceChat(chatUid);
    }

    public String getRobotUserId(String chatUid) {
        return isRobotTranslating(chatUid) ? robotUserId : null;
    }

    public String getRobotLanguageId1(String chatUid) {
        return isRobotTranslating(chatUid) ? robotLanguageId1 : null;
    }

    public String getRobotLanguageId2(String chatUid) {
        return isRobotTranslating(chatUid) ? robotLanguageId2 : null;
    }

    public synchronized void setOrderApplied(String orderId, boolean applied) {
        if (applied) {
            appliedOrders.add(orderId);
        } else {
            appliedOrders.remove(orderId);
        }
    }

    public synchronized boolean isOrderApplied(String orderId) {
        return appliedOrders.contains(orderId);
    }
    // endregion

    // region unread counts
    public void setUnreadCount(String conversationId, int count) {
        if (conversationId != null) {
            unreadCounts.put(conversationId, Math.max(count, 0));
        }
    }

    /**
     * Counts the conversation's received messages not read yet (status 3) and keeps the count.
     */
    public int queryUnreadCount(String conversationId) {
        if (conversationId == null) {
            return 0;
        }
        int count = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                .searchChatUserUnReadChatMsg(getCurrentUserId(), conversationId, 3);
        unreadCounts.put(conversationId, count);
        return count;
    }

    public int getTotalUnreadCount() {
        int total = 0;
        for (int count : unreadCounts.values()) {
            total += count;
        }
        return total;
    }

    /**
     * Recounts every conversation of the user (the system one keeps its stored count) and posts
     * the new total.
     */
    public void refreshUnreadCount() {
        unreadCounts.clear();
        List<Conversation> conversations = FrameBusManager.getInstance().getBusinessDatabase()
                .conversationDao().searchConversation(getCurrentUserId());
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation.getCustomType() == 99) {
                    setUnreadCount(conversation.getConversationID(), conversation.getUnReadCount());
                } else {
                    queryUnreadCount(conversation.getConversationID());
                }
            }
        }
        RxBus.getInstance().post(new UnreadCountEvent(getTotalUnreadCount()));
    }
    // endregion

    // region users
    public void cacheUserInfo(String uid, MqUserInfo userInfo) {
        if (uid != null && userInfo != null) {
            users.put(uid, userInfo);
        }
    }

    public void cacheConversationUser(Conversation conversation) {
        cacheUserInfo(conversation.getConversationID(), new MqUserInfo(conversation.getConversationID(),
                conversation.getPortrait(), conversation.getNameTitle(), conversation.getFriendStatus()));
    }

    /**
     * The cached user, else the user's contact row, else null.
     */
    public MqUserInfo getUserInfo(String uid) {
        if (uid == null) {
            return null;
        }
        MqUserInfo userInfo = users.get(uid);
        if (userInfo == null) {
            Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao()
                    .searchContacts(getCurrentUserId(), uid);
            if (contacts != null) {
                userInfo = new MqUserInfo(uid, contacts.getPortrait(), contacts.getNickname(), contacts.getContactType());
                users.put(uid, userInfo);
            }
        }
        return userInfo;
    }
    // endregion

    /**
     * Hands a new push token to the server and pulls the messages missed while the app was away.
     */
    public void resetMessageSync() {
        TranslatorMqttClient.getInstance().uploadPushToken();
        TranslatorMqttClient.getInstance().pullOfflineMsg();
    }

    /**
     * Deletes the user's stored chats and their messages.
     */
    public void deleteAllUserMessages() {
        String uid = getCurrentUserId();
        List<ChatMessage> messages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchAllChatMsg(uid);
        if (messages != null && !messages.isEmpty()) {
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().deleteChatMessage(messages);
        }
        List<Conversation> conversations = FrameBusManager.getInstance().getBusinessDatabase().conversationDao().searchConversation(uid);
        if (conversations != null && !conversations.isEmpty()) {
            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().deleteConversation(conversations);
        }
        unreadCounts.clear();
    }

    /**
     * Forgets the chat state of the signed-out or switching user.
     */
    public void clearSessionData() {
        faceChatBean = null;
        normalChatBean = null;
        currentSessionId = null;
        translators.clear();
        unreadCounts.clear();
        users.clear();
        synchronized (this) {
            appliedOrders.clear();
        }
        updateRobotTranslateState(false, null, null, null);
    }
}
