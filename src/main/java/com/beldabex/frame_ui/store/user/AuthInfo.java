/*
 * A plain mutable bean: each of its three tokens and six flags has one getter and one setter that
 * store and return the value unchecked, so any value, null included, is kept as given, and the
 * tokens read null until set.
 */
package com.beldabex.frame_ui.store.user;

/**
 * Holder for the current auth state: tokens and the login and socket flags. AppCache keeps one
 * instance and reads and writes it by key. The flags read false until they are set.
 */
public class AuthInfo {
    /**
     * Each token is replaced whole by its setter; nothing here clears the others when one changes.
     */
    private String accessToken;
    private String refreshToken;
    private String messageReconnectToken;
    /**
     * login and inLogin are separate fields, and setting one never changes the other.
     */
    private boolean login;
    private boolean inLogin;
    /**
     * Connecting and connected are independent flags, so nothing here clears one when the other is
     * set, and both can read true at once.
     */
    private boolean socketConnecting;
    private boolean socketConnected;
    /**
     * The public socket's pair of flags behaves the same way, apart from the other socket's flags.
     */
    private boolean publicSocketConnected;
    private boolean publicSocketConnecting;

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getMessageReconnectToken() {
        return this.messageReconnectToken;
    }

    public void setMessageReconnectToken(String messageReconnectToken) {
        this.messageReconnectToken = messageReconnectToken;
    }

    public boolean isLogin() {
        return this.login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public boolean isInLogin() {
        return this.inLogin;
    }

    public void setInLogin(boolean inLogin) {
        this.inLogin = inLogin;
    }

    public boolean isSocketConnecting() {
        return this.socketConnecting;
    }

    public void setSocketConnecting(boolean socketConnecting) {
        this.socketConnecting = socketConnecting;
    }

    public boolean isSocketConnected() {
        return this.socketConnected;
    }

    public void setSocketConnected(boolean socketConnected) {
        this.socketConnected = socketConnected;
    }

    public boolean isPublicSocketConnected() {
        return this.publicSocketConnected;
    }

    public void setPublicSocketConnected(boolean publicSocketConnected) {
        this.publicSocketConnected = publicSocketConnected;
    }

    public boolean isPublicSocketConnecting() {
        return this.publicSocketConnecting;
    }

    public void setPublicSocketConnecting(boolean publicSocketConnecting) {
        this.publicSocketConnecting = publicSocketConnecting;
    }
}
