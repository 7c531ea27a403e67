/*
 * Describes a chat session with its members, type and creation time. Only id, member, type and
 * createTime have accessors here; the other fields, including the two deprecated ones, have no
 * getters or setters in this class.
 */
package com.beldabex.frame_bus.api.result.contacts;

import java.util.List;

public class ChatSessionEntity {

    private String id;
    private Long sessionId;
    private List<ChatMemberDto> member;
    private Integer type;
    private Integer dest;
    private Integer source;
    private String destId;
    private String sourceId;
    private Long createTime;
    @Deprecated
    private Integer status;
    @Deprecated
    private String device;


    public Long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public List<ChatMemberDto> getMember() {
        return member;
    }

    /**
     * An unset type reads as 0 rather than null, so unboxing the result cannot throw.
     */
    public Integer getType() {
        return type==null?0:type;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMember(List<ChatMemberDto> member) {
        this.member = member;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
