/*
 * View contract for the contacts list screen, driven by ContactsListPresenter.
 */
package com.beldabex.frame_ui.api.user;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.ContactsBean;

import java.util.List;

public interface ContactsListView extends BaseView {
    void showContacts(List<ContactsBean> contacts);

    void showContact(ContactsBean contacts);

    void showLoading();

    void showEmpty();

    void refresh();
}
