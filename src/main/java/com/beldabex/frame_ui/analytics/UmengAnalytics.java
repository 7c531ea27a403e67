package com.beldabex.frame_ui.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.beldabex.frame_ui.FrameContext;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app's one facade over Umeng analytics: SDK start, page views and events, and the signed-in
 * user. The app key comes from the manifest, so null is passed for it.
 */
public class UmengAnalytics {

    /**
     * Runs before the privacy consent; it collects nothing.
     */
    public static void preInitUmeng(Context context, String channel) {
        UMConfigure.preInit(context, null, channel);
    }

    public static void initUmeng(String channel) {
        UMConfigure.init(FrameContext.getInstance().getApplication(), null, channel,
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * A page shown on an activity that is resuming.
     */
    public static void startPageAndResume(Context context, String page) {
        MobclickAgent.onPageStart(page);
        MobclickAgent.onResume(context);
    }

    public static void endPageAndPause(Context context, String page) {
        MobclickAgent.onPageEnd(page);
        MobclickAgent.onPause(context);
    }

    /**
     * A page inside a screen, such as a tab or a dialog.
     */
    public static void startPageOnly(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void endPageOnly(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void trackEvent(String eventId) {
        MobclickAgent.onEvent(FrameContext.getInstance().getApplication(), eventId);
    }

    /**
     * Signs the user in to the statistics, or out for an empty id.
     */
    public static void setUserProfile(String userId) {
        if (TextUtils.isEmpty(userId)) {
            MobclickAgent.onProfileSignOff();
        } else {
            MobclickAgent.onProfileSignIn(userId);
        }
    }

    /**
     * Saves the statistics before the process is killed.
     */
    public static void onProcessKill(Context context) {
        MobclickAgent.onKillProcess(context);
    }
}
