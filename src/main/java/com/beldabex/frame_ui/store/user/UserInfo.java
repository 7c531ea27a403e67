package com.beldabex.frame_ui.store.user;

/**
 * Holder for the current user's fields. AppCache keeps one instance and reads and writes it by
 * key.
 */
public class UserInfo {
    private String ccCode;
    private String phone;
    private String clientId;
    private String loginDeviceId;
    /**
     * As a primitive this reads 0 until it is set. AppCache hands it out boxed as an Integer.
     */
    private int loadPhoneContacts;
    private String nickname;
    private String portrait;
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

    public void setCcCode(String str) {
        this.ccCode = str;
    }

    public void setClientId(String str) {
        this.clientId = str;
    }

    public void setClientIdMulti(String str) {
        this.clientIdMulti = str;
    }

    public void setLoginDeviceId(String str) {
        this.loginDeviceId = str;
    }

    public void setFaceSessionId(String str) {
        this.faceSessionId = str;
    }

    public void setLoadPhoneContacts(int i) {
        this.loadPhoneContacts = i;
    }

    public void setNickname(String str) {
        this.nickname = str;
    }

    public void setPhone(String str) {
        this.phone = str;
    }

    public void setPortrait(String str) {
        this.portrait = str;
    }
}
