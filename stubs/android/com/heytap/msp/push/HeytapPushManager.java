// Stand-in for OPPO's HeyTap push manager (no registry here serves it). Push runs through the push
// service of an OPPO/OnePlus/realme phone; this device has none, so push is reported unsupported and a
// registration answers with a failure code and no id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    /** Failure code: the system has no HeyTap push service. */
    public static final int CODE_NOT_SUPPORTED = -2;

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService result) {
        result.onRegister(CODE_NOT_SUPPORTED, null);
    }

    /** Asks again for the registration id; without a push service there is no answer. */
    public static void getRegister() {
    }
}
