package com.beldabex.frame_ui.util;

/**
 * Guards against double taps: a click within 500 ms of the last accepted one counts as fast.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL = 500L;
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
