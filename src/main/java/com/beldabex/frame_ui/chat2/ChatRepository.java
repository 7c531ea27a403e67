/*
 * Supplies the chat search queries and the translator audit request as Flowables. Each search
 * wraps a query on the business database DAOs in Flowable.create, so the query runs only when
 * ChatPresenter subscribes, not when the method is called. Each one emits a single list, with an
 * empty list in place of null. Message queries are scoped by the session manager's current user
 * id, and contact queries by the client id of SessionLocator's user session. Every stream passes
 * through BaseRepository's applySchedulers before it is returned.
 */
package com.beldabex.frame_ui.chat2;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.base.BaseRepository;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.manager.SessionLocator;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ChatRepository extends BaseRepository {
    /**
     * Matches keyword against message content across all chats of the current user.
     */
    public Flowable<List<ChatMessage>> searchMessagesByContent(String keyword) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> list = FrameBusManager.getInstance().getBusinessDatabase()
                        .chatMessageDao().searchAllChatMsgWithContent(
                                ChatSessionManager.getInstanceOrNull().getCurrentUserId(), keyword);
                // A null result becomes an empty list, so the presenter's map steps can iterate
                // without checking for null.
                if (list == null) {
                    emitter.onNext(new ArrayList<>());
                } else {
                    emitter.onNext(list);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Works like searchMessagesByContent, narrowed to the chat identified by clientID.
     */
    public Flowable<List<ChatMessage>> searchMessagesByClientAndContent(String clientID, String keyword) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<ChatMessage>> emitter) throws Exception {
                List<ChatMessage> list = FrameBusManager.getInstance().getBusinessDatabase()
                        .chatMessageDao().searchAllChatMsgWithClientAndContent(ChatSessionManager.getInstanceOrNull()
                                .getCurrentUserId(), clientID, keyword);
                if (list == null) {
                    emitter.onNext(new ArrayList<>());
                } else {
                    emitter.onNext(list);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Matches keyword against contact nicknames. The scoping id comes from SessionLocator rather
     * than from the chat session manager.
     */
    public Flowable<List<Contacts>> searchContactsByNickname(String keyword) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<List<Contacts>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<Contacts>> emitter) throws Exception {
                List<Contacts> list = FrameBusManager.getInstance().getBusinessDatabase()
                        .contactsDao().searchContactsWithNickname(
                                SessionLocator.getInstance().getUserSession().getClientId(), keyword);
                if (list == null) {
                    emitter.onNext(new ArrayList<>());
                } else {
                    emitter.onNext(list);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

    public Flowable<ApiResponse> auditTranslator(final String orderId, int op) {
        // The order-applied flag for orderId is cleared before the request is built, even if the
        // request later fails.
        ChatSessionManager.getInstanceOrNull().setOrderApplied(orderId, false);

        // The Flowable comes from the wallet API of FrameBusManager's API client, and only the
        // schedulers are applied before it is returned.
        Flowable<ApiResponse> client = FrameBusManager.getInstance()
                .getApiClient()
                .getWalletApi().auditTranslator(orderId, op, "");
        return applySchedulers(client);
    }
}
