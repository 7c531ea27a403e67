/*
 * Serializable bean of message and session identifiers, two indexes, a creation time and a status,
 * each set and read through plain accessors with no checks.
 */
package com.beldabex.frame_bus.api.result.auth;

import java.io.Serializable;

public class ChatSyncTimeLineDb implements Serializable {
	private String id;
	/**
	 * toChatIndex and chatIndex are separate long values; nothing here ties or orders them.
	 */
	private long toChatIndex;
	private String session_id;
	private String clientMsgId;
	private String systemMsgId;
	/**
	 * toSource and chatType are boxed Integers and stay null when unset, while status and the two
	 * indexes default to 0.
	 */
	private Integer toSource;
	private String toUid;
	/**
	 * getCreateTime returns this Long as is, so unboxing an unset value throws
	 * NullPointerException.
	 */
	private Long createTime;
	private Integer chatType;
	private int status;
	private long chatIndex;

	public long getChatIndex() {
		return chatIndex;
	}

	public Integer getChatType() {
		return chatType;
	}

	public String getClientMsgId() {
		return clientMsgId;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public String getSession_id() {
		return session_id;
	}

	public int getStatus() {
		return status;
	}

	public String getSystemMsgId() {
		return systemMsgId;
	}

	public long getToChatIndex() {
		return toChatIndex;
	}

	public Integer getToSource() {
		return toSource;
	}

	public String getToUid() {
		return toUid;
	}

	public void setChatIndex(long chatIndex) {
		this.chatIndex = chatIndex;
	}

	public void setChatType(Integer chatType) {
		this.chatType = chatType;
	}

	public void setClientMsgId(String clientMsgId) {
		this.clientMsgId = clientMsgId;
	}

	/**
	 * Accepts null, which clears the stored time.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSession_id(String session_id) {
		this.session_id = session_id;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSystemMsgId(String systemMsgId) {
		this.systemMsgId = systemMsgId;
	}

	public void setToChatIndex(long toChatIndex) {
		this.toChatIndex = toChatIndex;
	}

	public void setToSource(Integer toSource) {
		this.toSource = toSource;
	}

	public void setToUid(String toUid) {
		this.toUid = toUid;
	}
}
