/*
 * View contract that ChatListPresenter drives: connection status, the conversation list, item
 * updates and opening a chat.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;

import java.util.List;

public interface ChatListView extends BaseView {
    /**
     * The values are 0 (idle or creating), 2 (subscribing), 1 (connected) and 3 (failed or
     * reconnecting), as ChatListPresenter maps them.
     */
    void showConnectionState(int state);

    void showChatList(List<ChatListBean> list);

    void updateChatItem(int index, ChatListBean chatListBean);

    void openChat(OpenChatBean currentChat);

    void updateChatItemStatus(ChatListBean chatListBean, int unreadMsgs);

    void openSystemChat(String chatUid);
}
