/*
 * Room entity for one conversation list row. It holds identifiers, the latest message's id,
 * content and type, the unread count, draft, date, pin, hide and follow flags, a display name and
 * portrait, and several status and type integers. Public fields map directly, and private ones map
 * through their accessors. Nothing here derives one field from another, so the summary values stay
 * as the last setter left them.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 会话表：存储会话相关信息
 */

@Entity
public class Conversation {
    /**
     * Room generates this key on insert while it is 0. A nonzero value set beforehand is used as
     * the exact row id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    private int customType;
    /**
     * 会话ID
     */
    public String conversationID;
    /**
     * Set independently of content, contentType and msgDate. No method in this class keeps the
     * four consistent when one changes.
     */
    private String conversationMsgID; // 가장 최근에 보낸 메시지 id
    private int friendStatus;
    private String content;
    private int contentType;
    /**
     * Primitive int, so a new row starts with 0 unread. The setter accepts any value, including
     * negatives.
     */
    private int unReadCount;
    private long msgDate;
    private String conversationDraft;
    /**
     * Room stores boolean columns as SQLite integers 0 or 1, and unset flags start as false.
     */
    private boolean isTop;

    private boolean isHide;
    private String serverSessionId;
    private String phone;
    private int vipType;
    /**
     * Primitive long, so a conversation without a countdown stores 0.
     */
    private long fireMsgCountdownTimeLine;
    private String imagePath;

    private boolean isFollowing;

    /**
     * 제품 업데이트 여부
     */
    private boolean productHasUpdate;

    public String conversationClientID;
    /**
     * 显示会话列表条目 name
     */
    public String nameTitle;

    /**
     * 显示的会话头像 图片地址
     */
    public String portrait;

    /**
     * 会话状态
     */
    private int conversationStatus;

    public String getConversationClientID() {
        return conversationClientID;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public String getConversationDraft() {
        return conversationDraft;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public String getConversationMsgID() {
        return conversationMsgID;
    }

    public long getMsgDate() {
        return msgDate;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public long getFireMsgCountdownTimeLine() {
        return fireMsgCountdownTimeLine;
    }

    public int getCustomType() {
        return customType;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getPhone() {
        return phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getServerSessionId() {
        return serverSessionId;
    }


    public int getUnReadCount() {
        return unReadCount;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public boolean isHide() {
        return isHide;
    }

    public boolean isProductHasUpdate() {
        return productHasUpdate;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setConversationClientID(String conversationClientID) {
        this.conversationClientID = conversationClientID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setConversationDraft(String conversationDraft) {
        this.conversationDraft = conversationDraft;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public void setConversationMsgID(String conversationMsgID) {
        this.conversationMsgID = conversationMsgID;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setFireMsgCountdownTimeLine(long fireMsgCountdownTimeLine) {
        this.fireMsgCountdownTimeLine = fireMsgCountdownTimeLine;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    /**
     * A nonzero id given before an insert bypasses key generation and targets that exact row id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMsgDate(long msgDate) {
        this.msgDate = msgDate;
    }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setProductHasUpdate(boolean productHasUpdate) {
        this.productHasUpdate = productHasUpdate;
    }

    public void setServerSessionId(String serverSessionId) {
        this.serverSessionId = serverSessionId;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    /**
     * Replaces the count outright. A caller that adds new messages must compute the new total
     * itself, from the value it read.
     */
    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
