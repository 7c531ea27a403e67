/*
 * Presenter for the system message screen, built on one list of SystemMessageBean that the view
 * always receives by reference. A normal load replaces the list with the latest messages from
 * ChatPresenter. A load-more appends an older page. Messages published on RxBus as
 * SystemMessageEvent are inserted at the front. loadingMore blocks overlapping page requests, and
 * together with the repository's hasMoreData it decides canLoadMore. markRead sets the current
 * session id to the system conversation and cancels its notification, and onDestroy sets the
 * current session id back to null.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;

import com.applog.AppLogger;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.chat.SystemMessageBean;
import com.beldabex.frame_ui.chat.message.SystemMessageEvent;
import com.beldabex.frame_ui.notify.NotificationHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SystemMessagePresenter extends BasePresenter<SystemMessageView> {

    private ChatPresenter conversationRepository;
    /**
     * Newest messages sit at index 0 and older pages are appended at the end.
     */
    private List<SystemMessageBean> systemMessages = new ArrayList<>();
    /**
     * Stays true from the start of a page request until the delayed success callback or the error
     * callback runs.
     */
    private boolean loadingMore = false;

    public SystemMessagePresenter(SystemMessageView view) {
        super(view);
        this.conversationRepository = new ChatPresenter();

        // The subscription starts in the constructor and is switched to the main thread, because
        // it changes the list the view is showing.
        disposables.add(RxBus.getInstance()
                .observe(SystemMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SystemMessageEvent>() {
                    @Override
                    public void accept(SystemMessageEvent messageEvent) throws Exception {
                        // Bus messages are converted and placed first, then the whole list is
                        // pushed to the view.
                        systemMessages.add(0, SystemMessageBean.convert(messageEvent.getMessage()));
                        getView().updateSystemMessages(systemMessages);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                    }
                }));
    }

    private boolean checkCanLoadMore() {
        return conversationRepository.isHasMoreData() && !loadingMore;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ChatSessionManager.getInstanceOrNull().setCurrentSessionId(null);
    }

    public void loadSystemMessages(boolean loadMore) {
        if (loadMore) {
            // Ignores a second page request while one is still in progress.
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            disposables.add(conversationRepository.loadMoreSystemMessages()
                    .subscribe(new Consumer<List<SystemMessageBean>>() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void accept(List<SystemMessageBean> messageBeans) throws Exception {
                            systemMessages.addAll(messageBeans);

                            // Hands the page to the view 500 ms later on the main thread, and only
                            // then clears loadingMore. For example, a page of 20 calls
                            // appendSystemMessages(list, 20).
                            Flowable.just("").delay(500L, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<String>() {
                                        @Override
                                        public void accept(String tag) throws Exception {
                                            loadingMore = false;
                                            getView().appendSystemMessages(systemMessages, messageBeans.size());
                                        }
                                    });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.logError(throwable);
                            loadingMore = false;
                            // On error loadingMore is reset and the view is told that zero
                            // messages were added.
                            getView().appendSystemMessages(systemMessages, 0);
                        }
                    }));
        } else {
            disposables.add(conversationRepository.loadLatestSystemMessages()
                    .subscribe(new Consumer<List<SystemMessageBean>>() {
                        @Override
                        public void accept(List<SystemMessageBean> messageBeans) throws Exception {
                            // A normal load replaces the whole contents instead of appending.
                            systemMessages.clear();
                            systemMessages.addAll(messageBeans);
                            getView().showSystemMessages(systemMessages);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            AppLogger.logError(throwable);
                            // On error the view is shown the current list unchanged.
                            getView().showSystemMessages(systemMessages);
                        }
                    }));
        }
    }

    public boolean canLoadMore() {
        return checkCanLoadMore();
    }

    public void markRead(String robotId) {
        // Makes the system conversation the current session and cancels its notification.
        ChatSessionManager.getInstanceOrNull().setCurrentSessionId(ChatSessionManager.getInstanceOrNull().getSystemConversationId());
        NotificationHelper.getInstance().cancel(ChatSessionManager.getInstanceOrNull().getSystemConversationId());
    }
}
