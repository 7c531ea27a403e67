/*
 * Presenter for forwarding or sharing a SelectConversationBean: it loads the chat list, searches
 * contacts by nickname, and sends the share message to the chosen chat or contact. Conversation
 * data comes from ChatPresenter and contact search from ChatRepository, and results go to
 * ChatSearchView. When the chosen item has no session id, openChat first asks the server for one,
 * then opens the conversation, then sends. Each branch that openChat starts ends in
 * dismissLoadingDialog, whether by success in sendMessage, a failed response, or the shared error
 * handler.
 */
package com.beldabex.frame_ui.chat;

import android.text.TextUtils;

import com.applog.AppLog;
import com.beldabex.frame_bus.api.result.contacts.ChatSessionEntity;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.frame_ui.chat2.ChatRepository;
import com.beldabex.frame_ui.search.bean.SearchResultBean;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

public class ChatListPresenter2 extends BasePresenter<ChatSearchView> {

    /**
     * Each loadChatList result is appended here without clearing first.
     */
    private List<ChatListBean> chatList = new ArrayList<>();
    /**
     * One list instance is reused across searches: it is cleared at the start of each search and
     * handed to the view by reference.
     */
    private List<SearchResultBean> contactResults = new ArrayList<>();
    /**
     * Holds the latest search subscription so that a new keyword can dispose it before stale
     * results arrive.
     */
    private Disposable searchDisposable;

    private ChatPresenter conversationRepository;
    private ChatRepository contactRepository;

    public ChatListPresenter2(ChatSearchView view) {
        super(view);

        this.conversationRepository = new ChatPresenter();
        this.contactRepository = new ChatRepository();
    }

    /**
     * 发送消息
     *
     * @param targetUid
     * @param sessionId
     * @param bean
     */
    private void sendMessage(String targetUid, String sessionId, SelectConversationBean bean) {
        // On success the loading dialog is closed and the view refreshed. Any error goes to the
        // shared handler, which also closes the dialog.
        disposables.add(MessageService.getInstance()
                .sendShareMessage(targetUid, sessionId, bean)
                .subscribe(chatMessageBean -> {
            System.out.println("TESTLW sendMqMsg: " + chatMessageBean);
            getView().dismissLoadingDialog();
            // 发送成功之后更新 ui
            getView().refreshDone();
        },createErrorHandler()));

    }

    /**
     * 加载聊天列表数据
     */
    public void loadChatList() {
        // On error the view gets a new empty list, so it always receives a result.
        disposables.add(conversationRepository.loadChatList(true)
                .subscribe(chatListBeans -> {
                    chatList.addAll(chatListBeans);
                    getView().showSearchResults(chatListBeans);
                }, throwable -> {
                    AppLog.i(throwable);
                    getView().showSearchResults(new ArrayList<>());
                }));
    }

    /**
     * 根据关键字搜索好友
     *
     * @param filterName
     */
    public void searchContacts(String filterName) {
        // Cancels the previous query so that its results cannot be added to the list after it has
        // been cleared.
        if (searchDisposable != null) {
            searchDisposable.dispose();
        }
        // Clearing comes before the empty check, so an empty or null keyword shows an empty list.
        contactResults.clear();
        if (TextUtils.isEmpty(filterName)) {
            getView().showContacts(contactResults);
            return;
        }
        // The assignment inside add keeps the subscription both in the shared disposables and in
        // searchDisposable for later cancelling.
        disposables.add(searchDisposable = contactRepository.searchContactsByNickname(filterName)
                .subscribe(contacts -> {
                            for (Contacts friend : contacts) {
                                contactResults.add(SearchResultBean.convert(friend));
                            }
                            getView().showContacts(contactResults);
                        }
                        , throwable -> {
                            AppLog.i(throwable);
                            // On error nothing was added after the clear, so the view receives an
                            // empty list.
                            getView().showContacts(contactResults);
                        }));
    }

    /**
     * 点击聊天列表选择转发
     * 点击联系人列表选择转发
     *
     * @param clickItem
     */
    public void openChat(String targetUid, boolean isContact, Object clickItem, SelectConversationBean bean) {
        getView().showLoadingDialog(1, false);

        OpenChatBean openBean;
        // isContact chooses the cast, so clickItem must be a SearchResultBean when it is true and
        // a ChatListBean otherwise, or a ClassCastException is thrown.
        if (isContact) {
            openBean = OpenChatBean.convert((SearchResultBean) clickItem);
        } else {
            openBean = OpenChatBean.convert((ChatListBean) clickItem);
        }

        // With no session id, the session is fetched by targetUid, the conversation is opened, and
        // only then is the message sent.
        if (TextUtils.isEmpty(openBean.sessionId)) {
            disposables.add(conversationRepository.fetchChatSession(targetUid)
                    .flatMap((Function<ApiResponse<ChatSessionEntity>, Publisher<ApiResponse<Conversation>>>) response -> {
                        if (response.isSuccess() && response.getData() != null) {
                            // The fetched id is written into openBean so that openChat and the
                            // later sendMessage use the same session.
                            openBean.sessionId = response.getData().getId();
                            return conversationRepository.openChat(openBean)
                                    .map(conversation -> {
                                        // 会话缺少名称或头像时补全会话用户信息
                                        if (TextUtils.isEmpty(conversation.nameTitle)
                                                || TextUtils.isEmpty(conversation.portrait)) {
                                            conversationRepository.refreshConversationUser(conversation);
                                        }

                                        // The opened conversation is wrapped with code 0 and
                                        // "success", so the subscriber can check a single response
                                        // type for both outcomes.
                                        return new ApiResponse<Conversation>().createResult(conversation, 0, "success");
                                    });
                        }

                        // When the fetch fails or has no data, a code -1 response carries the
                        // server message on to the subscriber instead of raising an error.
                        return Flowable.just(new ApiResponse<Conversation>().createResult(
                                null, -1, response.getMessage()));
                    })
                    .subscribe((Consumer<ApiResponse<Conversation>>) response -> {
                        if (response.isSuccess()) {
                            sendMessage(targetUid, openBean.sessionId, bean);
                        } else {
                            // Failure path: the dialog is closed and the server message shown, and
                            // no message is sent.
                            getView().dismissLoadingDialog();
                            getView().showHint(response.getMessage());
                        }
                    }, createErrorHandler()));
        } else {
            // When the item already has a session, the message is sent at once with no server
            // call.
            sendMessage(targetUid, openBean.sessionId, bean);
        }
    }

    /**
     * Shared error handler: it logs the error, calls dismissLoadingDialog and shows a hint with null
     * text.
     */
    private Consumer<Throwable> createErrorHandler() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLog.i(throwable);
                getView().dismissLoadingDialog();
                getView().showHint(null);
            }
        };
    }
}
