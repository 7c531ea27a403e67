/*
 * A process-wide key-value facade over one UserInfo and one AuthInfo, reached through a lazily
 * created singleton. get and put switch on fixed string keys and map each key to one getter or
 * setter, boxing int and boolean fields to Integer and Boolean on the way out and casting on the
 * way in. Unknown keys return null from get and are ignored by put. A shared Gson instance and a
 * ready flag are stored alongside and are changed only through their setters.
 */
package com.beldabex.frame_ui.storage;

import com.google.gson.Gson;
import com.beldabex.frame_ui.store.user.AuthInfo;
import com.beldabex.frame_ui.store.user.UserInfo;

public class AppCache {
    /**
     * Null until setGson is called.
     */
    private Gson gson;
    /**
     * Both holders are created eagerly, so get on a fresh cache returns null, 0 or false instead
     * of throwing.
     */
    private UserInfo userInfo = new UserInfo();
    private AuthInfo authInfo = new AuthInfo();
    /**
     * Stays false until a caller invokes setReady(true); nothing in this class sets it.
     */
    private boolean ready = false;

    public static AppCache getInstance() {
        return Holder.instance;
    }

    private AppCache() {
    }

    public Gson getGson() {
        return this.gson;
    }

    /**
     * Keys are matched case-sensitively with equals; a null key makes the string switch throw
     * NullPointerException.
     */
    public Object get(String key) {
        switch (key) {
            case "USER_CC_CODE":
                return this.userInfo.getCcCode();
            case "USER_PHONE":
                return this.userInfo.getPhone();
            case "USER_CLIENT_ID":
                return this.userInfo.getClientId();
            case "USER_CLIENT_ID_MULTI":
                return this.userInfo.getClientIdMulti();
            case "USER_LOGIN_DEVICE_ID":
                return this.userInfo.getLoginDeviceId();
            case "USER_LOAD_PHONE_CONTACTS":
                // The int is boxed, so callers receive an Integer, which is 0 until it has been
                // set.
                return Integer.valueOf(this.userInfo.getLoadPhoneContacts());
            case "USER_NICKNAME":
                return this.userInfo.getNickname();
            case "USER_PORTRAIT":
                return this.userInfo.getPortrait();
            case "USER_FACE_SESSION_ID":
                return this.userInfo.getFaceSessionId();
            case "AUTH_ACCESS_TOKEN":
                return this.authInfo.getAccessToken();
            case "AUTH_REFRESH_TOKEN":
                return this.authInfo.getRefreshToken();
            case "AUTH_MESSAGE_RECONNECT_TOKEN":
                return this.authInfo.getMessageReconnectToken();
            case "AUTH_IS_LOGIN":
                // Boolean fields come back as Boolean objects, and callers must cast the Object
                // result.
                return Boolean.valueOf(this.authInfo.isLogin());
            case "AUTH_IS_IN_LOGIN":
                return Boolean.valueOf(this.authInfo.isInLogin());
            case "AUTH_SOCKET_CONNECTING":
                return Boolean.valueOf(this.authInfo.isSocketConnecting());
            case "AUTH_SOCKET_CONNECTED":
                return Boolean.valueOf(this.authInfo.isSocketConnected());
            case "PUBLIC_SOCKET_CONNECTED":
                return Boolean.valueOf(this.authInfo.isPublicSocketConnected());
            case "PUBLIC_SOCKET_CONNECTING":
                return Boolean.valueOf(this.authInfo.isPublicSocketConnecting());
            default:
                break;
        }
        // Reached for unknown keys, so a null result means either an unknown key or an unset
        // String field.
        return null;
    }

    public boolean isReady() {
        return this.ready;
    }

    public void put(String key, Object value) {
        switch (key) {
            case "USER_CC_CODE":
                // String keys accept null, which is stored as is.
                this.userInfo.setCcCode((String) value);
                return;
            case "USER_PHONE":
                this.userInfo.setPhone((String) value);
                return;
            case "USER_CLIENT_ID":
                this.userInfo.setClientId((String) value);
                return;
            case "USER_CLIENT_ID_MULTI":
                this.userInfo.setClientIdMulti((String) value);
                return;
            case "USER_LOGIN_DEVICE_ID":
                this.userInfo.setLoginDeviceId((String) value);
                return;
            case "USER_LOAD_PHONE_CONTACTS":
                // Needs an Integer: null throws NullPointerException on unboxing, and a Long, for
                // example, throws ClassCastException before anything is stored.
                this.userInfo.setLoadPhoneContacts(((Integer) value).intValue());
                return;
            case "USER_NICKNAME":
                this.userInfo.setNickname((String) value);
                return;
            case "USER_PORTRAIT":
                this.userInfo.setPortrait((String) value);
                return;
            case "USER_FACE_SESSION_ID":
                this.userInfo.setFaceSessionId((String) value);
                return;
            case "AUTH_ACCESS_TOKEN":
                this.authInfo.setAccessToken((String) value);
                return;
            case "AUTH_REFRESH_TOKEN":
                this.authInfo.setRefreshToken((String) value);
                return;
            case "AUTH_MESSAGE_RECONNECT_TOKEN":
                this.authInfo.setMessageReconnectToken((String) value);
                return;
            case "AUTH_IS_LOGIN":
                // The same applies to every Boolean key: value must be a non-null Boolean.
                this.authInfo.setLogin(((Boolean) value).booleanValue());
                return;
            case "AUTH_IS_IN_LOGIN":
                this.authInfo.setInLogin(((Boolean) value).booleanValue());
                return;
            case "AUTH_SOCKET_CONNECTING":
                this.authInfo.setSocketConnecting(((Boolean) value).booleanValue());
                return;
            case "AUTH_SOCKET_CONNECTED":
                this.authInfo.setSocketConnected(((Boolean) value).booleanValue());
                return;
            case "PUBLIC_SOCKET_CONNECTED":
                this.authInfo.setPublicSocketConnected(((Boolean) value).booleanValue());
                return;
            case "PUBLIC_SOCKET_CONNECTING":
                this.authInfo.setPublicSocketConnecting(((Boolean) value).booleanValue());
                return;
            default:
                // Unknown keys are dropped with no error, so a misspelled key is lost without
                // notice.
                return;
        }
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * The JVM creates instance on Holder's first initialization, which happens on the first
     * getInstance call and runs once across threads.
     */
    private static class Holder {
        private static AppCache instance = new AppCache();

        private Holder() {
        }
    }
}
