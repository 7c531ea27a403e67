/*
 * Presents a translated chat conversation and the translator, order and language screens around
 * it, all through one view that each method casts to the interface it needs. The constructor
 * registers seven RxBus subscriptions on the main thread, and the error handler of each logs and
 * subscribes again. Message events, history loads, sends and deletes all change the shared
 * chatBeans list, and sometimes the transferBeans media list, and then hand the whole chatBeans
 * list back to the view. sendMessage, sendOrUpdateChat and sendTranslatedMessage route through
 * MessageService or ChatMessageManager depending on whether the translator is online. The network
 * methods wrap Flowables from TranslatorModel, ConfigModel and ChatRepository. A history search
 * pages backward through pendingBeans until it finds a requested message id.
 */
package com.beldabex.frame_ui.api.translate;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLog;
import com.applog.AppLogger;
import com.google.gson.reflect.TypeToken;
import com.beldabex.frame_bus.api.result.config.TranslatorSearchConfigResult;
import com.beldabex.frame_bus.api.result.contacts.ChatSessionEntity;
import com.beldabex.frame_bus.api.result.home.AliVoiceTokenResult;
import com.beldabex.frame_bus.api.result.home.TranslateLanguageResult;
import com.beldabex.frame_bus.api.result.home.TranslateOrderResult;
import com.beldabex.frame_bus.api.result.home.TranslatorDtoResult;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.AskChangeTranslatorEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.FindOrderNotifyEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorStatusEvent;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.model.TranslationRequest;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.chat.ChatPresenter;
import com.beldabex.frame_ui.chat.MessageService;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.message.ChatMessageEvent;
import com.beldabex.frame_ui.chat.message.ChatMessageStatus;
import com.beldabex.frame_ui.chat.message.ChatTypeEvent;
import com.beldabex.frame_ui.chat.translation.ChatMessageManager;
import com.beldabex.frame_ui.chat.translation.ChatView;
import com.beldabex.frame_ui.chat2.ChatRepository;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.settings.ConfigModel;
import com.beldabex.frame_ui.settings.TranslatorSearchView;
import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.TransferBean;
import com.beldabex.frame_ui.bean.config.TranslatorSearchConfigBean;
import com.beldabex.frame_ui.bean.home.AliyunSpeechRecognizerBean;
import com.beldabex.frame_ui.bean.home.SeekForTranslatorBean;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.bean.home.TranslatorDtoBean;
import com.beldabex.frame_ui.bean.home.TranslatorStatusNoticeBean;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.value.PositionValue;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The single view given to the constructor is cast per call to ChatView, TranslatorStatusView,
 * TranslateLanguageListView, TranslatorStateView and other interfaces. Each public method
 * therefore assumes the view implements the interface that method targets. A cast not guarded by
 * instanceof throws ClassCastException when the view lacks that interface.
 */
public class ChatTranslatePresenter extends BasePresenter<BaseView> {

    /**
     * Handles robot translation, history loading and paging, the translator type lookup,
     * guide-card and face-chat read marks. onDestroy sets it to null.
     */
    private ChatPresenter chatRepo;
    /**
     * Handles language lists, orders, translator details, the chat session, translator seeking and
     * order cancelling. onDestroy sets it to null.
     */
    private TranslatorModel sessionApi;
    /**
     * Messages of the open conversation, oldest first: history pages are inserted at index 0 and
     * new or sent messages are added at the end. loadMessages(false) and
     * deleteChatMessage(clearAll) replace this list with a new object, while loadHistoryMessages
     * clears and refills the existing object.
     */
    private List<ChatBean> chatBeans;
    /**
     * Used for text and media sends when the translator is not online, and for history search,
     * deletion, resend and translation sharing. onDestroy sets it to null.
     */
    private ChatMessageManager messageApi;
    /**
     * Supplies the voice token and the translator search config. onDestroy leaves it in place.
     */
    private ConfigModel searchApi;
    /**
     * Cache behind getLanguageCodeByName and getLanguageNameByCode. Both lookups return null until
     * loadNativeLanguages succeeds with data or getTranslateLanguages reads a non-null list from
     * the session.
     */
    private List<NativeLanguageBean> nativeLanguages;
    /**
     * Keeps load-more requests from overlapping. It stays true from the request until the delayed
     * success step or the error handler clears it.
     */
    private boolean historyLoading = false;
    /**
     * Media entries that line up with media messages in chatBeans: history adds entries for view
     * types 1 and 4, and sendFileMessages adds type 1. getTransferList hands out this same list
     * object.
     */
    private List<TransferBean> transferBeans = new ArrayList<>();
    /**
     * Created on the first submitRating call and reused after that.
     */
    private ChatRepository auditRepository;
    /**
     * Scratch list for a history search. It holds the current messages plus each older page until
     * the target id is found, and it is emptied at every end of the search.
     */
    private List<ChatBean> pendingBeans = new ArrayList<>();

    /**
     * A failed history search drops its pending results and shows an empty history.
     */
    private final Consumer<Throwable> historySearchError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            AppLogger.error(throwable);
            // The -1 passed next is the same not-found index that findChatIndex returns.
            pendingBeans.clear();
            ((ChatView) getView()).showHistory(new ArrayList<>(), -1);
        }
    };

    /**
     * Builds the three models and ChatPresenter, then subscribes at once. Bus events can therefore
     * arrive before any loadMessages call has filled chatBeans. In that state, update events find
     * no id to match, while new-message events are still appended.
     */
    public ChatTranslatePresenter(BaseView view) {
        super(view);
        chatBeans = new ArrayList<>();
        sessionApi = new TranslatorModel();
        messageApi = new ChatMessageManager();
        searchApi = new ConfigModel();
        // Every model must exist before the subscriptions below, because a session-change event
        // can call refreshTranslateStatus, which reads chatRepo.
        chatRepo = new ChatPresenter();
        subscribeSessionChanges();
        subscribeMessageUpdates();
        subscribeFileMessageUpdates();
        subscribeTranslatorStatus();
        subscribeFindOrderNotify();
        subscribeUiRefresh();
        subscribeAskChangeTranslator();
    }

    /**
     * Applies ChatMessageEvent updates to the file fields of an already listed message. It finds
     * the bean by message id and passes it to ChatBean.updateMsgFileInfo together with the event
     * type, then re-renders the whole list. Events whose id is not in chatBeans are dropped
     * without a redraw.
     */
    private void subscribeFileMessageUpdates() {
        disposables.add(RxBus.getInstance().observe(ChatMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatMessageEvent>() {
                    @Override
                    public void accept(ChatMessageEvent event) throws Exception {
                        // Events are ignored unless ChatSessionManager's current user id equals
                        // getChatUid(true). The same guard protects the message status handler and
                        // the session-change handler with type 0.
                        if (!TextUtils.equals(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getChatUid(true))) {
                            return;
                        }
                        for (ChatBean chatBean : chatBeans) {
                            if (TextUtils.equals(chatBean.id, event.getChatMessage().getMsgID())) {
                                // 设置语音、视频相关属性
                                ChatBean.updateMsgFileInfo(chatBean,event.getChatMessage(), event.getType());
                                if (getView() instanceof ChatView) {
                                    ((ChatView) getView()).appendMessages(chatBeans);
                                }
                                // Only the first bean with a matching id is updated.
                                return;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An onError ends an RxJava subscription, so the handler calls observe
                        // again to get a new one. The ended Disposable stays in disposables next
                        // to the new one, and every subscribe method in this class follows this
                        // pattern.
                        AppLogger.error(throwable);
                        // 保持消息订阅者一直处于存活状态
                        subscribeFileMessageUpdates();
                    }
                }));
    }

    /**
     * Chooses one of three paths per ChatMessageStatus. Not selected: copy mediaId and status onto
     * the matching bean. Selected and revoked: copy translation values onto the matching bean.
     * Selected and not revoked: convert the message with the face chat bean and append it. Every
     * path that changes a bean ends by passing the whole list to ChatView.appendMessages.
     */
    private void subscribeMessageUpdates() {
        disposables.add(RxBus.getInstance().observe(ChatMessageStatus.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatMessageStatus>() {
                    @Override
                    public void accept(ChatMessageStatus event) throws Exception {
                        if (!TextUtils.equals(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                ChatSessionManager.getInstanceOrNull().getChatUid(true))) {
                            return;
                        }
                        // The status-only path returns inside the loop after the first match. When
                        // no bean matches, it returns without a redraw.
                        if (!event.isSelected()) {
                            // 更新消息状态
                            for (ChatBean chatBean : chatBeans) {
                                if (TextUtils.equals(chatBean.id, event.getChatMessage().getMsgID())) {
                                    chatBean.mediaId = event.getChatMessage().getOriginalObjID();
                                    chatBean.status = event.getChatMessage().getMsgStatus();
                                    if (getView() instanceof ChatView) {
                                        ((ChatView) getView()).appendMessages(chatBeans);
                                    }
                                    return;
                                }
                            }
                            return;
                        }
                        // After break the list is redrawn below, whether or not a bean matched the
                        // revoked message id.
                        if (event.isRevoked()) {
                            for (ChatBean chatBean : chatBeans) {
                                if (TextUtils.equals(chatBean.id, event.getChatMessage().getMsgID())) {
                                    ChatBean.setTransValues(chatBean,event.getChatMessage());
                                    break;
                                }
                            }
                        } else {
                            // 添加新消息
                            ChatBean chatBean = ChatBean.convert(event.getChatMessage(),
                                    ChatSessionManager.getInstanceOrNull().getFaceChatBean());
                            // New messages go to the end of chatBeans, the newest position,
                            // without the contains check that the send callbacks use.
                            chatBeans.add(chatBean);
                        }
                        if (getView() instanceof ChatView) {
                            ((ChatView) getView()).appendMessages(chatBeans);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // 保持消息订阅者一直处于存活状态
                        subscribeMessageUpdates();
                    }
                }));
    }

    /**
     * Reacts to ChatTypeEvent by type. Type 0 refreshes the translator status when the open chat
     * matches the current user. Type 1 reloads the whole conversation. Other type values do
     * nothing.
     */
    private void subscribeSessionChanges() {
        disposables.add(RxBus.getInstance().observe(ChatTypeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatTypeEvent>() {

                    @Override
                    public void accept(ChatTypeEvent event) throws Exception {
                        switch (event.type) {
                            // Type 0 uses the same current-user guard as the message handlers
                            // before it re-reads the translator state.
                            case 0:
                                if (TextUtils.equals(ChatSessionManager.getInstanceOrNull().getCurrentUserId(),
                                        ChatSessionManager.getInstanceOrNull().getChatUid(true))) {
                                    refreshTranslateStatus();
                                }
                                break;
                            // Type 1 calls loadMessages(false), which replaces both chatBeans and
                            // transferBeans.
                            case 1:
                                // only a chat screen shows the reloaded conversation
                                if (getView() instanceof ChatView) {
                                    loadMessages(false);
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // 保持消息订阅者一直处于存活状态
                        subscribeSessionChanges();
                    }
                }));
    }

    /**
     * Passes FindOrderNotifyEvent's msgType, content and targetId unchanged to a
     * TranslatorStatusView. Views of any other type ignore the event.
     */
    private void subscribeFindOrderNotify() {
        disposables.add(RxBus.getInstance().observe(FindOrderNotifyEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FindOrderNotifyEvent>() {

                    @Override
                    public void accept(FindOrderNotifyEvent grabOrderEvent) throws Exception {
                        if (getView() instanceof TranslatorStatusView) {
                            ((TranslatorStatusView) ChatTranslatePresenter.this.getView())
                                    .showStatusChange(grabOrderEvent.msgType,
                                            grabOrderEvent.content, grabOrderEvent.targetId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // 保持消息订阅者一直处于存活状态
                        subscribeFindOrderNotify();
                    }
                }));
    }

    /**
     * Passes each PositionValue's position to TranslatorLevelView.showLevel. Views of any other
     * type ignore it.
     */
    private void subscribeUiRefresh() {
        disposables.add(RxBus.getInstance().observe(PositionValue.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PositionValue>() {
                    @Override
                    public void accept(PositionValue positionValue) throws Exception {
                        if (getView() instanceof TranslatorLevelView) {
                            ((TranslatorLevelView) ChatTranslatePresenter.this
                                    .getView())
                                    .showLevel(positionValue.position);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // Subscribes again after an error, like the other handlers.
                        subscribeUiRefresh();
                    }
                }));
    }

    /**
     * Converts TranslatorStatusEvent through TranslatorStatusNoticeBean.convertGrabOrder before
     * showing it on a TranslatorStatusView.
     */
    private void subscribeTranslatorStatus() {
        disposables.add(RxBus.getInstance().observe(TranslatorStatusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TranslatorStatusEvent>() {
                    @Override
                    public void accept(TranslatorStatusEvent statusNoticeEvent) {
                        if (getView() instanceof TranslatorStatusView) {
                            ((TranslatorStatusView) ChatTranslatePresenter.this.getView())
                                    .showStatusNotice(TranslatorStatusNoticeBean
                                            .convertGrabOrder(statusNoticeEvent));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLogger.error(throwable);
                        // 保持消息订阅者一直处于存活状态
                        subscribeTranslatorStatus();
                    }
                }));
    }

    /**
     * Shows the event content through ChatView.showError2 only when the event targetId equals the
     * open chat uid. The cast has no instanceof check, so a matching event needs the current view
     * to be a ChatView.
     */
    private void subscribeAskChangeTranslator() {
        disposables.add(RxBus.getInstance().observe(AskChangeTranslatorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AskChangeTranslatorEvent>() {
                    @Override
                    public void accept(AskChangeTranslatorEvent event) {
                        if (TextUtils.equals(event.targetId,
                                ChatSessionManager.getInstanceOrNull().getChatUid(true))) {
                            ((ChatView) ChatTranslatePresenter.this
                                    .getView()).showError2(event.content);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        AppLog.error(throwable);
                        // 保持消息订阅者一直处于存活状态
                        subscribeAskChangeTranslator();
                    }
                }));
    }

    /**
     * Starts robot translation for a text message (viewType 0) when the bean reports both
     * isRobotTrans and canRobotTrans. Callers only pass beans with translateResultStatus 0. The
     * emitted result is not inserted anywhere; the success callback only redraws chatBeans, and
     * failures are logged without a redraw.
     */
    private void triggerRobotTranslate(ChatBean chatBean) {
        if (chatBean.isRobotTrans()
                && chatBean.canRobotTrans()
                && chatBean.viewType == 0) {
            disposables.add(chatRepo.translateChatBean(chatBean)
                    .subscribe(new Consumer<ChatBean>() {
                        @Override
                        public void accept(ChatBean result) throws Exception {
                            ((ChatView) getView()).appendMessages(chatBeans);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.error(throwable);
                        }
                    }));
        }
    }

    //region 翻译管理
    public boolean isTranslateEnabled() {
        return SessionLocator.getInstance().getAuthSession().isTranslateEnabled();
    }

    public void disableTranslateMode() {
        SessionLocator.getInstance().getAuthSession().setTranslateMode(false);
    }

    public void markVoiceHintShown() {
        SessionLocator.getInstance().getAuthSession().markVoiceHintShown();
    }

    /**
     * Reads the AuthSession language options, which come from a getter separate from
     * getNativeLanguages, the one read by getTranslateLanguages.
     */
    public List<NativeLanguageBean> getNativeLanguageList() {
        return SessionLocator.getInstance().getAuthSession()
                .getLanguageOptions();
    }

    /**
     * Turns the server language list into NativeLanguageBeans. Each bean takes a speech-recognizer
     * key string resource chosen by language code. The list is saved to the session and to the
     * local cache, then shown converted to TranslateLanguageBeans. A failure response hides the
     * list and shows the server message; a thrown error only hides the list.
     */
    public void loadNativeLanguages() {
        disposables.add(sessionApi.loadLanguages().subscribe(new Consumer<ApiResponse<List<TranslateLanguageResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<TranslateLanguageResult>> response) throws Exception {
                        if (response.isSuccess()) {
                            List<NativeLanguageBean> languages = new ArrayList<>();
                            if (response.getData() != null) {
                                for (TranslateLanguageResult o : response.getData()) {
                                    // Key choice by code: "zh_CN" takes
                                    // aliyun_speech_recognizer_key_zh, "en_US" takes the _en key,
                                    // and any other code falls to the _id key.
                                    if (TextUtils.equals("zh_CN", o.code)) {
                                        languages.add(new NativeLanguageBean(o.baiduCode,
                                                o.code,
                                                o.displayName,
                                                o.inputTxtHint,
                                                FrameContext.getInstance().getApplication()
                                                        .getResources()
                                                        .getString(R.string.aliyun_speech_recognizer_key_zh)));
                                    } else if (TextUtils.equals("en_US", o.code)) {
                                        languages.add(new NativeLanguageBean(o.baiduCode,
                                                o.code,
                                                o.displayName,
                                                o.inputTxtHint,
                                                FrameContext.getInstance().getApplication()
                                                        .getResources()
                                                        .getString(R.string.aliyun_speech_recognizer_key_en)));
                                    } else {
                                        languages.add(new NativeLanguageBean(o.baiduCode,
                                                o.code,
                                                o.displayName,
                                                o.inputTxtHint,
                                                FrameContext.getInstance().getApplication()
                                                        .getResources()
                                                        .getString(R.string.aliyun_speech_recognizer_key_id)));
                                    }
                                }
                                // The cache and session are replaced only when data is non-null. A
                                // success response with null data still shows an empty list but
                                // leaves both untouched.
                                nativeLanguages = languages;
                                SessionLocator.getInstance().getAuthSession().saveNativeLanguages(
                                        languages);
                            }
                            ((TranslateLanguageListView) ChatTranslatePresenter.this.getView())
                                    .showLanguageList(TranslateLanguageBean.convertTranslate(languages));
                        } else {
                            ((TranslateLanguageListView) ChatTranslatePresenter.this.getView())
                                    .hideLanguageList();
                            // The tip carries the server message, shown after the list is hidden.
                            ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        ((TranslateLanguageListView) ChatTranslatePresenter.this
                                .getView()).hideLanguageList();
                    }
                }));
    }

    /**
     * Copies the five fields of each stored NativeLanguageBean into a TranslateLanguageBean. It
     * returns an empty list, never null, when nothing is stored.
     */
    public List<TranslateLanguageBean> getTranslateLanguages() {
        List<TranslateLanguageBean> languages = new ArrayList<>();
        // Side effect: this overwrites the cache on every call. If the session holds null, a list
        // loaded earlier by loadNativeLanguages is dropped, and both name and code lookups return
        // null afterwards.
        nativeLanguages = SessionLocator.getInstance()
                .getAuthSession()
                .getNativeLanguages();
        if (nativeLanguages != null && !nativeLanguages.isEmpty()) {
            for (NativeLanguageBean o: nativeLanguages) {
                languages.add(new TranslateLanguageBean(o.getBaiduCode(),
                        o.getCode(),
                        o.getDisplayName(),
                        o.getInputTxtHint(),
                        o.getAliyunKey()));
            }
        }
        return languages;
    }

    /**
     * 根据显示语言匹配对应的翻译语言
     */
    public String getLanguageCodeByName(String displayName) {
        // Linear search returning the first entry whose displayName matches exactly. For example,
        // an entry with displayName "English" and code "en_US" maps "English" to "en_US". No cache
        // and no match both give null.
        if (nativeLanguages == null) {
            return null;
        }
        for (NativeLanguageBean o : nativeLanguages) {
            if (TextUtils.equals(displayName, o.getDisplayName())) {
                return o.getCode();
            }
        }
        return null;
    }

    /**
     * 根据翻译语言匹配显示语言
     */
    public String getLanguageNameByCode(String code) {
        // Reverse of getLanguageCodeByName: the first entry whose code matches gives its
        // displayName, otherwise null.
        if (nativeLanguages == null) {
            return null;
        }
        for (NativeLanguageBean o : nativeLanguages) {
            if (TextUtils.equals(code, o.getCode())) {
                return o.getDisplayName();
            }
        }
        return null;
    }

    /**
     * orderId and status go to the model unchanged, including null values. Success shows the
     * converted list; a failure response shows the empty state plus the server tip; a thrown error
     * shows only the empty state.
     */
    public void loadTranslateOrders(String guestUid, String orderId, Integer status) {
        disposables.add(sessionApi.loadOrdersByStatus(guestUid, orderId, status)
                .subscribe(new Consumer<ApiResponse<List<TranslateOrderResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<TranslateOrderResult>> response)
                            throws Exception {
                        if (response.isSuccess()) {
                            ((TranslateOrderListView) ChatTranslatePresenter.this
                                    .getView())
                                    .showOrders(TranslateOrderBean.convertTranslateOrderList(
                                            response.getData()));
                        } else {
                            ((TranslateOrderListView) ChatTranslatePresenter.this
                                    .getView())
                                    .showOrdersEmpty();
                            ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        ((TranslateOrderListView) ChatTranslatePresenter.this
                                .getView())
                                .showOrdersEmpty();
                    }
                }));
    }

    /**
     * Both failure paths call showLoading on the TranslatorLanguageView. Only the failure response
     * also shows the server tip.
     */
    public void loadTranslateLanguage(String destUid) {
        disposables.add(sessionApi.loadLanguage(destUid)
                .subscribe(new Consumer<ApiResponse<TranslateLanguageResult>>() {
                    @Override
                    public void accept(ApiResponse<TranslateLanguageResult> response)
                            throws Exception {
                        if (response.isSuccess()) {
                            ((TranslatorLanguageView) ChatTranslatePresenter.this
                                    .getView())
                                    .showLanguage(TranslateLanguageBean.convertTranslateLanguage(
                                            response.getData()));
                        } else {
                            ((TranslatorLanguageView) ChatTranslatePresenter.this
                                    .getView())
                                    .showLoading();
                            ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        ((TranslatorLanguageView) ChatTranslatePresenter.this
                                .getView())
                                .showLoading();
                    }
                }));
    }

    /**
     * Success shows the converted translator details. Both failure paths call showEmpty, and only
     * the failure response adds the server tip.
     */
    public void loadTranslator(String destUid, String sourceLang, String destLang) {
        disposables.add(sessionApi.loadTranslator(destUid, sourceLang, destLang)
                .subscribe(new Consumer<ApiResponse<TranslatorDtoResult>>() {
                    @Override
                    public void accept(ApiResponse<TranslatorDtoResult> response)
                            throws Exception {
                        if (response.isSuccess()) {
                            ((TranslatorDetailView) ChatTranslatePresenter.this
                                    .getView())
                                    .showTranslator(TranslatorDtoBean.convertTranslator(
                                            response.getData()));
                        } else {
                            ((TranslatorDetailView) ChatTranslatePresenter.this
                                    .getView())
                                    .showEmpty();
                            ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        ((TranslatorDetailView) ChatTranslatePresenter.this
                                .getView())
                                .showEmpty();
                    }
                }));
    }

    /**
     * Every call to showLoadingDialog(1, false) is paired with dismissLoadingDialog in both the
     * success and the error callback. Keep the two paired whenever a path is added.
     */
    public void startChatSession(String uids, String translatorId, String sourceLang, String destLang,
            long duration, int index, boolean isCallVideo, int callType,
            boolean isCreateOrder) {
        getView().showLoadingDialog(1, false);
        Flowable<ApiResponse> request;
        if (isCreateOrder) {
            // callType == 1 becomes the boolean flag for createOrder, so any other value, for
            // example 0 or 2, passes false.
            request = sessionApi.createOrder(uids, translatorId, sourceLang, destLang, duration,callType == 1 , isCallVideo);
        } else {
            // The no-order path first loads a chat session for the current client id. The order is
            // created only after that succeeds.
            request = sessionApi.loadChatSession(SessionLocator.getInstance()
                    .getUserSession()
                    .getClientId())
                    .flatMap(new Function<ApiResponse<ChatSessionEntity>, Publisher<ApiResponse>>() {
                        @Override
                        public Publisher<ApiResponse> apply(@NonNull ApiResponse<ChatSessionEntity> response) throws Exception {
                            // A successful session response with data stores its id as the face
                            // session id before createOrder runs. openChat later reads that id.
                            if (response.isSuccess() && response.getData() != null) {
                                SessionLocator.getInstance()
                                        .getUserSession()
                                        .setFaceSessionId(response.getData().getId());
                                return sessionApi.createOrder(uids, translatorId, sourceLang,
                                        destLang, duration,callType == 1, isCallVideo);
                            } else {
                                // Flowable.just passes the failed session response downstream, so
                                // the subscriber reports its code and message through showDetail
                                // and no order is created.
                                return Flowable.just(response);
                            }
                        }
                    });
        }
        disposables.add(request.subscribe(new Consumer<ApiResponse>() {
            @Override
            public void accept(ApiResponse response)
                    throws Exception {
                ChatTranslatePresenter.this.getView().dismissLoadingDialog();
                // showState receives the index from the caller together with true. A failure
                // response sends its server code, the same index, isCallVideo and the message to
                // showDetail.
                if (response.isSuccess()) {
                    ((TranslatorStateView) ChatTranslatePresenter.this.getView()).showState(index,true);
                } else {
                    ((TranslatorStateView) ChatTranslatePresenter.this.getView()).showDetail(response.getCode(),index, isCallVideo,response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ChatTranslatePresenter.this.getView().dismissLoadingDialog();
                // A thrown error reports code 0 with the exception message through the same
                // showDetail call.
                AppLogger.error(throwable);
                ((TranslatorStateView) ChatTranslatePresenter.this.getView()).showDetail(0,
                        index, isCallVideo,throwable.getMessage());
            }
        }));
    }

    /**
     * Despite its name, this only asks chatRepo to mark the bean's guide card as read. The emitted
     * Boolean is ignored and errors are only logged.
     */
    public void saveChatBean(ChatBean chatBean) {
        disposables.add(chatRepo.markGuideCardRead(chatBean)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                    }
                }));
    }

    public boolean isVoiceHintPending() {
        return SessionLocator.getInstance().getAuthSession()
                .isVoiceHintPending();
    }

    /**
     * Builds the face-chat OpenChatBean from the user session and installs it in
     * ChatSessionManager. uid, portrait and name fall back to "" when null, while sessionId may
     * stay null. The method returns true on every path that completes.
     */
    public boolean openChat() {
        OpenChatBean openChatBean = new OpenChatBean();
        openChatBean.uid =
                SessionLocator.getInstance().getUserSession().getClientId();
        openChatBean.portrait =
                SessionLocator.getInstance().getUserSession().getPortrait();
        openChatBean.name =
                SessionLocator.getInstance().getUserSession().getNickname();
        openChatBean.sessionId =
                SessionLocator.getInstance().getUserSession().getFaceSessionId();
        openChatBean.isFace = true;
        if (openChatBean.uid == null) {
            openChatBean.uid = "";
        }
        if (openChatBean.portrait == null) {
            openChatBean.portrait = "";
        }
        if (openChatBean.name == null) {
            openChatBean.name = "";
        }
        ChatSessionManager.getInstanceOrNull().setChatBean(openChatBean);
        return true;
    }

    /**
     * Resends the bean through MessageService. The emitted value is ignored, since the parameter
     * named ChatBean shadows the type name, and the success callback just redraws chatBeans.
     */
    public void updateChatMessage(ChatBean chatBean) {
        disposables.add(MessageService.getInstance()
                .resendMessage(chatBean)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @Override
                    public void accept(IChatUiRefresh ChatBean) throws Exception {
                        ((ChatView) getView())
                                .appendMessages(chatBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                    }
                }));
    }

    /**
     * When the translator is online for the current user, the message goes through MessageService;
     * otherwise it goes through ChatMessageManager. sendMessage and sendMediaMessage follow the
     * same rule.
     */
    public void sendOrUpdateChat(ChatBean bean) {
        // The online check uses getCurrentUserId rather than the chat uid. On the
        // ChatMessageManager path the returned bean is not added to chatBeans; the callback only
        // redraws.
        if (ChatSessionManager.getInstanceOrNull().isTranslatorOnline(ChatSessionManager.getInstanceOrNull().getCurrentUserId())) {
            updateChatMessage(bean);
        } else {
            disposables.add(messageApi.resendChatMessage(bean)
                    .subscribe(new Consumer<ChatBean>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(ChatBean chatBean)
                                throws Exception {
                            ((ChatView) getView()).appendMessages(chatBeans);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.error(throwable);
                        }
                    }));
        }
    }

    /**
     * Reads the translator type for the open chat. When the type is 0, every message with
     * translateResultStatus 0 is set to 2 and the list is redrawn; for example, statuses [0, 1, 0]
     * become [2, 1, 2]. A ChatView is then always asked to open the translator panel with the face
     * chat bean, the translator info and the type, which is queried a second time.
     */
    public void refreshTranslateStatus() {
        int translatorState = chatRepo.getTranslatorType(
                ChatSessionManager.getInstanceOrNull()
                        .getChatUid(true));
        AppLog.info("【refreshTranslateStatus】当前会话翻译状态变化：" + translatorState);
        if (chatBeans != null && translatorState == 0) {
            for (ChatBean o : chatBeans) {
                if (o.translateResultStatus == 0) {
                    o.translateResultStatus = 2;
                }
            }
            if (getView() instanceof ChatView) {
                ((ChatView) getView()).appendMessages(chatBeans);
            }
        }
        if (getView() instanceof ChatView) {
            ((ChatView) getView())
                    .openTranslator(ChatSessionManager.getInstanceOrNull()
                                    .getFaceChatBean(),
                            ChatSessionManager.getInstanceOrNull()
                                    .getTranslatorInfo(ChatSessionManager
                                            .getInstanceOrNull().getChatUid(true)),
                            chatRepo.getTranslatorType(
                                    ChatSessionManager.getInstanceOrNull()
                                            .getChatUid(true)));
        }
    }
    //endregion

    //region 聊天
    @SuppressLint("CheckResult")
    public void loadMessages(boolean loadMore) {
        // loadMore true prepends an older page to the current lists. false reloads the
        // conversation and replaces both lists.
        if (loadMore) {
            // 装载额外数据
            if (historyLoading)
                return;
            // The flag is set before the request and cleared only in the delayed success step or
            // in the error handler. Calls made during the 500 ms wait are therefore dropped as
            // well.
            historyLoading = true;
            disposables.add(
                    chatRepo.loadMoreChatHistory(
                            true)
                            .subscribe(
                                    new Consumer<List<ChatBean>>() {
                                        @Override
                                        public void accept(List<ChatBean> list)
                                                throws Exception {
                                            // 更新媒体消息数据源
                                            List<TransferBean> mediaMsgBeans =
                                                    new ArrayList<>();
                                            // Each text message still waiting for translation
                                            // starts robot translation before the page is merged
                                            // into chatBeans.
                                            for (ChatBean chatBean : list) {
                                                if (chatBean.viewType == 0 &&
                                                        chatBean.translateResultStatus
                                                                == 0) {
                                                    triggerRobotTranslate(chatBean);
                                                }
                                                // Only view types 1 and 4 get a TransferBean, built
                                                // from the message's resolved file path.
                                                if (chatBean.viewType == 1
                                                        || chatBean.viewType
                                                        == 4) {
                                                    TransferBean mediaMsgBean = new TransferBean(
                                                            chatBean.viewType,
                                                            FilePathHelper.resolvePath(
                                                                    chatBean.showFilePath()));
                                                    mediaMsgBeans.add(mediaMsgBean);
                                                }
                                            }
                                            // Prepending at index 0 keeps each page's own order
                                            // ahead of the existing items. For example, existing
                                            // [m5, m6] plus page [m3, m4] gives [m3, m4, m5, m6],
                                            // and transferBeans follows the same rule.
                                            transferBeans.addAll(0, mediaMsgBeans);

                                            chatBeans.addAll(0, list);
                                            // The view hears about the page only after a 500 ms
                                            // delay. It then gets the full list and list.size(),
                                            // the number of prepended items; a 20-message page
                                            // passes 20.
                                            Flowable
                                                    .just("")
                                                    .delay(500
                                                                    , TimeUnit.MILLISECONDS)
                                                    .subscribeOn(Schedulers.io())
                                                    .unsubscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Consumer<String>() {
                                                        @Override
                                                        public void accept(String s)
                                                                throws Exception {
                                                            historyLoading = false;
                                                            ((ChatView) getView())
                                                                    .showNewMessages(chatBeans,
                                                                            list.size());
                                                        }
                                                    });
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable)
                                                throws Exception {
                                            AppLogger.error(throwable);
                                            // On error the flag clears at once and showNewMessages
                                            // receives 0 new items with the unchanged list.
                                            historyLoading = false;
                                            ((ChatView) getView()).showNewMessages(chatBeans, 0);
                                        }
                                    }));
        } else {
            // 加载新会话的聊天内容
            refreshTranslateStatus();
            // refreshTranslateStatus has already run against the previous chatBeans, because the
            // new list is installed only when this history arrives.
            disposables.add(
                    chatRepo.loadChatHistory(true,
                            true).subscribe(
                                    new Consumer<List<ChatBean>>() {
                                        // The parameter chatBeans hides the field, so the field is
                                        // reached through ChatTranslatePresenter.this below.
                                        @Override
                                        public void accept(List<ChatBean> chatBeans)
                                                throws Exception {
                                            // 更新媒体消息数据源
                                            List<TransferBean> mediaMsgBeans =
                                                    new ArrayList<>();
                                            for (ChatBean chatBean : chatBeans) {
                                                if (chatBean.viewType == 0 &&
                                                        chatBean.translateResultStatus
                                                                == 0) {
                                                    triggerRobotTranslate(chatBean);
                                                }
                                                if (chatBean.viewType == 1
                                                        || chatBean.viewType
                                                        == 4) {
                                                    TransferBean mediaMsgBean = new TransferBean(
                                                            chatBean.viewType,
                                                            FilePathHelper.resolvePath(
                                                                    chatBean.showFilePath()));
                                                    mediaMsgBeans.add(mediaMsgBean);
                                                }
                                            }
                                            // transferBeans becomes a new list object here. A list
                                            // fetched earlier through getTransferList stops
                                            // receiving updates.
                                            transferBeans = new ArrayList<>();
                                            transferBeans.addAll(0, mediaMsgBeans);
                                            // chatBeans is replaced with a fresh copy of the
                                            // loaded history, so later prepends and appends do not
                                            // change the list the repository emitted.
                                            ChatTranslatePresenter.this.chatBeans =
                                                    new ArrayList<>();
                                            ChatTranslatePresenter.this.chatBeans.addAll(
                                                    chatBeans);
                                            // 使聊天内容生效
                                            ((ChatView) getView())
                                                    .showMessages(ChatTranslatePresenter.this
                                                            .chatBeans);
                                            // The face chat is marked read only after the messages
                                            // have been shown.
                                            chatRepo.markFaceChatRead();
                                        }
                                    },
                                    new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable)
                                                throws Exception {
                                            // On error the previously held list is shown again
                                            // unchanged, and the conversation is not marked read.
                                            AppLogger.error(throwable);
                                            // 使之前存储的聊天内容生效
                                            ((ChatView) getView())
                                                    .showMessages(ChatTranslatePresenter.this
                                                            .chatBeans);
                                        }
                                    }));
        }
    }

    /**
     * Pages backward one history page per call. Each page is prepended to pendingBeans, which is
     * then searched for chatId. If the id is not found and the page is empty, an empty history
     * with -1 is shown. If it is not found and the page has items, the method calls itself again.
     * When the id is found, chatBeans is refilled from pendingBeans and shown with the found
     * index. The loadChatHistory call takes no cursor argument.
     */
    private void loadHistoryMessages(String chatId) {
        disposables.add(messageApi.loadChatHistory()
                .map(new Function<List<ChatBean>, List<ChatBean>>() {
                    @Override
                    public List<ChatBean> apply(@NonNull List<ChatBean> chatBeans) throws Exception {
                        for (ChatBean bean : chatBeans) {
                            // 触发翻译
                            if (bean.viewType == 0 &&
                                    bean.translateResultStatus == 0) {
                                // Robot translation starts inside map, before the page reaches the
                                // subscriber.
                                triggerRobotTranslate(bean);
                            }
                        }
                        return chatBeans;
                    }
                })
                .subscribe(new Consumer<List<ChatBean>>() {
                    @Override
                    public void accept(List<ChatBean> list) throws Exception {
                        // Example: pendingBeans [m10..m19] plus page [m1..m9] gives [m1..m19]. If
                        // chatId is m4, findChatIndex returns 3.
                        pendingBeans.addAll(0, list);
                        int index = findChatIndex(chatId);
                        if (index == -1) {
                            if (list.isEmpty()) {
                                ((ChatView) getView()).showHistory(new ArrayList<>(), index);
                                pendingBeans.clear();
                            } else {
                                // Each recursive round adds another Disposable. The search ends
                                // only on a match, an empty page or an error.
                                loadHistoryMessages(chatId);
                            }
                        } else {
                            // Unlike loadMessages, this clears and refills the existing chatBeans
                            // object instead of replacing it. transferBeans is not rebuilt for the
                            // pages added here.
                            chatBeans.clear();
                            chatBeans.addAll(pendingBeans);
                            ((ChatView) getView()).showHistory(chatBeans, index);
                            // pendingBeans is emptied after showHistory so that the next search
                            // starts fresh.
                            pendingBeans.clear();
                        }
                    }
                }, historySearchError));
    }

    /**
     * The online check uses the current user id. Both paths add the returned bean only when
     * chatBeans does not already contain it, compared by equals, then redraw.
     */
    public void sendMessage(int msgPosition, String body, String sourceLang, String destLang) {
        if (ChatSessionManager.getInstanceOrNull().isTranslatorOnline(ChatSessionManager.getInstanceOrNull().getCurrentUserId())) {
            sendLocalMessage(body, msgPosition, sourceLang, destLang);
        } else {
            disposables.add(messageApi
                    .sendTextMessage(msgPosition, body, sourceLang, destLang)
                    .subscribe(new Consumer<ChatBean>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(ChatBean chatBean)
                                throws Exception {
                            // The contains check stops a bean that is already listed from being
                            // added twice when the same message is emitted again.
                            if (!chatBeans.contains(chatBean)) {
                                chatBeans.add(chatBean);
                            }
                            ((ChatView) getView()).appendMessages(chatBeans);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.error(throwable);
                        }
                    }));
        }
    }

    /**
     * Takes body before msgPosition, unlike sendMessage, and passes them in that order to
     * MessageService.sendTranslateTextMsg.
     */
    public void sendLocalMessage(String body, int msgPosition, String sourceLang, String destLang) {
        disposables.add(MessageService.getInstance()
                .sendTranslateTextMsg(body, msgPosition, sourceLang, destLang)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void accept(IChatUiRefresh IChatUiRefresh) throws Exception {
                        // The emission is cast to ChatBean and must be one; the other MessageService
                        // callbacks rely on the same cast.
                        ChatBean chatBean = (ChatBean) IChatUiRefresh;
                        if (!chatBeans.contains(chatBean)) {
                            chatBeans.add(chatBean);
                        }
                        ((ChatView) getView()).appendMessages(chatBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                    }
                }));
    }

    /**
     * Online goes to MessageService without content; otherwise ChatMessageManager receives the
     * content too.
     */
    public void sendTranslatedMessage(int msgPosition, String mediaPath, String content, String sourceLang,
            String destLang) {
        if (ChatSessionManager.getInstanceOrNull().isTranslatorOnline(ChatSessionManager.getInstanceOrNull().getCurrentUserId())) {
            // content is not passed on this path.
            sendRobotFileMessage(mediaPath, msgPosition, sourceLang,
                    destLang);
        } else {
            sendFileChatMessage(msgPosition, mediaPath, content, sourceLang, destLang);
        }
    }

    /**
     * Sends through ChatMessageManager with the type constant 2. Unlike sendFileMessages, no
     * TransferBean is added here.
     */
    public void sendFileChatMessage(int msgPosition, String mediaPath, String content, String sourceLang,
            String destLang) {
        // The single mediaPath is wrapped in a one-element list.
        disposables.add(messageApi
                .sendMediaMessages(msgPosition, Arrays.asList(
                        mediaPath), 2, content, sourceLang,
                        destLang)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @Override
                    public void accept(IChatUiRefresh refresh) throws Exception {
                        // The emitted IChatUiRefresh must be a ChatBean for this cast to succeed.
                        ChatBean chatBean = (ChatBean) refresh;
                        if (!chatBeans.contains(chatBean)) {
                            chatBeans.add(chatBean);
                        }
                        ((ChatView) getView()).appendMessages(chatBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                    }
                }));
    }

    /**
     * Passes the type constant 2 before msgPosition, matching
     * MessageService.sendTranslateMediaMsg's parameter order rather than ChatMessageManager's.
     */
    public void sendRobotFileMessage(String mediaUrl, int msgPosition, String sourceLang,
            String destLang) {
        disposables.add(MessageService.getInstance()
                .sendTranslateMediaMsg(Arrays.asList(
                        mediaUrl), 2, msgPosition, sourceLang,
                        destLang)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @Override
                    public void accept(IChatUiRefresh IChatUiRefresh) throws Exception {
                        ChatBean chatBean = (ChatBean) IChatUiRefresh;
                        if (!chatBeans.contains(chatBean)) {
                            chatBeans.add(chatBean);
                        }
                        ((ChatView) getView()).appendMessages(chatBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                    }
                }));
    }

    /**
     * Requests a share link for the message and shows the bean through showChat on every path.
     * shareTranUrl is set only when the response succeeds with data, and a failure response also
     * shows the server tip.
     */
    public void shareTranslation(ChatBean chatBean) {
        getView()
                .showLoadingDialog(1, false);
        disposables.add(messageApi.shareTranslation(chatBean).subscribe(new Consumer<ApiResponse<TranslationRequest>>() {
            @Override
            public void accept(ApiResponse<TranslationRequest> response) throws Exception {
                getView().dismissLoadingDialog();
                if (response.isSuccess() && response.getData() != null) {
                    // The casts here name the ChatView of this package, a different type from the
                    // imported chat.translation.ChatView used elsewhere in this class.
                    chatBean.shareTranUrl = response.getData().getShareTranslationUrl();
                    ((com.beldabex.frame_ui.api.translate.ChatView) getView()).showChat(chatBean);
                } else {
                    ((com.beldabex.frame_ui.api.translate.ChatView) getView()).showChat(chatBean);
                    ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                getView().dismissLoadingDialog();
                AppLogger.error(throwable);
                ((com.beldabex.frame_ui.api.translate.ChatView) getView()).showChat(chatBean);
            }
        }));
    }
    //endregion

    //region 翻译模块
    @Override
    public void onDestroy() {
        // After this call, any method that uses chatRepo, messageApi or sessionApi throws
        // NullPointerException, while searchApi and auditRepository stay set. transferBeans is
        // emptied but chatBeans is left in place.
        super.onDestroy();
        chatRepo = null;
        messageApi = null;
        sessionApi = null;
        transferBeans.clear();
    }

    /**
     * Parses the JSON config with the session's Gson. Null input yields null, and any parse
     * exception is swallowed so the method returns null.
     */
    public AliyunSpeechRecognizerBean parseSpeechRecognizerBean(String configParam) {
        AliyunSpeechRecognizerBean bean = null;
        try {
            bean = SessionLocator.getInstance().getGson()
                    .fromJson(configParam, new TypeToken<AliyunSpeechRecognizerBean>() {
                    }.getType());
        } catch (Exception ignored) {
        }
        return bean;
    }

    public String getAppToken() {
        return SessionLocator.getInstance().getAuthSession().getAliVoiceToken();
    }

    /**
     * isShow decides whether the TranslateErrorView is told about the result. It receives the
     * token on success, and null on a failure response or thrown error.
     */
    public void fetchVoiceToken(boolean isShow) {
        disposables.add(searchApi.loadVoiceToken()
                .subscribe(new Consumer<ApiResponse<AliVoiceTokenResult>>() {
                    @Override
                    public void accept(ApiResponse<AliVoiceTokenResult> apiResponse)
                            throws Exception {
                        if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                            // The view is notified before the token is saved. The saved token
                            // changes only on success, so failures keep the previous token for
                            // getAppToken.
                            if (isShow) {
                                ((TranslateErrorView)ChatTranslatePresenter.this.getView()).onVoiceTokenLoaded(apiResponse.getData().token);
                            }
                            SessionLocator.getInstance()
                                    .getAuthSession()
                                    .setAliVoiceToken(apiResponse.getData().token);
                        } else if (isShow) {
                            ((TranslateErrorView)ChatTranslatePresenter.this.getView()).onVoiceTokenLoaded(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        if (isShow) {
                            ((TranslateErrorView)ChatTranslatePresenter.this.getView()).onVoiceTokenLoaded(null);
                        }
                    }
                }));
    }

    public String getUserId() {
        return SessionLocator.getInstance().getUserSession().getClientId();
    }

    public String getUserPortrait() {
        return SessionLocator.getInstance().getUserSession().getPortrait();
    }

    /**
     * Success converts the config and shows it on a TranslatorSearchView. A failure response calls
     * onTranslatorSearchError and shows the tip; a thrown error only calls
     * onTranslatorSearchError.
     */
    public void loadTranslatorSearchConfig(String sourceLang, String destLang) {
        disposables.add(searchApi.loadTranslatorSearchConfig(sourceLang, destLang)
                .subscribe(new Consumer<ApiResponse<TranslatorSearchConfigResult>>() {
                    @Override
                    public void accept(ApiResponse<TranslatorSearchConfigResult> response)
                            throws Exception {
                        if (response.isSuccess()) {
                            ((TranslatorSearchView) ChatTranslatePresenter.this
                                    .getView())
                                    .showTranslatorSearchConfig(
                                            TranslatorSearchConfigBean
                                                    .convertTranslatorSearch(
                                                            response.getData()));
                        } else {
                            ((TranslatorSearchView) ChatTranslatePresenter.this
                                    .getView())
                                    .onTranslatorSearchError();
                            ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        ((TranslatorSearchView) ChatTranslatePresenter.this
                                .getView())
                                .onTranslatorSearchError();
                    }
                }));
    }

    /**
     * Success shows the converted order. A failure response shows the server code and message, and
     * a thrown error reports -1 with the exception message, unlike the 0 that startChatSession
     * uses.
     */
    public void seekForTranslator(SeekForTranslatorBean bean) {
        disposables.add(sessionApi.seekTranslator(bean)
                .subscribe(new Consumer<ApiResponse<TranslateOrderResult>>() {
                    @Override
                    public void accept(ApiResponse<TranslateOrderResult> response) throws Exception {
                        if (response.isSuccess()) {
                            ((TranslateOrderDetailView)ChatTranslatePresenter.this
                                    .getView())
                                    .showOrder(TranslateOrderBean.convertTranslateOrder(response.getData()));
                        } else {
                            ((TranslateOrderDetailView)ChatTranslatePresenter.this
                                    .getView())
                                    .showOrderStatus(response.getCode(), response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        ((TranslateOrderDetailView)ChatTranslatePresenter.this
                                .getView())
                                .showOrderStatus(-1, throwable.getMessage());
                    }
                }));
    }

    /**
     * Cancels the order. The two view interfaces are checked independently, so a view that
     * implements both receives both calls. Success calls showFlag(isVideo) and showOrderStart;
     * failure calls showStop and showOrderEnd, and only the failure response adds the server tip.
     */
    public void closeSession(String orderId,boolean isVideo) {
        getView().showLoadingDialog(1, false);
        disposables.add(sessionApi.cancelOrder(orderId)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        getView().dismissLoadingDialog();
                        if (response.isSuccess()) {
                            if (getView() instanceof TranslatorStateView) {
                                ((TranslatorStateView) getView()).showFlag(isVideo);
                            }
                            if (getView() instanceof TranslatorOrderView) {
                                ((TranslatorOrderView)ChatTranslatePresenter.this
                                        .getView()).showOrderStart();
                            }
                        } else {
                            if (getView() instanceof TranslatorStateView) {
                                ((TranslatorStateView) getView()).showStop();
                            }
                            if (getView() instanceof TranslatorOrderView) {
                                ((TranslatorOrderView)ChatTranslatePresenter.this
                                        .getView()).showOrderEnd();
                            }
                            ChatTranslatePresenter.this.getView().showTip(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLogger.error(throwable);
                        if (getView() instanceof TranslatorStateView) {
                            ((TranslatorStateView) getView()).showStop();
                        }
                        if (getView() instanceof TranslatorOrderView) {
                            ((TranslatorOrderView) getView()).showOrderEnd();
                        }
                    }
                }));
    }

    /**
     * Returns ChatSessionManager's translator session id for the open chat uid, as given by
     * getChatUid(true).
     */
    public String getTranslatorOrderId() {
        return ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull()
                .getChatUid(true));
    }

    /**
     * Sends the order id and op value unchanged. The response is ignored and errors are only
     * logged.
     */
    public void submitRating(String orderId, int op) {
        if (auditRepository == null) {
            auditRepository = new ChatRepository();
        }
        disposables.add(
                auditRepository.auditTranslator(orderId, op)
                        .subscribe(new Consumer<ApiResponse>() {
                            @Override
                            public void accept(ApiResponse response)
                                    throws Exception {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                AppLogger.error(throwable);
                            }
                        }));
    }

    /**
     * Returns the field itself rather than a copy, so changes made by the caller change the
     * presenter's list. loadMessages(false) replaces the field, which leaves a previously returned
     * list detached.
     */
    public List<TransferBean> getTransferList() {
        return transferBeans;
    }

    /**
     * Scans pendingBeans, not chatBeans, and returns the position of the first matching id, or -1
     * when none matches.
     */
    private int findChatIndex(String chatId) {
        for (int i = 0; i < pendingBeans.size(); i++) {
            if (TextUtils.equals(pendingBeans.get(i).id, chatId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing when no messages are loaded; chatBean.id is read even when clearAll is true.
     * Lists change only when the manager reports true: clearAll replaces chatBeans and empties
     * transferBeans, otherwise the bean is removed by equals. For viewType 1, the TransferBean
     * with the same resolved path is removed too. refreshMessages then receives the current list.
     */
    public void deleteChatMessage(boolean clearAll, ChatBean chatBean) {
        if (chatBeans == null || chatBeans.isEmpty()) {
            return;
        }
        disposables.add(
                messageApi.deleteChatMessages(chatBean.id, clearAll)
                        .subscribe(new Consumer<Boolean>() {
                            @SuppressLint("CheckResult")
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    if (clearAll) {
                                        chatBeans = new ArrayList<>();
                                        transferBeans.clear();
                                    } else {
                                        if (!chatBeans.isEmpty()) {
                                            chatBeans.remove(chatBean);
                                        }
                                        if (!transferBeans.isEmpty() && chatBean.viewType ==
                                                1) {
                                            List<TransferBean> oldBeans = new ArrayList<>();
                                            for (TransferBean o: transferBeans) {
                                                if (TextUtils.equals(FilePathHelper.resolvePath(chatBean.showFilePath()),
                                                        o.getSourceMediaUrl())) {
                                                    oldBeans.add(o);
                                                    // break stops at the first entry with that path, so
                                                    // only one TransferBean is removed even if several
                                                    // share the path.
                                                    break;
                                                }
                                            }
                                            if (!oldBeans.isEmpty()) {
                                                transferBeans.removeAll(oldBeans);
                                            }
                                        }
                                    }
                                    ((ChatView) getView()).refreshMessages(chatBeans);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.error(throwable);
                            }
                        }));
    }

    /**
     * Clears pendingBeans, then asks the manager whether chatId exists in stored history.
     * pendingBeans is seeded with the loaded messages before the search. Paging starts only when
     * the message exists but is not yet loaded; otherwise an empty history is shown with the found
     * index, or -1.
     */
    public void searchMessages(String chatId) {
        pendingBeans.clear();
        disposables.add(
                messageApi.hasChatMessage(chatId)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                pendingBeans.addAll(chatBeans);
                                int index = findChatIndex(chatId);
                                // Example: exists and index -1 starts paging; exists and index 7
                                // shows an empty list with 7; a missing message shows an empty
                                // list with the index found, usually -1.
                                if (aBoolean && index == -1) {
                                    loadHistoryMessages(chatId);
                                } else {
                                    ((ChatView) getView()).showHistory(new ArrayList<>(), index);
                                    pendingBeans.clear();
                                }
                            }
                        }, historySearchError));
    }


    /**
     * Always sends through MessageService with the type constant 0, whatever the translator's
     * online state. A TransferBean of type 1 is added only together with a newly added bean, so a
     * repeated emission only redraws.
     */
    public void sendFileMessages(List<String> mediaList, int msgPosition, String sourceLang, String destLang) {
        getView()
                .showLoadingDialog(1, false);
        disposables.add(MessageService.getInstance()
                .sendTranslateMediaMsg(mediaList, 0, msgPosition, sourceLang, destLang)
                .subscribe(new Consumer<IChatUiRefresh>() {
                    @Override
                    public void accept(IChatUiRefresh IChatUiRefresh) throws Exception {

                        // The dialog is dismissed on each emission, so sending several files
                        // dismisses it as soon as the first result arrives.
                        getView().dismissLoadingDialog();
                        ChatBean chatBean = (ChatBean) IChatUiRefresh;
                        if (!chatBeans.contains(chatBean)) {
                            chatBeans.add(chatBean);
                            transferBeans.add(new TransferBean(1,
                                    FilePathHelper.resolvePath(
                                            chatBean.showFilePath())));
                        }
                        ((ChatView) getView()).appendMessages(chatBeans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissLoadingDialog();
                        AppLogger.error(throwable);
                    }
                }));
    }
    //endregion
}
