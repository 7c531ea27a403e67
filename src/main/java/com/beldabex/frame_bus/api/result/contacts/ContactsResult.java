package com.beldabex.frame_bus.api.result.contacts;

import java.io.Serializable;
import java.util.List;

/**
 * An address-book entry: uploaded from the phone (name, pinyin, phones) and read back with the
 * matching user (id, cuid, showName, portrait, sex, friendStatus).
 */
public class ContactsResult implements Serializable {
    public String id;
    public String cuid;
    public String name;
    public String showName;
    public String portrait;
    public Integer sex;
    public String pinyin;
    public String addrName;
    public Integer friendStatus;
    public List<ContactsPhoneResult> phones;
}
