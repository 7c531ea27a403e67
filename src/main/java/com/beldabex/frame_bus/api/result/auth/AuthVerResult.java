package com.beldabex.frame_bus.api.result.auth;

import java.io.Serializable;

/**
 * A verified account: uid and the password (or code) the OAuth token request goes on with.
 */
public class AuthVerResult implements Serializable {
    private String uid;
    private String pwd;
    private boolean firstReg; // 首次注册

    public String getUid() {
        return uid;
    }

    public String getPwd() {
        return pwd;
    }

    public boolean isFirstReg() {
        return firstReg;
    }
}
