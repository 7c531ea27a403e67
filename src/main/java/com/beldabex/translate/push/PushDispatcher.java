package com.beldabex.translate.push;

import android.content.Context;

/**
 * Starts the token registration of one vendor push channel (PushManager's values: 0 xiaomi,
 * 1 huawei, 2 oppo, 3 vivo). Huawei registers through HuaweiPushHelper; the other vendors through
 * PushManager, which picks them by manufacturer.
 */
public class PushDispatcher {

    public static void dispatch(Context context, int channel) {
        if (channel == 1) {
            HuaweiPushHelper.registerHuaweiPush(context);
        } else {
            PushManager.registerPushService(context);
        }
    }
}
