/*
 * Turns stored Conversation rows into rows of the main chat list. The list convert filters the
 * conversations, fills each bean through setListBeanData and, when asked, adds one pinyin syllable
 * per title character for index sorting. The single-bean convert and refreshConvertUserInfo update
 * an existing bean instead. The translation flag is read from the live ChatSessionManager at
 * conversion time.
 */
package com.beldabex.frame_ui.bean.chat;

import android.text.TextUtils;

import com.beldabex.frame_bus.data.db.tables.Conversation;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.util.PinyinConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 对应聊天主列表展示
 */
public class ChatListBean implements Serializable {
    public int id;
    public String sessionId;
    public String msgId;
    public int type = 0; // 根据此字段前端展示 视图
    public boolean isTop;
    public String title = "Title"; // 需要展示的标题
    public String content = "content"; // 需要展示的最后一条信息
    public String chatPortrait = "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1574067794452&di=df3f2b2e901ae21cace16f961190986c&imgtype=0&src=http%3A%2F%2Fpic9.nipic.com%2F20100916%2F5461837_160241025566_2.jpg";
    public long time; // 最后一条信息发送的时间
    public String uid; // 当前自己用户id
    public String chatUid; // 最后一条信息发送 id
    public String chatNickname; // 最后一条信息发送用户 昵称
    public int friendStatus; // 1 == 加好友
    public boolean isInTranslation = false; // 判断对应工具是否存在, true == 存在
    public boolean isHide; // 是否隐藏
    public int unReadCount;
    /**
     * Empty unless the list convert runs with showSyllables and the title is non-empty.
     */
    public List<String> regionSyllables = new ArrayList<>(); // 声母排序索引值

    public ChatListBean() {}

    public ChatListBean(String title) {
        this.title = title;
    }

    public static List<ChatListBean> convert(List<Conversation> conversations){
        return convert(conversations, false);
    }

    /**
     * 仅仅只刷新用户信息
     */
    public static ChatListBean refreshConvertUserInfo(ChatListBean chatListBean, Conversation conversation){
        // A null bean is replaced by a new one, so use the return value; only nickname, portrait
        // and friend status change.
        if(chatListBean == null) {
            chatListBean = new ChatListBean();
        }
        chatListBean.chatNickname = conversation.getNameTitle();
        chatListBean.chatPortrait = conversation.getPortrait();
        chatListBean.friendStatus = conversation.getFriendStatus();
        return chatListBean;
    }

    /**
     * The conversation ID becomes chatUid and the client ID becomes uid; chatUid must be set
     * before the translation check below, which looks it up.
     */
    private static void setListBeanData(ChatListBean chatListBean, Conversation c){
        chatListBean.id = c.getId();
        chatListBean.msgId = c.getConversationMsgID();
        chatListBean.type = c.getCustomType();
        chatListBean.msgId = c.getConversationMsgID();
        chatListBean.title = c.getNameTitle();
        chatListBean.content = c.getContent();
        chatListBean.time = c.getMsgDate();
        chatListBean.uid = c.getConversationClientID();
        chatListBean.chatUid = c.getConversationID();
        chatListBean.chatNickname = c.getNameTitle();
        chatListBean.chatPortrait = c.getPortrait();
        chatListBean.friendStatus = c.getFriendStatus();
        chatListBean.isHide = c.isHide();
        chatListBean.unReadCount = c.getUnReadCount();
        chatListBean.sessionId = c.getServerSessionId();
        // 使用 先判断 翻译器是否在线, 在判断 机器人是否在线
        ChatSessionManager sessionManager = ChatSessionManager.getInstanceOrNull();
        chatListBean.isInTranslation = sessionManager != null
                && (sessionManager.isTranslatorOnline(chatListBean.chatUid)
                || sessionManager.isRobotTranslating(chatListBean.chatUid));
    }

    /**
     * Applies no hide or same-ID filter and leaves regionSyllables as they were; a null bean gets
     * a new instance, which is returned.
     */
    public static ChatListBean convert(ChatListBean chatListBean, Conversation c){
        if(chatListBean == null) {
            chatListBean = new ChatListBean();
        }
        setListBeanData(chatListBean, c);
        return chatListBean;
    }

    /**
     * Compares content exactly with a fixed marker string; null content gives false.
     */
    public boolean isAtMsg(){
        return TextUtils.equals("[@LW-HISIR.AT.MESSAGE]", content);
    }

    public boolean isSysMsg(){
        return type == 99;
    }

    /**
     * 时间是否为0
     */
    public boolean showTime(){
        // False only for 0, which is also the value of a bean never filled from a conversation.
        return time != 0;
    }

    /**
     * Keeps input order but skips a conversation that is hidden or whose conversation ID equals
     * its client ID; TextUtils.equals makes two null IDs match too.
     */
    public static List<ChatListBean> convert(List<Conversation> conversations, boolean showSyllables){
        List<ChatListBean> chatListBeans = new ArrayList<>();
        for (Conversation c: conversations) {
            if(TextUtils.equals(c.getConversationID(), c.getConversationClientID()) || c.isHide()){
                continue;
            }
            ChatListBean chatListBean = new ChatListBean();
            setListBeanData(chatListBean,c);
            // 昵称前缀
            if(showSyllables && !TextUtils.isEmpty(c.getNameTitle())) {
                // Example: a three-character title gives three entries, each being
                // PinyinConverter.toPinyin of one character.
                int size = c.getNameTitle().length();
                List<String> regionSyllables = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    regionSyllables.add(PinyinConverter.toPinyin(String.valueOf(c.getNameTitle().charAt(i))));
                }
                chatListBean.regionSyllables = regionSyllables;
            }
            // Type 99 rows are dropped only when syllables are requested; with showSyllables false
            // they stay in the list.
            if(showSyllables && chatListBean.isSysMsg()){
                continue;
            }
            chatListBeans.add(chatListBean);
        }
        return chatListBeans;
    }

    @Override
    public String toString() {
        return "ChatListBean{" +
                "content='" + content + '\'' +
                ", unReadCount=" + unReadCount +
                '}';
    }

    /**
     * Returns 21 beans: one default, then type 2 for i = 0, 3, ..., 18 (seven beans) and type 1
     * for the other thirteen.
     */
    public static List<ChatListBean> test(){
        List<ChatListBean> chatListBeans = new ArrayList<>();
        chatListBeans.add(new ChatListBean());
        for (int i = 0; i < 20; i++) {
            ChatListBean chatListBean = new ChatListBean();
            if(i%3 == 0){
                chatListBean.type = 2;
            }else {
                chatListBean.type = 1;
            }
            chatListBeans.add(chatListBean);
        }
        return chatListBeans;
    }

    /**
     * Returns 21 beans: one default of type 0, then twenty of type 3.
     */
    public static List<ChatListBean> testTran(){
        List<ChatListBean> chatListBeans = new ArrayList<>();
        chatListBeans.add(new ChatListBean());
        for (int i = 0; i < 20; i++) {
            ChatListBean chatListBean = new ChatListBean();
            chatListBean.type = 3;
            chatListBeans.add(chatListBean);
        }
        return chatListBeans;
    }
}
