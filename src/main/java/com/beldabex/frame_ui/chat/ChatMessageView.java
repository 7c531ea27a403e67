/*
 * View contract for a single conversation screen. It receives whole message lists, batches added
 * at the end or at the front with an unread count, messages since a given time, top files, chat
 * header data, typing and loading flags, and error text.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.ChatTopFileListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.TranslatorInfoBean;

import java.util.List;

public interface ChatMessageView extends BaseView {
    void showMessages(List<ChatBean> messages);

    void setLoading(boolean loading);

    void clearMessages();

    void setTyping(boolean typing);

    void showChatInfo(OpenChatBean currentChat, TranslatorInfoBean translatorInfo, int hostFileTypes);

    void showError(String msg);

    void showTopFiles(List<ChatTopFileListBean> list);

    void appendMessages(List<ChatBean> list, int unreadCount);

    void prependMessages(List<ChatBean> list, int unreadCount);

    void setUnreadCount(int count);

    void showMessagesSince(List<ChatBean> list, Long since);

}
