/*
 * View contract for a chat-open attempt: the chat data on success, or a failure message.
 */
package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;

public interface ChatOpenView extends BaseView {

    void openChat(OpenChatBean openChatBean);

    void onChatOpenFailed(String msg);
}
