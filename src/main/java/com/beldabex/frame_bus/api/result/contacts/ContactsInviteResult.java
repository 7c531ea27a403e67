/*
 * A BaseResult carrying a list of ContactsBean entries, each wrapping one phone number.
 */
package com.beldabex.frame_bus.api.result.contacts;

import com.beldabex.frame_bus.api.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class ContactsInviteResult extends BaseResult {

    public List<ContactsBean> data;

    /**
     * Static, so an entry can be built without an enclosing result instance.
     */
    public static class ContactsBean implements Serializable {
        public String phone; // 手机号

        public ContactsBean(String phone) {
            this.phone = phone;
        }
    }
}
