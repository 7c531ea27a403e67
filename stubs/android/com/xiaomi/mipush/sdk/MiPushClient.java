// Stand-in for Xiaomi's MiPush client (a vendor jar no registry serves). Registration goes through the
// push service of a Xiaomi phone; this device has none, so nothing is registered.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
