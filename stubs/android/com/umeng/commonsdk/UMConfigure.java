package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Umeng's common SDK configuration (the Umeng analytics SDK is not served by a
 * registry): it only remembers whether the SDK was pre-initialised and initialised, and on which
 * channel. Nothing is sent anywhere.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static boolean preInitialized;
    static boolean initialized;
    static String channel;

    public static void preInit(Context context, String appKey, String channel) {
        preInitialized = true;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
        UMConfigure.channel = channel;
        Log.i("UMConfigure", "statistics started on channel " + channel);
    }

    public static boolean isInit() {
        return initialized;
    }
}
