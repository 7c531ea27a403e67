/*
 * A mutable bean with nine user fields, each with a plain getter and setter and no validation; the
 * String fields start as null and loadPhoneContacts starts at 0. AppCache reads and writes it one
 * field at a time through its string keys.
 */
package com.beldabex.frame_ui.store.user;

public class UserInfo {
    private String ccCode;
    private String phone;
    private String clientId;
    private String loginDeviceId;
    /**
     * The only primitive field, so an unset value reads as 0, not null; AppCache boxes it to
     * Integer.
     */
    private int loadPhoneContacts;
    private String nickname;
    private String portrait;
    /**
     * Stored independently of clientId; the setters do not keep the two in step.
     */
    private String clientIdMulti;
    private String faceSessionId;

    public String getCcCode() {
        return this.ccCode;
    }

    public String getClientId() {
        return this.clientId;
    }

    public String getClientIdMulti() {
        return this.clientIdMulti;
    }

    public String getLoginDeviceId() {
        return this.loginDeviceId;
    }

    public String getFaceSessionId() {
        return this.faceSessionId;
    }

    /**
     * Returns 0 until setLoadPhoneContacts has been called.
     */
    public int getLoadPhoneContacts() {
        return this.loadPhoneContacts;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setCcCode(String ccCode) {
        this.ccCode = ccCode;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientIdMulti(String clientIdMulti) {
        this.clientIdMulti = clientIdMulti;
    }

    public void setLoginDeviceId(String loginDeviceId) {
        this.loginDeviceId = loginDeviceId;
    }

    public void setFaceSessionId(String faceSessionId) {
        this.faceSessionId = faceSessionId;
    }

    /**
     * Any int is accepted, including negatives.
     */
    public void setLoadPhoneContacts(int loadPhoneContacts) {
        this.loadPhoneContacts = loadPhoneContacts;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
