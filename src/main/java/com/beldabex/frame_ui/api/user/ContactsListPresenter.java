/*
 * Drives the contacts list screen by combining two sync paths from ContactsRepository: a server
 * fetch of friends (syncFromServer) and an upload of the device address book followed by a friend
 * re-sync (refreshContacts). load picks the path from the stored sync state, and syncFromServer
 * chains into refreshContacts(false) once the server list has been handled. Bus events also start
 * work: a friend event of type 1 re-syncs, and login codes 0 and 3 ask the view to refresh. Every
 * subscription is added to disposables from BasePresenter.
 */
package com.beldabex.frame_ui.api.user;

import com.applog.AppLogger;
import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.chat.message.FriendEvent;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.value.CodeHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 联系人列表
 */
public class ContactsListPresenter extends BasePresenter<ContactsListView> {

    /**
     * Guards refreshContacts so that only one upload-and-sync runs at a time; both the success
     * path and the error path of that call clear it.
     */
    private boolean loading = false;
    /**
     * Last list rendered by handleContacts; it is cleared and refilled rather than replaced, so
     * the view receives the same list instance on each update.
     */
    private List<ContactsBean> contacts;
    private ContactsRepository repository;


    public ContactsListPresenter(ContactsListView v) {
        super(v);
        contacts = new ArrayList<>();
        repository = new ContactsRepository();
        subscribeContactsChanges();
        subscribeLoginEvents();
    }

    private void subscribeContactsChanges() {
        // Friend changes are observed on the io scheduler and delivered on the Android main
        // thread, where the view is touched.
        disposables.add(RxBus.getInstance().observe(FriendEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<FriendEvent>() {
                    @Override
                    public void accept(FriendEvent friendEvent) throws Exception {
                        // Only events of type 1 start a server re-sync; other types are ignored
                        // here.
                        if (friendEvent.type == 1) {
                            syncFromServer();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // An error terminates an RxJava stream, so the handler subscribes again to
                        // keep listening; the new subscription joins the finished one in
                        // disposables.
                        subscribeContactsChanges();
                    }
                }));
    }

    private void subscribeLoginEvents() {
        // No schedulers are set on this subscription, unlike in subscribeContactsChanges.
        disposables.add(RxBus.getInstance().observe(CodeHolder.class)
                .subscribe(new Consumer<CodeHolder>() {
                    @Override
                    public void accept(CodeHolder code) throws Exception {
                        // Codes 0 and 3 ask the view to refresh, code 4 only prints a line, and
                        // any other code is ignored.
                        switch (code.code) {
                            case 0:
                            case 3:
                                // The instanceof test also rules out a null view, because
                                // instanceof is false for null.
                                if(getView() instanceof ContactsListView){
                                    ContactsListView listView = (ContactsListView)getView();
                                    listView.refresh();
                                }
                                break;
                            case 4:
                                System.out.println("TESTLW 连接状态变化：obsLoginEvent-CHECK_CONNECT");
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        subscribeLoginEvents();
                    }
                }));
    }

    /**
     * Dismisses the loading dialog first. A failed response, or a successful one with a null or
     * empty list, ends in the empty state; only a non-empty list replaces the contents of
     * contacts.
     */
    private void handleContacts(ApiResponse<List<ContactsResult>> result) {
        getView().dismissLoadingDialog();
        if (result.isSuccess()) {
            if (result.getData() == null || result.getData().isEmpty()) {
                // 没有获取到任何联系人
                getView().showEmpty();
            } else {
                contacts.clear();
                contacts.addAll(ContactsBean.convert(result.getData()));
                getView().showContacts(contacts);
            }
        } else {
            getView().showEmpty();
        }
    }

    /**
     * Used by the error paths, which have no response to pass to handleContacts.
     */
    private void showEmptyState() {
        getView().dismissLoadingDialog();
        getView().showEmpty();
    }

    /**
     * Delegates to the contacts preferences for the sync state that
     * ContactsRepository.isInitialSync reads.
     */
    public void resetSync() {
        SessionLocator.getInstance().getContactsPrefs().resetContactsSyncState();
    }

    /**
     * isInitialSync selects full handling. On the first sync the result goes through
     * handleContacts, including its empty state. Later calls only render a non-empty list and
     * otherwise leave the screen unchanged. A call made while another is in flight returns at
     * once.
     */
    public void refreshContacts(boolean isInitialSync) {
        if (loading) {
            return;
        }
        loading = true;
        disposables.add(repository.uploadAndSyncContacts()
                .subscribe(new Consumer<ApiResponse<List<ContactsResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<ContactsResult>> result) throws Exception {
                        if (isInitialSync) {
                            handleContacts(result);
                        } else {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                getView().showContacts(ContactsBean.convert(result.getData()));
                            }
                        }
                        loading = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // On a first sync, load showed a blocking dialog, so the error must
                        // dismiss it and show the empty state; later failures are only logged.
                        if (isInitialSync) {
                            showEmptyState();
                        }
                        loading = false;
                    }
                }));
    }

    /**
     * Fetches the friend list (syncFriends also writes it to the local database) and renders it.
     * It then starts refreshContacts(false), so the address book is uploaded and re-synced if it
     * changed. This follow-up runs on both the success path and the error path.
     */
    public void syncFromServer() {
        disposables.add(repository.syncFriends()
                .subscribe(new Consumer<ApiResponse<List<ContactsResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<ContactsResult>> result) throws Exception {
                        handleContacts(result);
                        refreshContacts(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // The failure is also sent to the crash reporter, with the original
                        // message appended.
                        BuglyReporter.getInstance().reportException(new Throwable("获取联系人数据异常: "+throwable.getLocalizedMessage()));
                        showEmptyState();
                        refreshContacts(false);
                    }
                }));
    }

    /**
     * isInitialSync is true while the stored sync state is 0, and uploadAddressBook moves it to 1
     * on success. That first path shows a blocking dialog and uploads right away. Otherwise the
     * inline loading indicator is shown and the server list is fetched, which then chains into the
     * upload check.
     */
    public void load() {
        if (repository.isInitialSync()) {
            getView().showLoadingDialog(4, false);

            refreshContacts(true);
        } else {
            getView().showLoading();
            syncFromServer();
        }
    }

    /**
     * Reads the pending-upload flag from the contacts preferences; nothing in this presenter sets
     * it.
     */
    public boolean hasPendingUpload() {
        return SessionLocator.getInstance().getContactsPrefs().hasPendingUpload();
    }
}
