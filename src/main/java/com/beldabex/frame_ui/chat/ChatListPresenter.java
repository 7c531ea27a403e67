/*
 * Keeps the chat list screen's in-memory conversation list in step with bus events and passes it
 * to a ChatListView. The constructor opens three RxBus subscriptions: connection events become an
 * integer status for the view, conversation events insert, update or remove entries and re-sort
 * the list, and contact events copy friend details into the stored conversation and the matching
 * entry. List work runs on the io scheduler and view calls run on the main thread, so each change
 * to chatList is made while holding a lock on that list. Opening, deleting and loading chats go
 * through a ChatPresenter used as a repository.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.network.DeviceInfo;
import com.beldabex.frame_bus.network.NetworkStatus;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.ErrorEvent;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.chat.message.ConversationEvent;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.manager.SessionLocator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天列表页presenter
 */
public class ChatListPresenter extends BasePresenter<ChatListView> {
    /**
     * 当前展示列表
     */
    private List<ChatListBean> chatList = new ArrayList<>();

    /**
     * Supplies the open, delete and load streams; this presenter only subscribes to them and
     * reacts to their results.
     */
    private ChatPresenter repository;

    /**
     * The three bus subscriptions are made here and added to disposables, so the presenter reacts
     * to events for as long as those subscriptions stay alive.
     */
    public ChatListPresenter(ChatListView view) {
        super(view);
        repository = new ChatPresenter();
        observeConnectionState();
        observeChatUpdates();
        observeContactUpdates();
    }

    /**
     * Turns a connection state into the integer the view shows: none or create give 0, subscribe
     * gives 2, success gives 1, and failed, reConnect, serverReset or passwordOrCodeError give 3.
     * Does nothing when no view is attached.
     */
    private void updateConnectionState(MqttConnector.ConnectState connectState) {
        if (null == getView()) return;

        switch (connectState) {
            case none:
            case create:
                getView().showConnectionState(0);
                break;
            case subscribe:
                getView().showConnectionState(2);
                break;
            case success:
                getView().showConnectionState(1);
                break;
            case failed:
            case reConnect:
            case serverReset:
            case passwordOrCodeError:
                getView().showConnectionState(3);
                break;
            // Any state not listed above leaves the shown status as it was.
            default:
                break;
        }
    }

    /**
     * Applies each ConversationEvent to chatList on an io thread and then redraws on the main
     * thread. The update and the sort that follows run inside one lock on chatList, because
     * loadChatList and the contact stream change the same list from other threads.
     */
    @SuppressLint("CheckResult")
    private void observeChatUpdates() {
        disposables.add(RxBus.getInstance().observe(ConversationEvent.class)
                .subscribeOn(Schedulers.io())
                .map(new Function<ConversationEvent, ConversationEvent>() {
                    @Override
                    public ConversationEvent apply(ConversationEvent event) throws Exception {
                        synchronized (chatList) {
                        // A removal drops the first entry whose chatUid equals the conversation
                        // ID. If no entry matches, the list stays as it is, but it is still
                        // re-sorted and redrawn.
                        if (event.isRemove) {
                            ChatListBean temp = null;
                            for (ChatListBean chat : chatList) {
                                if (TextUtils.equals(chat.chatUid, event.getConversation().getConversationID())) {
                                    temp = chat;
                                    break;
                                }
                            }
                            if (temp != null) {
                                chatList.remove(temp);
                            }
                        } else {
                            // A conversation whose ID equals its client ID never enters the list.
                            // The event still reaches the subscriber, so the view redraws with the
                            // list unchanged and unsorted.
                            if (TextUtils.equals(event.getConversation().getConversationID(), event.getConversation().getConversationClientID())) {
                                return event;
                            }
                            boolean isSame = false;
                            for (ChatListBean chat : chatList) {
                                if (TextUtils.equals(chat.chatUid, event.getConversation().getConversationID())) {
                                    ChatListBean.convert(chat, event.getConversation());
                                    isSame = true;
                                    break;
                                }
                            }

                            // An unknown conversation is added at the head, and the sort below
                            // then moves it to its place by time.
                            if (!isSame) {
                                chatList.add(0, ChatListBean.convert(null, event.getConversation()));
                            }
                        }

                        // Entries with a nonzero time come first, newest first, and entries with
                        // time 0 go last. For example, times [0, 5, 9] sort to [9, 5, 0].
                        // Collections.sort is stable, so entries with time 0 keep their order
                        // relative to each other.
                        Collections.sort(chatList, new Comparator<ChatListBean>() {
                            @Override
                            public int compare(ChatListBean o1, ChatListBean o2) {
                                if(o1.time == 0){
                                    return o2.time == 0 ? 0 : 1;
                                }
                                if(o2.time == 0){
                                    return -1;
                                }
                                return Long.compare(o2.time, o1.time);
                            }
                        });
                        return event;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConversationEvent>() {
                    @Override
                    public void accept(ConversationEvent event) throws Exception {
                        // The view receives the same list instance that the bus handlers keep
                        // changing, not a copy.
                        getView().showChatList(chatList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        // An error ends an Rx stream, so this method subscribes again and later
                        // conversation events are still handled.
                        observeChatUpdates();
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void observeContactUpdates() {
        // Handles FriendEvent types 1 and 3 and ignores every other type. The Boolean result tells
        // the main-thread consumer whether a redraw is needed.
        disposables.add(RxBus.getInstance().observe(FriendEvent.class)
                .subscribeOn(Schedulers.io())
                .map(new Function<FriendEvent, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull FriendEvent event) throws Exception {
                        // Type 1 copies the contact's type, portrait and nickname into the stored
                        // conversation for that friend and saves it, then refreshes the matching
                        // list entry.
                        if (event.type == 1) {
                            Conversation conversation = FrameBusManager.getInstance().getBusinessDatabase().conversationDao()
                                    .searchConversation(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), event.friendUid);
                            Contacts contacts = FrameBusManager.getInstance().getBusinessDatabase().contactsDao()
                                    .searchContacts(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), event.friendUid);
                            // If either the conversation or the contact record is missing for the
                            // current user, nothing is changed and no redraw happens.
                            if (conversation == null || contacts == null) {
                                return false;
                            }
                            conversation.setFriendStatus(contacts.getContactType());
                            conversation.setPortrait(contacts.getPortrait());
                            conversation.setNameTitle(contacts.getNickname());
                            FrameBusManager.getInstance().getBusinessDatabase().conversationDao().updateConversation(conversation);

                            synchronized (chatList) {
                                for (ChatListBean chatList : chatList) {
                                    // Returns true only when a list entry has this friend's uid,
                                    // so the view redraws only if something it shows has changed.
                                    if (TextUtils.equals(chatList.chatUid, event.friendUid)) {
                                        ChatListBean.refreshConvertUserInfo(chatList, conversation);
                                        return true;
                                    }
                                }
                            }
                        } else if (event.type == 3) {
                            // Type 3 reloads the whole list. loadChatList updates the view by
                            // itself, so this branch still returns false.
                            loadChatList();
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean update) throws Exception {
                        if (update) {
                            getView().showChatList(chatList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        // Subscribes again after logging the error, for the same reason as in
                        // observeChatUpdates.
                        observeContactUpdates();
                    }
                }));
    }

    /**
     * 监听连接状态
     */
    @SuppressLint("CheckResult")
    private void observeConnectionState() {
        // ErrorEvent carries the MQTT connect state, which is passed to updateConnectionState on
        // the main thread.
        disposables.add(RxBus.getInstance().observe(ErrorEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ErrorEvent>() {
                    @Override
                    public void accept(ErrorEvent errorEvent) throws Exception {
                        updateConnectionState(errorEvent.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        // Subscribes again after logging the error, so connection changes keep
                        // reaching the view.
                        observeConnectionState();
                    }
                }));
    }

    public boolean isNotificationEnabled(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }

    /**
     * 刷新通信状态
     */
    public void refreshConnectionState() {
        // Reads the client's current state directly, so the view can be brought up to date without
        // waiting for the next ErrorEvent.
        MqttConnector.ConnectState connectState = TranslatorMqttClient.getInstance().getState();
        updateConnectionState(connectState);
    }

    /**
     * 点击某项会话，打开聊天页面
     *
     * @param chat
     */
    public void onChatItemClick(final ChatListBean chat) {
        // A system chat skips the repository: the session id is set and the system chat view opens
        // at once.
        if (chat.isSysMsg()) {
            ChatSessionManager.getInstanceOrNull().setCurrentSessionId(chat.chatUid);
            getView().openSystemChat(chat.chatUid);
        } else {
            final OpenChatBean openChatBean = OpenChatBean.convert(chat);
            // A regular chat opens only after repository.openChat emits a Conversation. If it
            // fails, the error is logged and no chat page opens.
            disposables.add(repository.openChat(openChatBean)
                    .subscribe(new Consumer<Conversation>() {
                        @Override
                        public void accept(Conversation conversation) throws Exception {
                            getView().openChat(openChatBean);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.logError(throwable);
                        }
                    }));
        }
    }

    /**
     * 点击删除项
     *
     * @param chat 要删除的项
     */
    public void deleteChat(final ChatListBean chat) {
        // Only the repository's result is logged here. chatList and the view are not edited by
        // this method.
        disposables.add(repository.deleteChatList(chat)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean deleteMessage) throws Exception {
                        AppLogger.log("删除会话列表及聊天记录 deleteMessage：" + deleteMessage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                    }
                })
        );
    }

    /**
     * 加载聊天列表
     */
    public void loadChatList() {
        // Replaces the list contents under the lock, so a bus handler never sees a half-filled
        // list, then shows the list.
        disposables.add(repository.loadChatList(false)
                .subscribe(new Consumer<List<ChatListBean>>() {
                    @Override
                    public void accept(List<ChatListBean> list) throws Exception {
                        synchronized (chatList) {
                            chatList.clear();
                            chatList.addAll(list);
                        }
                        getView().showChatList(chatList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        // On failure the view is still given the list it already had.
                        getView().showChatList(chatList);
                    }
                }));
    }

    public boolean isAutoTranslateBannerPending() {
        return SessionLocator.getInstance().getAuthSession().isAutoTranslateBannerPending();
    }

    /**
     * 记录自动翻译横幅已关闭
     */
    public void markAutoTranslateBannerClosed() {
        SessionLocator.getInstance().getAuthSession().markAutoTranslateBannerClosed();
    }

    public void clearNotifications(Context context) {
        DeviceInfo.clearNotifications(context);
    }

    /**
     * Writes static fields of TranslatorMqttClient, so the settings apply to that class as a
     * whole, not to this presenter. ackTimeout is widened from int to long.
     */
    public void setStressTestConfig(boolean stressTestEnabled, int burstCount, int ackTimeout, int burstIntervalMillis) {
        TranslatorMqttClient.stressTestEnabled = stressTestEnabled;
        TranslatorMqttClient.burstCount = burstCount;
        TranslatorMqttClient.ackTimeout = (long) ackTimeout;
        TranslatorMqttClient.burstIntervalMillis = burstIntervalMillis;
    }

    public boolean isSoundEnabled(Context context) {
        return DeviceInfo.isSoundOn(context);
    }
}
