/*
 * Builds search-result rows from a contact, a user, one chat message, or a list of earlier results
 * grouped under one user. Contact and user conversions use viewType 1, and message and grouped
 * conversions use viewType 2. typeTag is set separately by each converter, and grouped rows nest
 * their children in childSearchResultBeanList.
 */
package com.beldabex.frame_ui.search.bean;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.Contacts;
import com.beldabex.frame_bus.mqtt.impl.bean.MqUserInfo;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    public int viewType;

    /**
     * Contact rows leave typeTag at its default 0, unlike the MqUserInfo conversion below, which
     * sets it to 1.
     */
    public static SearchResultBean convert(Contacts contacts) {
        SearchResultBean resultBean = new SearchResultBean(1);
        resultBean.uid = contacts.getClientID();
        resultBean.name = contacts.getNickname();
        resultBean.portrait = contacts.getPortrait();
        return resultBean;
    }

    public static SearchResultBean convert(MqUserInfo userInfo) {
        SearchResultBean resultBean = new SearchResultBean(1);
        // A null userInfo still yields a row with viewType 1 and typeTag 1, but with null uid,
        // name and portrait.
        if (userInfo != null) {
            resultBean.uid = userInfo.uid;
            resultBean.name = userInfo.nickname;
            resultBean.portrait = userInfo.portrait;
        }
        resultBean.typeTag = 1;
        return resultBean;
    }

    public static SearchResultBean convert(List<SearchResultBean> list, MqUserInfo userInfo) {
        SearchResultBean resultBean = new SearchResultBean(2);
        if (userInfo != null) {
            resultBean.uid = userInfo.uid;
            resultBean.name = userInfo.nickname;
            resultBean.portrait = userInfo.portrait;
        }
        resultBean.typeTag = 1;
        // list must be non-null because its size is read here; for example, three child results
        // give content "3" followed by the fixed suffix text.
        resultBean.content = list.size() + "条相关聊天记录";
        // The caller's list is stored by reference, so later changes to it show in
        // childSearchResultBeanList but not in the count already written into content.
        resultBean.childSearchResultBeanList = list;
        return resultBean;
    }

    /**
     * chatMessage must be non-null because its fields are read unconditionally; a null mqUserInfo
     * only leaves the sender fields null.
     */
    public static SearchResultBean convert(ChatMessage chatMessage, MqUserInfo mqUserInfo) {
        SearchResultBean resultBean = new SearchResultBean(2);
        if (mqUserInfo != null) {
            resultBean.uid = mqUserInfo.uid;
            resultBean.name = mqUserInfo.nickname;
            resultBean.portrait = mqUserInfo.portrait;
        }
        resultBean.content = chatMessage.getMsgContent();
        resultBean.typeTag = 0;
        resultBean.timeLine = chatMessage.getMsgTimeLine();
        // msgLongId is a boxed Long, so it stays null on rows not built from a chat message.
        resultBean.msgLongId = chatMessage.id;
        return resultBean;
    }

    public int typeTag;
    public String uid;
    public String portrait;
    public String name;
    public String content;

    /**
     * None of the converters here sets searchKeyword, so it stays null unless a caller assigns it.
     */
    public String searchKeyword;
    public long timeLine;
    public Long msgLongId;

    public List<SearchResultBean> childSearchResultBeanList;

    public SearchResultBean() {
    }

    public SearchResultBean(int viewType) {
        this.viewType = viewType;
    }

    public SearchResultBean(int viewType, int typeTag) {
        this.viewType = viewType;
        this.typeTag = typeTag;
    }

    public SearchResultBean(int viewType, int typeTag, List<SearchResultBean> childSearchResultBeanList) {
        this.viewType = viewType;
        this.typeTag = typeTag;
        this.childSearchResultBeanList = childSearchResultBeanList;
    }
}
