package com.beldabex.frame_ui.bean.chat;

import java.io.Serializable;

/**
 * What is forwarded to the chat picked in SelectConversationActivity: a web link (type 0) with its
 * title, text and address, or a translation (type 1) held as its chat bean.
 */
public class SelectConversationBean implements Serializable {
    private int type;
    private String title;
    private String content;
    private String url;
    private ChatBean chatBean;

    public static SelectConversationBean forwardIntroduceLink(String title, String content, String url) {
        SelectConversationBean bean = new SelectConversationBean();
        bean.type = 0;
        bean.title = title;
        bean.content = content;
        bean.url = url;
        return bean;
    }

    public static SelectConversationBean forwardTranslateMsg(ChatBean chatBean) {
        SelectConversationBean bean = new SelectConversationBean();
        bean.type = 1;
        bean.chatBean = chatBean;
        return bean;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public ChatBean getChatBean() {
        return chatBean;
    }
}
