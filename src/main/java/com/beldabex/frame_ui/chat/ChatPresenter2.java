/*
 * Drives a chat screen from an in-memory, oldest-first list of ChatBean objects that the load,
 * send, event and search paths edit in place and then hand to the view. The constructor creates a
 * ChatPresenter as the data source and subscribes to four RxBus event types on the main thread;
 * each error handler logs the error and subscribes again. History arrives in pages: a first-page
 * load clears and refills chatList, older pages are prepended under the loadingMore guard, and
 * when the session chat bean carries a target msgLongId older than the oldest loaded one, more
 * pages are fetched until it is reached. Message search grows searchList as a scratch copy with
 * older pages until the id is found, and only then replaces chatList. Sent, uploaded and incoming
 * messages go through collectTopFile, which uses messageIdSet so each message adds its file
 * entries at most once; onDestroy empties these collections and the session's normal chat.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLog;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.AskChangeTranslatorEvent;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.chat.message.ChatMessageEvent;
import com.beldabex.frame_ui.chat.message.ChatMessageState;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.chat2.ChatRepository;
import com.beldabex.frame_ui.api.user.ContactsRepository;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.ChatTopFileListBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.TransferBean;
import com.beldabex.frame_ui.notify.NotificationHelper;
import com.beldabex.frame_ui.util.FilePathHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

/**
 * 聊天会话页的 Presenter。
 * <p>
 * 维护当前会话的消息列表与顶部文件列表，处理消息的发送、重发、删除与定位，
 * 并订阅相关事件，把最新状态刷新到聊天页。
 */

public class ChatPresenter2 extends BasePresenter<ChatMessageView> {

    /**
     * Null until addContact or loadUserInfo first runs; both create it on demand and then reuse
     * it.
     */
    private ContactsRepository contactsRepository;
    private ChatRepository auditRepository;
    /**
     * Messages in display order, oldest at index 0. Older pages are inserted at the front and new
     * messages are appended at the end. The same list object is passed to the view on every
     * refresh. Lookups by message id take the first match, and contains and remove use ChatBean
     * equality.
     */
    private List<ChatBean> chatList = new ArrayList<>();
    /**
     * File entries for the header area. loadTopFiles rebuilds it from every stored message, and
     * collectTopFile appends to it one message at a time.
     */
    private List<ChatTopFileListBean> topFileList = new ArrayList<>();
    /**
     * Returned as-is by getTransferList, so anyone holding it sees later rebuilds by loadTopFiles
     * and later additions by collectTopFile.
     */
    private List<TransferBean> transferList = new ArrayList<>();
    /**
     * Ids already handled by collectTopFile. It holds bean ids for viewType 4 and converted msgIds
     * for other types in the same set. Only collectTopFile adds to it, and onDestroy clears it.
     */
    private Set<String> messageIdSet = new HashSet<>();
    /**
     * Set while loadMessagesInternal(true, ...) has a request in flight. A second older-page
     * request is dropped while it is set, and canLoadMore reports false.
     */
    private boolean loadingMore = false;
    /**
     * Scratch list for searchMessages and loadHistoryUntil. It is seeded with chatList's contents
     * and then grows at the front with older pages. It is cleared whenever a search reports its
     * result or fails, so it is empty between searches.
     */
    private List<ChatBean> searchList = new ArrayList<>();

    /**
     * A failed message search shows no messages and drops its gathered results.
     */
    private final Consumer<Throwable> searchError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            AppLog.error(throwable);
            // -1 is the same not-found index that indexOfMessage returns.
            getView().appendMessages(new ArrayList<>(), -1);
            searchList.clear();
        }
    };
    /**
     * Data source for paging, translation, contact lookups, deletion and translator settings. Its
     * isHasMoreData result gates paging through canLoadMore and the target-id loop in
     * loadMessagesInternal.
     */
    private ChatPresenter chatRepository;

    /**
     * The four subscriptions start before any history is loaded. Events that arrive first act on
     * the empty chatList, and each Disposable goes into the inherited disposables.
     */
    public ChatPresenter2(ChatMessageView view) {
        super(view);
        chatRepository = new ChatPresenter();
        subscribeRefreshEvent();
        subscribeMessageEvent();
        subscribeFileUpdate();
        subscribeTranslatorChange();
    }

    //----------------------------------------------------------- 私有方法 -----------------------------------------------------------//

    private boolean canLoadMore() {
        return chatRepository.isHasMoreData() && !loadingMore;
    }

    /**
     * Searches searchList, not chatList, so it only finds ids gathered by the current search.
     * TextUtils.equals lets a null id match only a null msgId. Example: a list of ids a, b, c
     * searched for c returns 2; searched for d it returns -1.
     */
    private int indexOfMessage(String msgId) {
        for (int i = 0; i < searchList.size(); i++) {
            if (TextUtils.equals(searchList.get(i).id, msgId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows event.content as an error only when event.targetId equals the current chat uid. Events
     * for other chats are ignored. On a stream error, this method calls itself, which adds a fresh
     * subscription to disposables.
     */
    private void subscribeTranslatorChange() {
        disposables.add(RxBus.getInstance()
                .observe(AskChangeTranslatorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AskChangeTranslatorEvent>() {
                    @Override
                    public void accept(AskChangeTranslatorEvent event) throws Exception {
                        if (TextUtils.equals(event.targetId, ChatSessionManager.getInstanceOrNull().getChatUid(false))) {
                            getView().showError(event.content);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        subscribeTranslatorChange();
                    }
                }));
    }

    /**
     * Finds the first bean whose id equals the event message's msgID, updates its file info with
     * the event type, and redraws. An event for a message not in chatList changes nothing and
     * causes no redraw. On a stream error it subscribes again.
     */
    private void subscribeFileUpdate() {
        disposables.add(RxBus.getInstance()
                .observe(ChatMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatMessageEvent>() {
                    @Override
                    public void accept(ChatMessageEvent event) throws Exception {
                        for (ChatBean bean : chatList) {
                            if (TextUtils.equals(bean.id, event.getChatMessage().getMsgID())) {
                                ChatBean.updateMsgFileInfo(bean, event.getChatMessage(), event.getType());
                                getView().showMessages(chatList);
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        subscribeFileUpdate();
                    }
                }));
    }

    /**
     * Handles three cases. When the event is not selected, the matching bean takes the message's
     * original object id as mediaId and its status, then the list is redrawn. When it is selected
     * and revoked, the match gets the message's trans values. Otherwise the message is treated as
     * new.
     */
    private void subscribeMessageEvent() {
        disposables.add(RxBus.getInstance()
                .observe(ChatMessageState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatMessageState>() {
                    @Override
                    public void accept(ChatMessageState event) throws Exception {
                        if (!event.isSelected()) {
                            for (ChatBean bean : chatList) {
                                if (TextUtils.equals(bean.id, event.getChatMessage().getMsgID())) {
                                    bean.mediaId = event.getChatMessage().getOriginalObjID();
                                    bean.status = event.getChatMessage().getMsgStatus();
                                    getView().showMessages(chatList);
                                    break;
                                }
                            }
                        } else {
                            // In the revoked branch the redraw below runs even when no bean
                            // matched.
                            if (event.isRevoked()) {
                                for (ChatBean bean : chatList) {
                                    if (TextUtils.equals(bean.id, event.getChatMessage().getMsgID())) {
                                        ChatBean.setTransValues(bean, event.getChatMessage());
                                        break;
                                    }
                                }
                                getView().showMessages(chatList);
                            } else {
                                // 新消息加入列表并刷新界面。
                                ChatBean bean = ChatBean.convert(event.getChatMessage(), ChatSessionManager.getInstanceOrNull().getNormalChatBean());
                                chatList.add(bean);
                                collectTopFile(bean);
                                getView().showMessages(chatList);
                                requestRobotTranslate(bean);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        subscribeMessageEvent();
                    }
                }));
    }

    /**
     * Type 0 refreshes translation state. Type 1 refreshes the contact only when the event's
     * friendUid is the current chat. Type 2 reloads the first page. Any other type is ignored.
     */
    private void subscribeRefreshEvent() {
        disposables.add(RxBus.getInstance().observe(FriendEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FriendEvent>() {
                    @Override
                    public void accept(FriendEvent event) throws Exception {
                        switch (event.type) {
                            case 0:
                                refreshTranslateStatus();
                                break;
                            case 1:
                                if (TextUtils.equals(ChatSessionManager.getInstanceOrNull().getChatUid(false), event.friendUid)) {
                                    refreshContact();
                                }
                                break;
                            case 2:
                                // Passes syncRemote true explicitly, unlike loadMessages, which
                                // passes false for a chat opened from a push.
                                loadMessagesInternal(false, true);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                        // 出错后重新订阅。
                        subscribeRefreshEvent();
                    }
                }));
    }

    /**
     * Beans with viewType 4 only add a TransferBean, keyed by bean.id, and never reach topFileList
     * or the view. Other beans become top-file entries when ChatTopFileListBean.convert returns
     * non-null, keyed by the converted msgId. viewType 1 beans also add a TransferBean.
     */
    private void collectTopFile(ChatBean bean) {
        if (bean.viewType == 4) {
            // A repeated id returns before anything is added, so calling this again for the same
            // message has no effect.
            if (messageIdSet.contains(bean.id)) {
                return;
            }
            messageIdSet.add(bean.id);
            transferList.add(new TransferBean(bean.viewType, FilePathHelper.resolvePath(bean.showFilePath())));
        } else {
            ChatTopFileListBean topFile = ChatTopFileListBean.convert(bean);
            // A null result means the bean produces no top-file entry, and nothing is recorded for
            // it.
            if (topFile == null) {
                return;
            }
            if (messageIdSet.contains(topFile.msgId)) {
                return;
            }
            if (bean.viewType == 1) {
                transferList.add(new TransferBean(bean.viewType, FilePathHelper.resolvePath(bean.showFilePath())));
            }
            topFileList.add(topFile);
            messageIdSet.add(topFile.msgId);
            // Example: the first entry makes the size 1, so the view receives the list through
            // showTopFiles. The second entry makes the size 2, so the view's clearMessages is
            // called instead.
            if (topFileList.size() == 1) {
                getView().showTopFiles(topFileList);
            } else {
                getView().clearMessages();
            }
        }
    }

    /**
     * Requires the bean to be marked for robot translation, to allow it, and to have viewType 0.
     * On success the whole chatList is redrawn; the emitted bean is not inserted. Errors are only
     * logged, so an untranslated bean stays as it was.
     */
    private void requestRobotTranslate(ChatBean bean) {
        if (bean.isRobotTrans() && bean.canRobotTrans() && bean.viewType == 0) {
            disposables.add(chatRepository.translateChatBean(bean)
                    .subscribe(new Consumer<ChatBean>() {
                        @Override
                        public void accept(ChatBean chatBean) throws Exception {
                            getView().showMessages(chatList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLog.error(throwable);
                        }
                    }));
        }
    }

    /**
     * Fetches the next older page and asks for translation of its viewType 0 beans whose
     * translateResultStatus is 0. It then prepends the page to searchList and looks up msgId. If
     * the id is missing, it calls itself for another page. It stops only when the id is found or a
     * page comes back empty, in which case the view gets -1.
     */
    private void loadHistoryUntil(String msgId) {
        disposables.add(chatRepository.loadMoreChatHistory(false)
                .map(new Function<List<ChatBean>, List<ChatBean>>() {
                    @Override
                    public List<ChatBean> apply(@NonNull List<ChatBean> list) throws Exception {
                        for (ChatBean bean : list) {
                            if (bean.viewType == 0 && bean.translateResultStatus == 0) {
                                requestRobotTranslate(bean);
                            }
                        }
                        return list;
                    }
                })
                .subscribe(new Consumer<List<ChatBean>>() {
                    @Override
                    public void accept(List<ChatBean> list) throws Exception {
                        // Prepending keeps searchList oldest first, so the index found here is
                        // also the bean's position once searchList replaces chatList.
                        searchList.addAll(0, list);
                        int index = indexOfMessage(msgId);
                        if (index == -1) {
                            if (list.isEmpty()) {
                                getView().appendMessages(new ArrayList<>(), index);
                                searchList.clear();
                            } else {
                                // 没找到那条消息时，就继续往更老的记录里翻。
                                loadHistoryUntil(msgId);
                            }
                        } else {
                            // Example: chatList held 20 messages and a 20-message page has the
                            // target at its position 4. searchList now holds 40, the index is 4,
                            // and chatList becomes those 40 messages.
                            chatList.clear();
                            chatList.addAll(searchList);
                            getView().appendMessages(chatList, index);
                            searchList.clear();
                        }
                    }
                }, searchError));
    }

    //----------------------------------------------------------- 共有方法 -----------------------------------------------------------//

    public int getMaxTranslateCount() {
        return chatRepository.getMaxTranslateCount();
    }

    public int getMinTranslateCount() {
        return chatRepository.getMinTranslateCount();
    }

    /**
     * Reads the session manager's normal chat bean on each call, so it reflects the latest
     * openChat.
     */
    public OpenChatBean getOpenChat() {
        return ChatSessionManager.getInstanceOrNull().getNormalChatBean();
    }

    /**
     * Returns null when no chat is open; otherwise returns the keyword that selectSearchResult
     * stores.
     */
    public String getSearchKeyword() {
        if (ChatSessionManager.getInstanceOrNull().getNormalChatBean() == null) {
            return null;
        }
        return ChatSessionManager.getInstanceOrNull().getNormalChatBean().searchKeyword;
    }

    /**
     * Returns null when no chat is open. The same field acts as the scroll target that
     * loadMessagesInternal pages back to.
     */
    public Long getMsgLongId() {
        if (ChatSessionManager.getInstanceOrNull().getNormalChatBean() == null) {
            return null;
        }
        return ChatSessionManager.getInstanceOrNull().getNormalChatBean().msgLongId;
    }

    /**
     * Rebuilds both header lists from every stored message of the chat, inside the map step.
     * transferList and topFileList are cleared first and then filled from fresh lists.
     * messageIdSet is left unchanged. The view is updated only when at least one top-file entry
     * exists.
     */
    public void loadTopFiles() {
        disposables.add(chatRepository.loadAllChatMessages()
                .map(new Function<List<ChatMessage>, List<ChatTopFileListBean>>() {
                    @Override
                    public List<ChatTopFileListBean> apply(@NonNull List<ChatMessage> chatMessages) throws Exception {
                        transferList.clear();
                        topFileList.clear();
                        List<ChatTopFileListBean> beans = new ArrayList<>();
                        List<TransferBean> transferBeans = new ArrayList<>();
                        for (ChatMessage message : chatMessages) {
                            // Content types 1 and 4 get a transfer entry before the convert check,
                            // so they are listed for transfer even when convert gives no top-file
                            // entry.
                            if (message.getMsgContentType() == 1 || message.getMsgContentType() == 4) {
                                // Uses the local file path, or the original object id when that
                                // path is empty, before resolving it.
                                transferBeans.add(new TransferBean(message.getMsgContentType(), FilePathHelper.resolvePath(
                                        TextUtils.isEmpty(message.getFilePath()) ? message.getOriginalObjID() : message.getFilePath())));
                            }
                            ChatTopFileListBean bean = ChatTopFileListBean.convert(message);
                            if (bean == null) {
                                continue;
                            }
                            beans.add(bean);
                        }
                        transferList.addAll(transferBeans);
                        topFileList.addAll(beans);
                        return topFileList;
                    }
                })
                .subscribe(new Consumer<List<ChatTopFileListBean>>() {
                    @Override
                    public void accept(List<ChatTopFileListBean> list) throws Exception {
                        if (!topFileList.isEmpty()) {
                            getView().showTopFiles(topFileList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    public boolean canLoadMoreMessages() {
        return canLoadMore();
    }

    /**
     * A bean with status 8 is removed at once and resent as a copy; the emitted bean is appended
     * if absent. Any other status is resent as the same bean, and only the view is redrawn, with
     * chatList unchanged.
     */
    public void retryMessage(ChatBean bean) {
        if (bean.status == 8) {
            chatList.remove(bean);
            getView().showMessages(chatList);
            disposables.add(MessageService.getInstance().resendAsCopy(bean)
                    .subscribe(new Consumer<IChatUiRefresh>() {
                        @Override
                        public void accept(IChatUiRefresh chatUiRefresh) throws Exception {
                            ChatBean refresh = (ChatBean) chatUiRefresh;
                            if (!chatList.contains(refresh)) {
                                chatList.add(refresh);
                            }
                            getView().showMessages(chatList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLog.error(throwable);
                        }
                    }));
        } else {
            disposables.add(MessageService.getInstance().resendMessage(bean)
                    .subscribe(new Consumer<IChatUiRefresh>() {
                        @Override
                        public void accept(IChatUiRefresh chatUiRefresh) throws Exception {
                            getView().showMessages(chatList);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLog.error(throwable);
                        }
                    }));
        }
    }

    /**
     * Works in two stages for the open chat's uid. The first contact result updates the header
     * when its loginClientId is non-empty, and then fetchContacts is requested whatever that check
     * gave. The second result, when its loginClientId is non-empty, sets the unread count from its
     * contact type and updates the header again.
     */
    public void refreshContact() {
        disposables.add(chatRepository.loadContactsWithConfig(getOpenChat().uid)
                .flatMap(new Function<Contacts, Publisher<Contacts>>() {
                    @Override
                    public Publisher<Contacts> apply(@NonNull Contacts contacts) throws Exception {
                        if (!TextUtils.isEmpty(contacts.getLoginClientId())) {
                            getView().showChatInfo(OpenChatBean.refreshBean(
                                    ChatSessionManager.getInstanceOrNull().getNormalChatBean(), contacts),
                                    ChatSessionManager.getInstanceOrNull().getTranslatorInfo(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                                    chatRepository.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false)));
                        }
                        return chatRepository.fetchContacts(getOpenChat().uid);
                    }
                })
                .subscribe(new Consumer<Contacts>() {
                    @Override
                    public void accept(Contacts contacts) throws Exception {
                        if (!TextUtils.isEmpty(contacts.getLoginClientId())) {
                            getView().setUnreadCount(contacts.getContactType());
                            getView().showChatInfo(OpenChatBean.refreshBean(
                                    ChatSessionManager.getInstanceOrNull().getNormalChatBean(), contacts),
                                    ChatSessionManager.getInstanceOrNull().getTranslatorInfo(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                                    chatRepository.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false)));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Reads the translator type for the current chat. When it is 0, every bean with
     * translateResultStatus 0 is set to 2 and the list is redrawn; example: statuses 0, 1, 0
     * become 2, 1, 2. The header is refreshed for any type.
     */
    public void refreshTranslateStatus() {
        int type = chatRepository.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false));
        AppLog.info("【refreshTranslateStatus】当前会话翻译状态变化：" + type);
        if (chatList != null && type == 0) {
            for (ChatBean bean : chatList) {
                if (bean.translateResultStatus == 0) {
                    bean.translateResultStatus = 2;
                }
            }
            getView().showMessages(chatList);
        }
        refreshHeader();
    }

    public void resetSearch() {
        ChatSessionManager.getInstanceOrNull().getNormalChatBean().resetSearchData();
    }

    /**
     * Subscribes to the upload of already prepared beans. Each emitted bean is appended once. A
     * newly appended viewType 1 bean also puts its resolved path into the repository's pending
     * ids. The list is redrawn and the bean goes through collectTopFile. If the same bean is
     * emitted again, the contains check and messageIdSet keep it from being added twice.
     */
    public void appendSentMessage(UploadTask uploadTask, List<ChatBean> chatBeans) {
        disposables.add(MessageService.getInstance()
                .uploadMediaMessages(uploadTask, chatBeans)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @Override
                    public void accept(IChatUiRefresh chatUiRefresh) throws Exception {
                        ChatBean chatBean = (ChatBean) chatUiRefresh;
                        if (!chatList.contains(chatBean)) {
                            chatList.add(chatBean);
                            if (chatBean.viewType == 1) {
                                chatRepository.getPendingIds().add(FilePathHelper.resolvePath(chatBean.showFilePath()));
                            }
                        }
                        getView().showMessages(chatList);
                        collectTopFile(chatBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Sends text with mention data: nickname, client id and extra id. Each emitted bean is
     * appended only if chatList does not already contain it, so a repeated emission just redraws.
     * These messages do not go through collectTopFile.
     */
    public void sendCustomMessage(String atNickname, String text, String atClientId, String atExtraId) {
        disposables.add(MessageService.getInstance()
                .sendTextMessage(text, atNickname, atClientId, atExtraId)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(IChatUiRefresh chatUiRefresh) throws Exception {
                        ChatBean chatBean = (ChatBean) chatUiRefresh;
                        if (!chatList.contains(chatBean)) {
                            chatList.add(chatBean);
                        }
                        getView().showMessages(chatList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Sends text without mention data and treats each emitted bean the same way as
     * sendCustomMessage.
     */
    public void sendText(String text) {
        disposables.add(MessageService.getInstance()
                .sendPlainTextMessage(text)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(IChatUiRefresh chatUiRefresh) throws Exception {
                        ChatBean chatBean = (ChatBean) chatUiRefresh;
                        if (!chatList.contains(chatBean)) {
                            chatList.add(chatBean);
                        }
                        getView().showMessages(chatList);
                        // Unlike sendCustomMessage, plain text is passed on for robot translation.
                        requestRobotTranslate(chatBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Redraws the header from the session chat bean plus the translator info and translator type
     * looked up for the current chat uid.
     */
    public void refreshHeader() {
        getView().showChatInfo(ChatSessionManager.getInstanceOrNull().getNormalChatBean(), ChatSessionManager.getInstanceOrNull().getTranslatorInfo(ChatSessionManager.getInstanceOrNull().getChatUid(false)), chatRepository.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false)));
    }

    /**
     * The index refers to chatList, and an index outside it throws from List.get. The chosen
     * bean's content and msgLongId are stored in the session chat bean as search keyword and
     * scroll target. Nothing is stored when no chat is open.
     */
    public void selectSearchResult(int index) {
        ChatBean bean = chatList.get(index);
        if (ChatSessionManager.getInstanceOrNull().getNormalChatBean() != null) {
            ChatSessionManager.getInstanceOrNull().getNormalChatBean().searchKeyword = bean.content;
            ChatSessionManager.getInstanceOrNull().getNormalChatBean().msgLongId = bean.msgLongId;
        }
    }

    /**
     * Returns false and changes nothing for a null bean. Otherwise it stores the bean in the
     * session and returns true. A chat opened from a push cancels every notification; any other
     * chat cancels only the notification for its uid.
     */
    public boolean openChat(OpenChatBean chatBean) {
        if (chatBean == null) {
            return false;
        }
        ChatSessionManager.getInstanceOrNull().setChatBean(chatBean);
        if (chatBean.fromPush) {
            NotificationHelper.getInstance().cancelAll();
            return true;
        }
        NotificationHelper.getInstance().cancel(chatBean.uid);
        return true;
    }

    /**
     * Asks the repository to sync index ids for the current chat uid and ignores whatever the
     * returned stream emits.
     */
    public void syncIndexIds() {
        chatRepository.syncIndexIds(ChatSessionManager.getInstanceOrNull().getChatUid(false)).subscribe();
    }

    /**
     * Shows the server message as a tip only when the response failed and carries a non-empty
     * message. A successful response shows nothing, and errors are only logged.
     */
    public void auditTranslator(String orderId, int op) {
        // Created on first use and kept for later requests.
        if (auditRepository == null) {
            auditRepository = new ChatRepository();
        }
        disposables.add(auditRepository.auditTranslator(orderId, op)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        if (!TextUtils.isEmpty(response.getMessage()) && !response.isSuccess()) {
                            getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Calls setBlocked with the open chat uid and 1, creating the repository on first use. The
     * view's setTyping receives the response's success flag, or false when the request errors.
     */
    public void addContact() {
        // dismissLoadingDialog is called on both the success and the failure path of this request.
        getView().showLoadingDialog(1, false);
        if (contactsRepository == null) {
            contactsRepository = new ContactsRepository();
        }
        disposables.add(contactsRepository.setBlocked(getOpenChat().uid, 1)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        getView().dismissLoadingDialog();
                        getView().setTyping(response.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLog.error(throwable);
                        getView().setTyping(false);
                    }
                }));
    }

    /**
     * Calls addFriend for the open chat uid, creating the repository on first use. The view's
     * setLoading receives the response's success flag, or false when the request errors.
     */
    public void loadUserInfo() {
        getView().showLoadingDialog(1, false);
        if (contactsRepository == null) {
            contactsRepository = new ContactsRepository();
        }
        disposables.add(contactsRepository.addFriend(getOpenChat().uid)
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> response) throws Exception {
                        getView().dismissLoadingDialog();
                        getView().setLoading(response.isSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLog.error(throwable);
                        getView().setLoading(false);
                    }
                }));
    }

    /**
     * Empties the shared collections and clears the session's normal chat before the base class
     * runs its own teardown. After this, session lookups no longer see this chat.
     */
    @Override
    public void onDestroy() {
        chatList.clear();
        topFileList.clear();
        transferList.clear();
        messageIdSet.clear();
        ChatSessionManager.getInstanceOrNull().clearNormalChat();
        super.onDestroy();
    }

    /**
     * Prepares media messages for the given paths and mention data behind a loading dialog, which
     * is dismissed on every path. On a successful event, obj1 is taken as the UploadTask and obj
     * as the bean list, both passed to appendSentMessage, which starts the upload. An unsuccessful
     * event or an error shows the same tip.
     */
    public void sendFiles(final String atNickname, List<String> paths, String atClientId, String atExtraId) {
        getView().showLoadingDialog(1, true);
        disposables.add(MessageService.getInstance()
                .prepareMediaMessages(paths, atNickname, atClientId, atExtraId)
                .subscribe(new Consumer<UploadEvent>() {
                    @Override
                    public void accept(UploadEvent event) throws Exception {
                        getView().dismissLoadingDialog();
                        if (event.success()) {
                            appendSentMessage((UploadTask) event.getObj1(), (List<ChatBean>) event.getObj());
                        } else {
                            getView().showTip("发送消息异常");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLog.error(throwable);
                        getView().showTip("发送消息异常");
                    }
                }));
    }

    /**
     * The bean is removed after the repository emits, whatever the Boolean value is. On error
     * chatList keeps the bean and the view is not redrawn.
     */
    public void deleteMessage(ChatBean bean) {
        disposables.add(chatRepository.deleteChatMessage2(bean)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        chatList.remove(bean);
                        getView().showMessages(chatList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Checks that msgId exists and seeds searchList with chatList's contents. When the message
     * exists but is not loaded, older pages are fetched until it is found. Otherwise the view gets
     * an empty list and the index: its position in chatList, or -1. Example: 30 loaded messages
     * with the target at 12 report 12 at once.
     */
    public void searchMessages(String msgId) {
        searchList.clear();
        disposables.add(chatRepository.checkMessageExists(msgId)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        searchList.addAll(chatList);
                        int index = indexOfMessage(msgId);
                        if (success && index == -1) {
                            loadHistoryUntil(msgId);
                        } else {
                            getView().appendMessages(new ArrayList<>(), index);
                            searchList.clear();
                        }
                    }
                }, searchError));
    }

    /**
     * Sends a prepared bean. The emitted bean is appended once, the list is redrawn, and the bean
     * goes through collectTopFile, as for uploads.
     */
    public void sendMessage(ChatBean chatBean) {
        disposables.add(MessageService.getInstance()
                .sendChatBean(chatBean)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @Override
                    public void accept(IChatUiRefresh chatUiRefresh) throws Exception {
                        ChatBean chatBean = (ChatBean) chatUiRefresh;
                        if (!chatList.contains(chatBean)) {
                            chatList.add(chatBean);
                        }
                        getView().showMessages(chatList);
                        collectTopFile(chatBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable);
                    }
                }));
    }

    /**
     * Returns the live field, not a copy.
     */
    public List<TransferBean> getTransferList() {
        return transferList;
    }

    /**
     * syncRemote is true only when a chat is open and it was not opened from a push.
     */
    public void loadMessages(boolean more) {
        loadMessagesInternal(more, ChatSessionManager.getInstanceOrNull().getNormalChatBean() != null && !ChatSessionManager.getInstanceOrNull().getNormalChatBean().fromPush);
    }

    /**
     * With more true, an older page is prepended under the loadingMore guard. With more false,
     * chatList is cleared and the first page loaded. Both modes ask for translation of viewType 0
     * beans whose translateResultStatus is 0. Both keep requesting older pages while the session's
     * target msgLongId is older than the oldest loaded message.
     */
    @SuppressLint("CheckResult")
    public void loadMessagesInternal(boolean more, boolean syncRemote) {
        if (more) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            disposables.add(chatRepository.loadMoreChatHistory(false)
                    .map(new Function<List<ChatBean>, List<ChatBean>>() {
                        @Override
                        public List<ChatBean> apply(@NonNull List<ChatBean> list) throws Exception {
                            for (ChatBean bean : list) {
                                if (bean.viewType == 0 && bean.translateResultStatus == 0) {
                                    requestRobotTranslate(bean);
                                }
                            }
                            return list;
                        }
                    })
                    .subscribe(new Consumer<List<ChatBean>>() {
                        @Override
                        public void accept(final List<ChatBean> list) throws Exception {
                            chatList.addAll(0, list);
                            Long msgLongId = ChatSessionManager.getInstanceOrNull().getNormalChatBean().msgLongId;
                            if (msgLongId == null) {
                                // Without a target, the view update waits 500 ms, timed on the io
                                // scheduler and delivered on the main thread. loadingMore stays
                                // set until then, so a request for another page during the wait is
                                // dropped.
                                Flowable.just("")
                                        .delay(500L, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<String>() {
                                            @Override
                                            public void accept(String s) throws Exception {
                                                loadingMore = false;
                                                // The second argument is the number of messages just
                                                // inserted at the front.
                                                getView().prependMessages(chatList, list.size());
                                            }
                                        });
                            } else {
                                // Cleared before the possible recursive call below, which would
                                // otherwise be rejected by the loadingMore guard.
                                loadingMore = false;
                                long firstId = chatList.get(0).msgLongId;
                                // Index 0 holds the oldest loaded message, so a target id smaller
                                // than its msgLongId is older than anything loaded and another
                                // page is requested while the last page was not empty and more
                                // history remains. Example: first id 120 and target 95 ask for
                                // another page; target 130 is shown in place.
                                if (msgLongId < firstId && !list.isEmpty() && chatRepository.isHasMoreData()) {
                                    loadMessagesInternal(true, true);
                                } else {
                                    getView().showMessagesSince(chatList, msgLongId);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLog.error(throwable);
                            loadingMore = false;
                            // A count of 0 lets the view finish its load state without any new
                            // items.
                            getView().prependMessages(chatList, 0);
                        }
                    }));
        } else {
            // Cleared before the request, so events arriving during the load append to an empty
            // list.
            chatList.clear();
            disposables.add(chatRepository.loadChatHistory(false, syncRemote)
                    .map(new Function<List<ChatBean>, List<ChatBean>>() {
                        @Override
                        public List<ChatBean> apply(@NonNull List<ChatBean> list) throws Exception {
                            for (ChatBean bean : list) {
                                if (bean.viewType == 0 && bean.translateResultStatus == 0) {
                                    requestRobotTranslate(bean);
                                }
                            }
                            return list;
                        }
                    })
                    .subscribe(new Consumer<List<ChatBean>>() {
                        @Override
                        public void accept(List<ChatBean> list) throws Exception {
                            chatList.addAll(list);
                            // Every first-page load also refreshes the contact header.
                            refreshContact();
                            if (!chatList.isEmpty()) {
                                long firstId = chatList.get(0).msgLongId;
                                Long searchId = ChatSessionManager.getInstanceOrNull().getNormalChatBean().msgLongId;
                                // Example: the oldest loaded id is 500 and the target is 450, so
                                // older pages are requested. A null target or a target of 520
                                // shows the list at once. Unlike the more branch, this branch does
                                // not check isHasMoreData.
                                if (searchId != null && searchId < firstId) {
                                    loadMessagesInternal(true, true);
                                } else {
                                    getView().showMessagesSince(chatList, searchId);
                                }
                            } else {
                                // An empty first page is still reported, with no target.
                                getView().showMessagesSince(chatList, null);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLog.error(throwable);
                            // On error the view shows whatever chatList holds, which after the
                            // clear is only what events added during the load.
                            getView().showMessagesSince(chatList, null);
                        }
                    }));
        }
    }

    /**
     * Queries the database directly on the calling thread, with no Rx scheduling. It selects the
     * current user's messages of content type 3 in this chat and converts them with the session
     * chat bean.
     */
    public List<ChatBean> getAllFileMessages() {
        List<ChatMessage> messageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchAllContentTypeChatMsg(ChatSessionManager.getInstanceOrNull().getCurrentUserId(), ChatSessionManager.getInstanceOrNull().getChatUid(false), 3);
        return ChatBean.convert(messageList, ChatSessionManager.getInstanceOrNull().getNormalChatBean());
    }

    public String getChatDir() {

        // Resolves the directory for the first argument 0 and the current chat uid, and returns
        // its absolute path.
        return FrameBusManager.getInstance().getFileManager().getChatUserDir(0, ChatSessionManager.getInstanceOrNull().getChatUid(false)).getAbsolutePath();
    }

    public int getTranslateWindow() {
        return chatRepository.getTranslateWindow();
    }
}
