/*
 * View contract for the contacts search screen; the flag in showSearchResults marks a filtered
 * list (true) or the complete list (false).
 */
package com.beldabex.frame_ui.api.user;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.ContactsBean;

import java.util.List;

public interface ContactsSearchView extends BaseView {

    void showSearchResults(List<ContactsBean> result, boolean isSearch);

    void showError(int type, String error);

    String getLanguage();

    void showRefreshing(boolean enabled);

    void showContactUpdated(ContactsBean contactsBean);

    void showAllContacts(List<ContactsBean> result);
}
