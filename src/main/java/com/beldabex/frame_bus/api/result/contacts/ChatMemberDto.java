/*
 * Describes one chat session member by uid, name, head picture, source and chat ident, through
 * getters and setters.
 */
package com.beldabex.frame_bus.api.result.contacts;

public class ChatMemberDto {
    private String headPic;
    private String name;
    private Integer source;
    private Integer chatIdent;
    private String uid;

    public Integer getChatIdent() {
        return chatIdent;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getName() {
        return name;
    }

    /**
     * Maps an unset source to 0, so callers can unbox the result without a null check; the other
     * Integer getter returns chatIdent as stored, null included.
     */
    public Integer getSource() {
        return source==null?0:source;
    }

    public String getUid() {
        return uid;
    }

    public void setChatIdent(Integer chatIdent) {
        this.chatIdent = chatIdent;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
