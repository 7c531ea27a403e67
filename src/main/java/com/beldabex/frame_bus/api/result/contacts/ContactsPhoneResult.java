/*
 * One phone of an address-book entry: ccCode and phone strings.
 */
package com.beldabex.frame_bus.api.result.contacts;

import java.io.Serializable;

public class ContactsPhoneResult implements Serializable {
    public String ccCode;
    public String phone;
}
