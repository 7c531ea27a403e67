/*
 * Seven connection states that callers compare by identity or by ordinal.
 */
package com.beldabex.frame_ui;

public enum ConnectState {
        none,
        refreshMessageToken,
        connect,
        success,
        failed,
        reLogin,
        perfect;
}
