// Stand-in for vivo's push client (a vendor jar no registry serves). Push runs through the push
// service of a vivo phone; this device has none, so turning push on reports the "not supported"
// code and no registration id is ever issued.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** Failure code: the system has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
