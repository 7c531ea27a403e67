package com.beldabex.frame_ui.manager;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_ui.storage.AppCache;

/**
 * The address-book sync state: 0 until the address book has been uploaded once, 1 after. Kept in
 * memory under USER_LOAD_PHONE_CONTACTS and in the "login_info" file, which UserSession loads at
 * start.
 */
public class ContactsPrefs implements UserPrefsApi {

    public int getContactsSyncState() {
        Object state = AppCache.getInstance().get("USER_LOAD_PHONE_CONTACTS");
        return state == null ? 0 : (Integer) state;
    }

    public void setContactsSyncState(int state) {
        AppCache.getInstance().put("USER_LOAD_PHONE_CONTACTS", state);
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(
                "USER_LOAD_PHONE_CONTACTS", state, "login_info");
    }

    public void resetContactsSyncState() {
        setContactsSyncState(0);
    }

    /**
     * True while the address book has not been uploaded yet.
     */
    public boolean hasPendingUpload() {
        return getContactsSyncState() == 0;
    }
}
