/*
 * Pairs a list of contacts with an integer type; the constructor takes the list first and the type
 * second.
 */
package com.beldabex.frame_bus.api.result.contacts;

import java.io.Serializable;
import java.util.List;

public class AddressBook implements Serializable {

    public int type;
    public List<ContactsResult> normalAddressBook;

    public AddressBook(List<ContactsResult> normalAddressBook, int type) {
        this.normalAddressBook = normalAddressBook;
        this.type = type;
    }
}
