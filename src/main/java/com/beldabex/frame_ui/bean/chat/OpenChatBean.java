/*
 * Carries what is needed to open a conversation screen, built by one convert per source type: a
 * chat-list row, a contact, a user, a search hit or a bare user ID. refreshBean later overwrites
 * portrait, name and friend status in place from a stored contact or a user lookup result.
 * resetSearchData clears the search keyword and message position.
 */
package com.beldabex.frame_ui.bean.chat;

import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.search.bean.SearchResultBean;

import java.io.Serializable;

/**
 * @desc 用来打开ChatConversation使用
 */
public class OpenChatBean implements Serializable {
    public boolean isFace = false;
    public String uid;
    public String portrait;
    public String name;
    public int friendStatus; // 1 = 强关系
    public String sessionId; // this is serverSessionId
    /**
     * No convert here sets it; it stays false unless assigned directly.
     */
    public boolean fromPush;

    // 搜索数据
    public String searchKeyword;
    /**
     * Boxed so that null means no search position; only the search-result convert sets it.
     */
    public Long msgLongId;

    public static OpenChatBean convert(ChatListBean temp){
        OpenChatBean openChatBean = new OpenChatBean();
        openChatBean.uid = temp.chatUid;
        openChatBean.portrait = temp.chatPortrait;
        openChatBean.name = temp.chatNickname;
        openChatBean.friendStatus = temp.friendStatus;
        // The chat-list row is the only source here that supplies sessionId; the other converts
        // leave it null.
        openChatBean.sessionId = temp.sessionId;
        return openChatBean;
    }

    public static OpenChatBean convert(ContactsBean temp){
        OpenChatBean openChatBean = new OpenChatBean();
        openChatBean.uid = temp.id;
        openChatBean.portrait = temp.avatar;
        openChatBean.name = temp.showName;
        openChatBean.friendStatus = temp.friendStatus;
        return openChatBean;
    }

    public static OpenChatBean convert(UserBean temp){
        OpenChatBean openChatBean = new OpenChatBean();
        openChatBean.uid = temp.id;
        openChatBean.portrait = temp.portrait;
        openChatBean.name = temp.showName;
        openChatBean.friendStatus = temp.friendStatus;
        return openChatBean;
    }

    @Override
    public String toString() {
        return "OpenChatBean{" +
                "uid='" + uid + '\'' +
                ", portrait='" + portrait + '\'' +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Search results set no friendStatus, so it stays 0 and isStranger() reports true until
     * refreshBean overwrites it.
     */
    public static OpenChatBean convert (SearchResultBean resultBean){
        OpenChatBean openChatBean = new OpenChatBean();
        openChatBean.uid = resultBean.uid;
        openChatBean.portrait = resultBean.portrait;
        openChatBean.name = resultBean.name;
        openChatBean.msgLongId = resultBean.msgLongId;
        openChatBean.searchKeyword = resultBean.searchKeyword;
        return openChatBean;
    }

    public static OpenChatBean convert (String uid){
        // Portrait and name start as empty strings, not null, and friendStatus stays 0, so
        // isStranger() is true until a refreshBean call.
        OpenChatBean openChatBean = new OpenChatBean();
        openChatBean.uid = uid;
        openChatBean.portrait = "";
        openChatBean.name = "";
        return openChatBean;
    }

    public static OpenChatBean refreshBean(OpenChatBean openChatBean, Contacts contacts){
        // Mutates and returns the same object; the contact's contact type is stored as
        // friendStatus.
        openChatBean.portrait = contacts.getPortrait();
        openChatBean.name = contacts.getNickname();
        openChatBean.friendStatus = contacts.getContactType();
        return openChatBean;
    }

    public static OpenChatBean refreshBean(OpenChatBean openChatBean, UserResult userResult){
        openChatBean.portrait = userResult.portrait;
        openChatBean.name = userResult.showName;
        openChatBean.friendStatus = userResult.friendStatus;
        return openChatBean;
    }

    public boolean isStranger(){
        // Any nonzero status counts as not a stranger, not only the value 1.
        return friendStatus == 0 ;
    }

    public void resetSearchData(){
        this.searchKeyword = null;
        this.msgLongId = null;
    }
}
