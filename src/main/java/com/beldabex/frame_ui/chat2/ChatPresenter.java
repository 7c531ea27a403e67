/*
 * Drives attachment opening and the local search screens of the chat UI. Each search reads from
 * ChatRepository, turns messages and contacts into SearchResultBean rows in a map step, and hands
 * the final list to ChatSearchView; any error is logged and replaced by an empty list, and an
 * empty keyword skips the query. Opening an attachment checks the path and extension, then either
 * opens the file at once or starts a download whose progress and result come back through the
 * RxBus subscription made in the constructor. The view given to the constructor is cast to
 * ChatFileView or ChatSearchView by the method in use, so it must implement whichever interface
 * the called methods need, or a ClassCastException follows.
 */
package com.beldabex.frame_ui.chat2;

import android.text.TextUtils;
import android.util.Log;

import com.applog.AppLogger;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.mqtt.impl.bean.MqUserInfo;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.remote.upload.DownloadResult;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.frame_ui.search.bean.SearchResultBean;
import com.beldabex.frame_ui.util.FilePathHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class ChatPresenter extends BasePresenter<BaseView> {
    /**
     * One shared list: each search clears it, and only an empty keyword hands it to the view; the
     * map steps build and hand on a list of their own.
     */
    private List<SearchResultBean> items = new ArrayList<>();
    /**
     * Preview size for the combined search: a section with more than previewLimit rows shows
     * previewLimit - 1 of them plus one row built with code 3 that carries the full list; a
     * section with previewLimit rows or fewer shows all of them.
     */
    private int previewLimit = 3;

    private ChatRepository repository;

    /**
     * The download subscription starts as soon as the presenter exists, so the progress dialog
     * opened by openAttachment is updated and closed here rather than by the download call itself.
     */
    public ChatPresenter(BaseView view) {
        super(view);
        repository = new ChatRepository();

        disposables.add(RxBus.getInstance()
                .observe(DownloadResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DownloadResult>() {
                    @Override
                    public void accept(DownloadResult downloadResult) throws Exception {
                        // A finished download closes the dialog and opens the saved path; any
                        // other result counts as progress and passes its percent to the dialog.
                        if (downloadResult.success) {
                            getView().dismissProgressDialog();
                            ((ChatFileView) getView()).openFile(downloadResult.path);
                        } else {
                            getView().setDialogProgress(downloadResult.percent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // After onError this RxJava subscription receives no further results, so
                        // the dialog is closed here and the failure is reported to the view.
                        AppLogger.logError(throwable);
                        getView().dismissProgressDialog();
                        ((ChatFileView) getView()).showDownloadError();
                    }
                }));
    }

    /**
     * Looks up the user for clientID in the session manager and converts it into one result row;
     * searchMessagesInChat places it above the message rows.
     */
    public SearchResultBean buildUserItem(String clientID) {
        return SearchResultBean.convert(ChatSessionManager.getInstanceOrNull().getUserInfo(clientID));
    }

    public void openAttachment(int chatType, String path, String ext, String msgID) {
        // An empty or null path is refused as unsupported before the extension is checked.
        if (TextUtils.isEmpty(path)) {
            ((ChatFileView) getView()).showUnsupportedFormat();
            return;
        }

        // Only these eight extensions, compared exactly and case-sensitively, can be opened; a
        // null ext or one written as "PDF" falls through to the unsupported branch.
        if (TextUtils.equals(ext, "doc")
                || TextUtils.equals(ext, "docx")
                || TextUtils.equals(ext, "ppt")
                || TextUtils.equals(ext, "pptx")
                || TextUtils.equals(ext, "xls")
                || TextUtils.equals(ext, "xlsx")
                || TextUtils.equals(ext, "txt")
                || TextUtils.equals(ext, "pdf")) {
            // Paths starting with "group" are not opened directly. Only for chatType 1 is the
            // file downloaded (type 3, keeping its extension) for msgID; other chat types do
            // nothing.
            if (path.startsWith("group")) {
                if (chatType == 1) {
                    // The dialog opened here is closed by the DownloadResult handler in the
                    // constructor, either on a successful result or on a stream error.
                    getView().showProgressDialog();
                    // The path is first passed through FilePathHelper.resolvePath, and the chat
                    // uid argument is computed from the current user id through isFaceChat and
                    // getChatUid.
                    DownloadManager.getInstance()
                            .downloadChatFile(3,
                                    FilePathHelper.resolvePath(path),
                                    msgID,
                                    ChatSessionManager.getInstanceOrNull().getChatUid(
                                            ChatSessionManager.getInstanceOrNull().isFaceChat(
                                                    ChatSessionManager.getInstanceOrNull().getCurrentUserId())), true);
                }
            } else {
                ((ChatFileView) getView()).openFile(path);
            }
        } else {
            ((ChatFileView) getView()).showUnsupportedFormat();
        }
    }

    /**
     * Searches the current user's messages in all chats and shows at most one row per chat, under
     * a single header row.
     */
    public void searchMessages(String keyword) {
        items.clear();

        if (TextUtils.isEmpty(keyword)) {
            ((ChatSearchView) getView()).showResults(items);
            return;
        }

        disposables.add(repository.searchMessagesByContent(keyword)
                .map(new Function<List<ChatMessage>, List<SearchResultBean>>() {
                    @Override
                    public List<SearchResultBean> apply(@NonNull List<ChatMessage> chatMessages) throws Exception {
                        Log.i("lw", "查询消息结果 apply: " + chatMessages.size());
                        // The LinkedHashMap keys rows by chat client id in the order the query
                        // returned them, so the result rows keep that order; messages from chats
                        // A, B, A give the keys A then B, with A holding two rows.
                        LinkedHashMap<String, List<SearchResultBean>> cache = new LinkedHashMap<>();

                        MqUserInfo mqUserInfo;
                        for (ChatMessage chatMessage : chatMessages) {
                            // With showWhere equal to 1, the message's own client id selects the
                            // user info; otherwise the chat's client id does. In both cases the
                            // grouping key below is the chat client id.
                            if (chatMessage.getShowWhere() == 1) {
                                mqUserInfo = ChatSessionManager.getInstanceOrNull().getUserInfo(chatMessage.getClientID());
                            } else {
                                mqUserInfo = ChatSessionManager.getInstanceOrNull().getUserInfo(chatMessage.getChatClientID());
                            }

                            if (cache.get(chatMessage.getChatClientID()) != null) {
                                cache.get(chatMessage.getChatClientID()).add(SearchResultBean.convert(chatMessage, mqUserInfo));
                            } else {
                                List<SearchResultBean> listBean = new ArrayList<>();
                                listBean.add(SearchResultBean.convert(chatMessage, mqUserInfo));
                                cache.put(chatMessage.getChatClientID(), listBean);
                            }
                        }

                        Set<String> cacheKeys = cache.keySet();
                        List<SearchResultBean> results = new ArrayList<>();
                        for (String key : cacheKeys) {
                            List<SearchResultBean> mappedBeans = cache.get(key);
                            if (mappedBeans.isEmpty()) {
                                continue;
                            }
                            // A chat with several hits becomes one combined row built from its
                            // rows and that chat's user info, while a single hit keeps its own
                            // row; in the A, B, A example the results are a combined row for A
                            // followed by B's row.
                            if (mappedBeans.size() > 1) {
                                results.add(SearchResultBean.convert(mappedBeans, ChatSessionManager.getInstanceOrNull().getUserInfo(key)));
                            } else {
                                results.add(mappedBeans.get(0));
                            }
                        }

                        // The header built with (0, 1) is added only when something matched, so no
                        // match yields an empty list rather than a lone header.
                        if (!results.isEmpty()) {
                            results.add(0, new SearchResultBean(0, 1));
                        }
                        return results;
                    }
                })
                .subscribe(new Consumer<List<SearchResultBean>>() {
                    @Override
                    public void accept(List<SearchResultBean> beans) throws Exception {
                        ((ChatSearchView) getView()).showResults(beans);
                    }
                }, new Consumer<Throwable>() {
                    // On error the failure is logged and the view receives a new empty list.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        ((ChatSearchView) getView()).showResults(new ArrayList<>());
                    }
                }));
    }

    /**
     * Searches within the single chat given by clientID and lists each hit as its own row, without
     * grouping.
     */
    public void searchMessagesInChat(String clientID, String keyword) {
        items.clear();

        // With no keyword the view still receives the row built with (0, 3) and the chat's user
        // row, filled into the shared items list.
        if (TextUtils.isEmpty(keyword)) {
            items.add(0, new SearchResultBean(0, 3));
            items.add(buildUserItem(clientID));
            ((ChatSearchView) getView()).showResults(items);
            return;
        }

        disposables.add(repository.searchMessagesByClientAndContent(clientID, keyword)
                .map(new Function<List<ChatMessage>, List<SearchResultBean>>() {
                    @Override
                    public List<SearchResultBean> apply(@NonNull List<ChatMessage> chatMessages) throws Exception {
                        Log.i("lw", "查询消息结果 apply: " + chatMessages.size());
                        List<SearchResultBean> results = new ArrayList<>();
                        for (ChatMessage chatMessage : chatMessages) {
                            MqUserInfo userInfo;
                            if (chatMessage.getShowWhere() == 1) {
                                userInfo = ChatSessionManager.getInstanceOrNull().getUserInfo(chatMessage.getClientID());
                            } else {
                                userInfo = ChatSessionManager.getInstanceOrNull().getUserInfo(chatMessage.getChatClientID());
                            }

                            results.add(SearchResultBean.convert(chatMessage, userInfo));
                        }

                        // Three rows go in front of non-empty results: the (0, 3) row, the user
                        // row and a (0, 2) row. Two hits therefore give five rows, while no hit
                        // gives an empty list without the user row.
                        if (!results.isEmpty()) {
                            results.add(0, new SearchResultBean(0, 3));
                            results.add(1, buildUserItem(clientID));
                            results.add(2, new SearchResultBean(0, 2));
                        }
                        return results;
                    }
                })
                .subscribe(new Consumer<List<SearchResultBean>>() {
                    @Override
                    public void accept(List<SearchResultBean> beans) throws Exception {
                        ((ChatSearchView) getView()).showResults(beans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        ((ChatSearchView) getView()).showResults(new ArrayList<>());
                    }
                }));
    }

    /**
     * Contacts first, then messages appended to the same list, so the single emission holds both
     * sections.
     */
    public void searchContactsAndMessages(String keyword) {
        items.clear();

        if (TextUtils.isEmpty(keyword)) {
            ((ChatSearchView) getView()).showResults(items);
            return;
        }

        disposables.add(repository.searchContactsByNickname(keyword)
                .map(new Function<List<Contacts>, List<SearchResultBean>>() {
                    @Override
                    public List<SearchResultBean> apply(@NonNull List<Contacts> contacts) throws Exception {
                        Log.i("lw", "查询联系人结果 apply: " + contacts.size());
                        List<SearchResultBean> results = new ArrayList<>();
                        for (Contacts contact : contacts) {
                            results.add(SearchResultBean.convert(contact));
                        }

                        // rows holds the contact section: a header built with (0, 0), then either
                        // every contact or, past previewLimit, the first previewLimit - 1 contacts
                        // plus a row built with (3, 0) carrying all of them. Four contacts give a
                        // header, two contacts and that row; no contacts leave rows empty.
                        List<SearchResultBean> rows = new ArrayList<>();
                        if (!results.isEmpty()) {
                            rows.add(new SearchResultBean(0, 0));
                            if (results.size() > previewLimit) {
                                rows.addAll(results.subList(0, previewLimit - 1));
                                rows.add(new SearchResultBean(3, 0, results));
                            } else {
                                rows.addAll(results);
                            }
                        }
                        return rows;
                    }
                })
                .flatMap(new Function<List<SearchResultBean>, Publisher<List<SearchResultBean>>>() {
                    @Override
                    public Publisher<List<SearchResultBean>> apply(@NonNull List<SearchResultBean> searchResultBeans) throws Exception {
                        // The message query starts only after the contacts step, and message rows
                        // are appended to the contact rows it hands on.
                        return repository.searchMessagesByContent(keyword)
                                .map(new Function<List<ChatMessage>, List<SearchResultBean>>() {
                                    @Override
                                    public List<SearchResultBean> apply(@NonNull List<ChatMessage> chatMessages) throws Exception {
                                        Log.i("lw", "查询消息结果 apply: " + chatMessages.size());
                                        LinkedHashMap<String, List<SearchResultBean>> cache = new LinkedHashMap<>();
                                        MqUserInfo mqUserInfo;
                                        for (ChatMessage chatMessage : chatMessages) {
                                            // Unlike searchMessages, the user info here always
                                            // comes from the chat client id, whatever showWhere
                                            // holds.
                                            mqUserInfo = ChatSessionManager.getInstanceOrNull().getUserInfo(chatMessage.getChatClientID());

                                            if (cache.get(chatMessage.getChatClientID()) != null) {
                                                cache.get(chatMessage.getChatClientID()).add(SearchResultBean.convert(chatMessage, mqUserInfo));
                                            } else {
                                                List<SearchResultBean> listBean = new ArrayList<>();
                                                listBean.add(SearchResultBean.convert(chatMessage, mqUserInfo));
                                                cache.put(chatMessage.getChatClientID(), listBean);
                                            }
                                        }

                                        Set<String> cacheKeys = cache.keySet();
                                        List<SearchResultBean> results = new ArrayList<>();
                                        for (String key : cacheKeys) {
                                            List<SearchResultBean> mappedBeans = cache.get(key);
                                            if (mappedBeans.isEmpty()) {
                                                continue;
                                            }
                                            if (mappedBeans.size() > 1) {
                                                results.add(SearchResultBean.convert(mappedBeans, ChatSessionManager.getInstanceOrNull().getUserInfo(key)));
                                            } else {
                                                results.add(mappedBeans.get(0));
                                            }
                                        }

                                        // The message section follows the same rules as the
                                        // contact section, with a header built with (0, 1) and a
                                        // more row built with (3, 1). Because it is appended to
                                        // searchResultBeans, the list begins at the message header
                                        // when no contacts matched, and it stays empty when
                                        // neither query matched.
                                        if (!results.isEmpty()) {
                                            searchResultBeans.add(new SearchResultBean(0, 1));
                                            if (results.size() > previewLimit) {
                                                searchResultBeans.addAll(results.subList(0, previewLimit - 1));
                                                searchResultBeans.add(new SearchResultBean(3, 1, results));
                                            } else {
                                                searchResultBeans.addAll(results);
                                            }
                                        }
                                        return searchResultBeans;
                                    }
                                });
                    }
                })
                .subscribe(new Consumer<List<SearchResultBean>>() {
                    @Override
                    public void accept(List<SearchResultBean> beans) throws Exception {
                        ((ChatSearchView) getView()).showResults(beans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        ((ChatSearchView) getView()).showResults(new ArrayList<>());
                    }
                }));
    }

    /**
     * Lists every matching contact under a (0, 0) header, with no preview limit applied.
     */
    public void searchContacts(String keyword) {
        items.clear();

        if (TextUtils.isEmpty(keyword)) {
            ((ChatSearchView) getView()).showResults(items);
            return;
        }

        disposables.add(repository.searchContactsByNickname(keyword)
                .map(new Function<List<Contacts>, List<SearchResultBean>>() {
                    @Override
                    public List<SearchResultBean> apply(@NonNull List<Contacts> contacts) throws Exception {
                        Log.i("lw", "查询联系人结果 apply: " + contacts.size());
                        List<SearchResultBean> results = new ArrayList<>();
                        for (Contacts contact : contacts) {
                            results.add(SearchResultBean.convert(contact));
                        }

                        if (!results.isEmpty()) {
                            results.add(0, new SearchResultBean(0, 0));
                        }
                        return results;
                    }
                })
                .subscribe(new Consumer<List<SearchResultBean>>() {
                    @Override
                    public void accept(List<SearchResultBean> beans) throws Exception {
                        ((ChatSearchView) getView()).showResults(beans);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        ((ChatSearchView) getView()).showResults(new ArrayList<>());
                    }
                }));
    }

    /**
     * Sends the audit call for orderId with op; a successful response is ignored and only a
     * failure is logged. The repository clears the order's applied flag as soon as this method
     * runs, before the request is made.
     */
    public void auditTranslator(String orderId, int op) {
        disposables.add(repository.auditTranslator(orderId, op)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                    }
                }));
    }
}
