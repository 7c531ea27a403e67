/*
 * Holds a public, mutable int code; the constructor also calls getClientId on the current user
 * session and discards the result.
 */
package com.beldabex.frame_ui.value;

import com.beldabex.frame_ui.manager.SessionLocator;

public class CodeHolder {
    public int code;

    public CodeHolder(int code) {
        this.code = code;
        SessionLocator.getInstance().getUserSession().getClientId();
    }
}
