/*
 * Turns on Huawei push on devices whose manufacturer reads "huawei", then fetches the push token
 * on a background thread and passes it to PushManager.saveToken as channel 1. It sets
 * PushManager's shared pushChannel and pushPlatform before the token arrives, because saveToken
 * drops any token whose channel differs from pushChannel.
 */
package com.beldabex.translate.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.applog.p;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;

public class HuaweiPushHelper {
    private static String LOG_TAG = "LH_APP_PUSH";

    public static void forwardToken(Context context, int channel) {
        PushDispatcher.dispatch(context, channel);
    }

    public static void registerHuaweiPush(Context context) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (TextUtils.equals(manufacturer, "huawei")) {
            // Channel 1 has to be set before the token thread starts, or saveToken would reject
            // the channel-1 token it receives.
            PushManager.pushChannel = 1;
            PushManager.pushPlatform = manufacturer;

            HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    Log.i(LOG_TAG, "huawei push onComplete: " + task.isSuccessful());
                }
            });

            // getToken blocks, so it runs off the calling thread. Any exception goes to p.c and no
            // token is saved.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String token = HmsInstanceId.getInstance(context).getToken("YOUR_HUAWEI_APP_ID", "HCM");
                        Log.i(LOG_TAG, "huawei 获取推送token: " + token);
                        PushManager.saveToken(token, 1);
                    } catch (Exception e) {
                        p.c(e);
                    }
                }
            }).start();

        }
    }

}
