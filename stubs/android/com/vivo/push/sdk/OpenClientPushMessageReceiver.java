// Stand-in for the message receiver base of vivo's push SDK (a vendor jar no registry serves). The
// vivo push service delivers the registration id to the app's subclass; this device has no such
// service, so no broadcast of it arrives.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onReceiveRegId(Context context, String regId);
}
