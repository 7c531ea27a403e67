/*
 * View contract for chat search: a hint, matching chats and contacts, a single chat item, and a
 * signal that a refresh has finished.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.search.bean.SearchResultBean;

import java.util.List;

public interface ChatSearchView extends BaseView {

    void showHint(String msg);

    void showSearchResults(List<ChatListBean> list);

    void showChatItem(ChatListBean chatListBean);

    void refreshDone();

    void showContacts(List<SearchResultBean> list);
}
