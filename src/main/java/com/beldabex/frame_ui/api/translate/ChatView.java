/*
 * View callback that receives one loaded ChatBean to display.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.ChatBean;

public interface ChatView extends BaseView {

    void showChat(ChatBean chat);
}
