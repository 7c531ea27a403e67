package com.beldabex.frame_ui.bean;

import java.util.List;

/**
 * One address-book contact as read from the phone: its id and data version, its display name and
 * its numbers, each with the area code at the same index.
 */
public class SystemContactsBean {
    private Long contactID;
    private String dataVersion;
    private String remarkName;
    private List<String> phoneList;
    private List<String> areaCodeList;

    public void setContactID(Long contactID) {
        this.contactID = contactID;
    }

    public void setDataVersion(String dataVersion) {
        this.dataVersion = dataVersion;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getAreaCodeList() {
        return areaCodeList;
    }

    public void setAreaCodeList(List<String> areaCodeList) {
        this.areaCodeList = areaCodeList;
    }
}
