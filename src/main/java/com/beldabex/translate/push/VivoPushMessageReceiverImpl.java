/*
 * Receives the vivo push registration ID from the SDK and saves it through PushManager as channel
 * 3. saveToken keeps it only if registerPushService chose vivo for this device.
 */
package com.beldabex.translate.push;

import android.content.Context;
import android.util.Log;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    public static final String TAG = VivoPushMessageReceiverImpl.class.getSimpleName();

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String content = "onReceiveRegId regId = " + regId;
        Log.d(TAG, content);
        PushManager.saveToken(regId, 3);
    }
}
