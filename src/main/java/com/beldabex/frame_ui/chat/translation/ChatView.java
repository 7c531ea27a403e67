/*
 * Declares the callbacks, beyond those of BaseView, that a chat screen implements: several methods
 * taking lists of ChatBean, one taking an error string, and one taking an OpenChatBean, a
 * TranslatorInfoBean and an int.
 */
package com.beldabex.frame_ui.chat.translation;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.TranslatorInfoBean;

import java.util.List;

public interface ChatView extends BaseView {
    void appendMessages(List<ChatBean> list);

    void openTranslator(OpenChatBean openChatBean, TranslatorInfoBean translatorInfoBean, int i);

    void showError2(String str);

    void showHistory(List<ChatBean> list, int i);

    void showMessages(List<ChatBean> list);

    void showNewMessages(List<ChatBean> list, int i);

    void refreshMessages(List<ChatBean> chatEntities);
}
