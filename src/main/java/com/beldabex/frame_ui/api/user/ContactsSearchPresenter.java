/*
 * Backs the contacts search screen. loadContacts fetches the server contact list into
 * contactsList, and searchContacts filters that in-memory copy with no further network calls. A
 * search with text matches names case-insensitively and phone numbers as plain substrings; empty
 * text returns the whole list. inviteMessage picks a server-provided invitation text by language,
 * with a built-in fallback.
 */
package com.beldabex.frame_ui.api.user;

import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.contacts.ContactsPhoneBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchPresenter extends BasePresenter<ContactsSearchView> {
    /**
     * Filled only by loadContacts; searches made before it completes run against an empty list.
     */
    private List<ContactsBean> contactsList;
    private ContactsRepository repository;

    public ContactsSearchPresenter(ContactsSearchView v) {
        super(v);

        contactsList = new ArrayList<>();
        repository = new ContactsRepository();
    }

    /**
     * Names are compared in lower case, so "ann" matches "Ann". Phone numbers are compared as
     * given, so "0100" matches "5550100". A null name or phone list just skips that check.
     */
    private boolean matchesContact(String showName, String searchText, List<ContactsPhoneBean> phones) {
        // 检查显示名称是否包含搜索词（不区分大小写）
        if (showName != null && showName.toLowerCase().contains(searchText.toLowerCase())) {
            return true;
        }

        // 检查电话号码是否包含搜索词
        if (phones != null && !phones.isEmpty()) {
            for (ContactsPhoneBean phone : phones) {
                if (phone.getPhone().contains(searchText)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void searchContacts(String text) {
        List<ContactsBean> searchResult = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (ContactsBean bean : contactsList) {
                if (matchesContact(bean.showName, text, bean.phoneNumArray)) {
                    searchResult.add(bean);
                }
            }
            // The boolean tells the view whether the list is a filtered result (true) or the full
            // list (false).
            getView().showSearchResults(searchResult, true);
        } else {
            getView().showSearchResults(contactsList, false);
        }
    }

    public void loadContacts() {
        getView().showLoadingDialog(4, false);

        disposables.add(repository.fetchServerContacts()
                .subscribe(new Consumer<ApiResponse<List<ContactsResult>>>() {
                    @Override
                    public void accept(ApiResponse<List<ContactsResult>> result) throws Exception {
                        getView().dismissLoadingDialog();
                        // The list is cleared before the outcome is checked, so a failed response
                        // leaves it empty, while a thrown error keeps the previous contents.
                        contactsList.clear();
                        if (result.isSuccess()) {
                            contactsList.addAll(ContactsBean.convert(result.getData()));
                        } else {
                            // The view gets type 0 with the server's message here, and type 1 with
                            // the exception's message on the error path.
                            getView().showError(0, result.getMessage());
                        }
                        getView().showSearchResults(contactsList, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        getView().dismissLoadingDialog();

                        getView().showError(1, throwable.getMessage());
                        getView().showSearchResults(contactsList, false);
                    }
                }));
    }

    /**
     * Only the exact tag "zh_CN" selects the Chinese template; every other language, including
     * other Chinese variants, gets the English one. An empty server template falls back to the
     * built-in text.
     */
    public String inviteMessage(String language) {
        String customTemplateCN = SessionLocator.getInstance().getAuthSession().getInviteTextCn();
        String customTemplateEN = SessionLocator.getInstance().getAuthSession().getInviteTextEn();
        if (TextUtils.equals("zh_CN", language)) {
            return TextUtils.isEmpty(customTemplateCN)
                    ? "\u6211\u5728\u4f7f\u7528Talkbridge\u804a\u5929\u7ffb\u8bd1App\uff0c\u4e0b\u8f7d\u548c\u6211\u4e00\u8d77\u4f7f\u7528\u5427\uff01https://talkbridge.example"
                    : customTemplateCN;
        } else {
            return TextUtils.isEmpty(customTemplateEN)
                    ? "I'm using Talkbridge chat translation App, download it and use it with me! https://talkbridge.example"
                    : customTemplateEN;
        }
    }

    /**
     * Shows the list from the last loadContacts without filtering.
     */
    public void displayAllContacts() {
        getView().showAllContacts(contactsList);
    }
}
