/*
 * Holds one phone-book entry for the contacts page: a phone number without its country prefix, the
 * country code, and whether the entry is selected. It is Serializable, and plain setters can
 * change each field.
 */
package com.beldabex.frame_ui.bean.contacts;

import java.io.Serializable;

/**
 * 联系人页面手机通讯录
 */
public class ContactsPhoneBean implements Serializable
{
    private String phone;//手机号，不带国家区号
    /**
     * The two-argument constructor leaves this at 86. The three-argument constructor and setCcCode
     * overwrite it with whatever they are given, including null.
     */
    private String ccCode = "86";//国家码，若不传，默认为中国区号
    private boolean checked;

    public ContactsPhoneBean(String phone, boolean checked)
    {
        this.phone = phone;
        this.checked = checked;
    }

    public ContactsPhoneBean(String ccCode, String phone, boolean checked)
    {
        this.ccCode = ccCode;
        this.phone = phone;
        this.checked = checked;
    }

    public String getCcCode()
    {
        return ccCode;
    }

    public String getPhone()
    {
        return phone;
    }

    public boolean isChecked()
    {
        return checked;
    }

    public void setCcCode(String ccCode)
    {
        this.ccCode = ccCode;
    }

    public void setChecked(boolean checked)
    {
        this.checked = checked;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }
}
