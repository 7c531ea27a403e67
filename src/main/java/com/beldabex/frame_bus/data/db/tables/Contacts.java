/*
 * Room entity: each row pairs a logged-in account with one of its contacts and holds that
 * contact's profile, the account's remark name and tags for it, a shield flag and a location. Room
 * reads and writes the private fields through their getter and setter pairs, and names each column
 * after its field. Nothing here makes the account and contact pair unique, so two rows for the
 * same pair can exist side by side.
 */
package com.beldabex.frame_bus.data.db.tables;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 联系人表：登录用户 (loginClientId) 的好友与通讯录联系人 (clientID)
 */
@Entity
public class Contacts {
    /**
     * With autoGenerate, an id of 0 counts as unset on insert and SQLite assigns the next rowid,
     * so a new object gets its key from the insert.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    /**
     * Scopes the row to one account, so different accounts can each hold a row for the same
     * contact clientID.
     */
    private String loginClientId;
    private String clientID;
    private String portrait;
    private String nickname;
    private String phoneNum;
    private int sex;
    private String birthday;
    private String signature;
    private String remarkName;
    private String countryCode;
    private int contactType;
    /**
     * The column is named isShield after the field, while the accessors drop the prefix as
     * isShield() and setShield().
     */
    private boolean isShield;
    private String tags;
    /**
     * A boxed Long, separate from the row id, so this column may hold null, unlike the primitive
     * sex and contactType, which start at 0.
     */
    private Long contactID;
    private String locationCountry;
    private String locationTime;
    /**
     * Boxed so that a missing coordinate stays null rather than 0.0, which would be a real point
     * on the map.
     */
    private Double longitude;
    private Double latitude;

    public String getLoginClientId() {
        return loginClientId;
    }

    public void setLoginClientId(String loginClientId) {
        this.loginClientId = loginClientId;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public boolean isShield() {
        return isShield;
    }

    public void setShield(boolean shield) {
        isShield = shield;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Long getContactID() {
        return contactID;
    }

    public void setContactID(Long contactID) {
        this.contactID = contactID;
    }

    public String getLocationCountry() {
        return locationCountry;
    }

    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
