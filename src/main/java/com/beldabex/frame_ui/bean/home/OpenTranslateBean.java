/*
 * Builds the small set of values needed to open a translation chat window: the peer uid, display
 * name, portrait and friend status. Each static convert overload copies those values from a
 * different source: a chat-list item, a contact, a user, raw values, or just a uid. Every overload
 * logs what it copied through AppLogger before returning the new bean.
 */
package com.beldabex.frame_ui.bean.home;

import com.applog.AppLogger;
import com.beldabex.frame_ui.bean.ContactsBean;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.mine.UserBean;

import java.io.Serializable;

/**
 * @file: OpenTranslateBean.java
 * @brief: 开启对话翻译窗口信息类
 */
public class OpenTranslateBean implements Serializable
{
    public String uid;
    public int friendStatus;
    public String portrait;
    public String name;

    //首页翻译用户发起(从聊天列表item获取)
    public static OpenTranslateBean convert(ChatListBean chatBean)
    {
        OpenTranslateBean openChatBean = new OpenTranslateBean();
        // Chat-list items provide chatUid, chatPortrait and chatNickname, and these become uid,
        // portrait and name.
        openChatBean.uid = chatBean.chatUid;
        openChatBean.portrait = chatBean.chatPortrait;
        openChatBean.name = chatBean.chatNickname;
        openChatBean.friendStatus = chatBean.friendStatus;
        AppLogger.log("开启聊天窗口 1：" + chatBean.chatUid + "," + chatBean.chatPortrait + "," + chatBean.chatNickname);
        return openChatBean;
    }

    public static OpenTranslateBean convert(ContactsBean contactsBean)
    {
        OpenTranslateBean openChatBean = new OpenTranslateBean();
        // Contacts map id to uid, avatar to portrait and showName to name.
        openChatBean.uid = contactsBean.id;
        openChatBean.portrait = contactsBean.avatar;
        openChatBean.name = contactsBean.showName;
        openChatBean.friendStatus = contactsBean.friendStatus;
        AppLogger.log("开启聊天窗口 2：" + contactsBean.id + "," + contactsBean.avatar + "," + contactsBean.showName);
        return openChatBean;
    }

    public static OpenTranslateBean convert(UserBean userBean)
    {
        OpenTranslateBean openChatBean = new OpenTranslateBean();
        // Users map id to uid, portrait to portrait and showName to name, the same shape as the
        // contact overload.
        openChatBean.uid = userBean.id;
        openChatBean.portrait = userBean.portrait;
        openChatBean.name = userBean.showName;
        openChatBean.friendStatus = userBean.friendStatus;
        AppLogger.log("开启聊天窗口 2：" + userBean.id + "," + userBean.portrait + "," + userBean.showName);
        return openChatBean;
    }

    public static OpenTranslateBean convert(String uid,String portrait,String nickName,int friendStatus)
    {
        OpenTranslateBean openChatBean = new OpenTranslateBean();
        // The raw values are stored without any lookup or validation; nickName becomes name.
        openChatBean.uid = uid;
        openChatBean.portrait = portrait;
        openChatBean.name = nickName;
        openChatBean.friendStatus = friendStatus;
        AppLogger.log("开启聊天窗口 ：" + uid + "," + portrait + "," + nickName + ","+friendStatus);
        return openChatBean;
    }

    public static OpenTranslateBean convert(String uid)
    {
        // Only the uid is known here, so portrait and name are set to empty strings rather than
        // left null, and friendStatus stays at the int default 0.
        OpenTranslateBean openChatBean = new OpenTranslateBean();
        openChatBean.uid = uid;
        openChatBean.portrait = "";
        openChatBean.name = "";
        AppLogger.log("开启聊天窗口 ：" + uid);
        return openChatBean;
    }

    @Override
    public String toString()
    {
        // friendStatus is not included, so two beans that differ only in that field produce the
        // same string.
        return "OpenChatBean{" +
                "uid='" + uid + '\'' +
                ", portrait='" + portrait + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
