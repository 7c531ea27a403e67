package com.beldabex.translate.push;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * The push work of the main screen: the Huawei registration (the other vendors register from the
 * splash screen) and the unread count on the launcher icon.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";

    public static void init(Activity activity) {
        PushDispatcher.dispatch(activity.getApplicationContext(), 1);
    }

    /**
     * Only the Huawei launcher takes a badge number, through its settings provider; elsewhere
     * nothing is done.
     */
    public static void setBadgeCount(Activity activity, int count) {
        if (PushManager.pushChannel != 1) {
            return;
        }
        try {
            ComponentName launcher = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent();
            Bundle extra = new Bundle();
            extra.putString("package", activity.getPackageName());
            extra.putString("class", launcher.getClassName());
            extra.putInt("badgenumber", Math.max(count, 0));
            activity.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            Log.w(TAG, "badge not set: " + e);
        }
    }
}
