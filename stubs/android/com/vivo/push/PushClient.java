// Stand-in for vivo's push client (a vendor jar no registry serves). Push runs through the push
// service of a vivo phone: on one (Build.MANUFACTURER "vivo") turning push on issues this app a
// registration id, which the service also hands to the app's receiver (action
// com.vivo.pushclient.action.RECEIVE, extra "reg_id"); on any other phone it reports "not
// supported" and no id is issued.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.UUID;

public class PushClient {

    /** Failure code: the system has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 101;
    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "reg_id";

    private static PushClient instance;
    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
            return;
        }
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName()).putExtra(EXTRA_REG_ID, regId));
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }
}
