package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

/**
 * Stand-in for Umeng's MobclickAgent (the Umeng analytics SDK is not served by a registry): page
 * views, events and the signed-in user are written to android.util.Log under the tag "Mobclick"
 * once UMConfigure.init has run, and dropped before. Nothing is sent anywhere.
 */
public class MobclickAgent {
    private static final String TAG = "Mobclick";
    private static String userId;

    private static void log(String text) {
        if (UMConfigure.isInit()) {
            Log.d(TAG, text + (userId == null ? "" : " (user " + userId + ")"));
        }
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onProfileSignIn(String id) {
        userId = id;
        log("sign in");
    }

    public static void onProfileSignOff() {
        log("sign off");
        userId = null;
    }

    public static void onKillProcess(Context context) {
        log("process ends");
    }
}
