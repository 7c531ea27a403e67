/*
 * Holds one process-wide locator that hands out a single shared instance of each of three
 * preference or session types, creating each on first request and letting callers swap one in with
 * useSession. The private constructor installs a new Gson in AppCache, so getGson returns that
 * shared instance once getInstance has run.
 */
package com.beldabex.frame_ui.manager;

import com.google.gson.Gson;
import com.beldabex.frame_ui.storage.AppCache;

public class SessionLocator {

    /**
     * The JVM initialises this holder only on the first getInstance call, so the locator and its
     * Gson setup are built then, not when SessionLocator itself is loaded.
     */
    private static class SingletonHolder {
        private static final SessionLocator instance = new SessionLocator();
    }

    public static SessionLocator getInstance() {
        return SingletonHolder.instance;
    }

    private ContactsPrefs contactsPrefs;
    private UserSession userSession;
    private UserPrefs userPrefs;
    /**
     * Matches the class token by identity, so a subclass token or any other class yields null;
     * each slot is filled at most once unless useSession replaces it.
     */
    private UserPrefsApi getSession(Class  clazz) {
        if (clazz == ContactsPrefs.class) {
            if (contactsPrefs == null) {
                contactsPrefs = new ContactsPrefs();
            }
            return contactsPrefs;
        }

        if (clazz == UserSession.class) {
            if (userSession == null) {
                userSession = new UserSession();
            }
            return userSession;
        }

        if (clazz == UserPrefs.class) {
            if (userPrefs == null) {
                userPrefs = new UserPrefs();
            }
            return userPrefs;
        }

        return null;
    }

    /**
     * Uses instanceof, so a subclass instance lands in its parent's slot; null or an unrelated
     * type leaves every slot unchanged.
     */
    private void cacheSession( UserPrefsApi session) {
        if (session instanceof ContactsPrefs) {
            contactsPrefs = (ContactsPrefs) session;
        } else if (session instanceof UserSession) {
            userSession = (UserSession) session;
        } else if (session instanceof UserPrefs) {
            userPrefs = (UserPrefs) session;
        }
    }

    /**
     * Returns this so several sessions can be installed in one chained expression.
     */
    public SessionLocator useSession(UserPrefsApi session) {
        cacheSession(session);
        return this;
    }

    public UserPrefs getAuthSession() {
        return (UserPrefs) getSession(UserPrefs.class);
    }
    public ContactsPrefs getContactsPrefs() {
        return (ContactsPrefs) getSession(ContactsPrefs.class);
    }
    public Gson getGson() {
        return AppCache.getInstance().getGson();
    }
    public UserSession getUserSession() {
        return (UserSession) getSession(UserSession.class);
    }

    /**
     * The user session, which holds the login state.
     */
    public UserSession getSession() {
        return getUserSession();
    }

    private SessionLocator() {
        AppCache.getInstance().setGson(new Gson());
    }
}
