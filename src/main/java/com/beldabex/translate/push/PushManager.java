/*
 * Registers the device with its manufacturer's push service and stores the token that comes back.
 * registerPushService picks a channel from Build.MANUFACTURER (xiaomi 0, oppo 2, vivo 3; huawei is
 * left to HuaweiPushHelper, which uses 1) and records it in the static pushChannel and
 * pushPlatform. SDK callbacks and receivers later call saveToken with their own channel number.
 * saveToken keeps a token only when that number matches pushChannel, writes it to the "push_info"
 * preferences and, for a logged-in user, resets chat message sync.
 */
package com.beldabex.translate.push;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushManager {

    /**
     * Lowercased manufacturer name, joined with pushTypeSuffix to form the stored pushType; for
     * example "vivo" becomes "vivo_c".
     */
    public static String pushPlatform;
    /**
     * Channel chosen for this device. It stays -1 until registration sets it, so until then
     * saveToken rejects tokens from every channel its callers pass (0 to 3).
     */
    public static int pushChannel = -1;

    private static String pushTypeSuffix = "_c";

    @SuppressLint("CheckResult")
    public static void saveToken(String token, int channel) {
        // Drops empty tokens and tokens from any channel other than the one chosen here. For
        // example, a vivo receiver's channel 3 is dropped on a device set to 0.
        if (TextUtils.isEmpty(token) || channel != pushChannel) {
            return;
        }
        Context context = FrameContext.getInstance().getApplication();
        SharedPreferences.Editor editor = context.getSharedPreferences("push_info", Context.MODE_PRIVATE).edit();
        // Token and pushType are stored together, so a reader can tell which platform issued the
        // token.
        editor.putString("pushToken", token)
                .putString("pushType", pushPlatform + pushTypeSuffix)
                .apply();
        editor.commit();

        //有设备ID之后，更新到消息同步状态里
        if (SessionLocator.getInstance().getUserSession().isLoggedIn()) {
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(pushPlatform)) {
                return;
            }
            ChatSessionManager.getInstanceOrNull().resetMessageSync();
        }
    }

    public static void registerPushService(Context context) {
        // Lowercasing lets the switch match regardless of case; for example "Xiaomi" becomes
        // "xiaomi".
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        Log.i("CYPushManager", "registerPushService: MANUFACTURER: " + manufacturer);
        switch (manufacturer) {
            case "xiaomi":
                pushChannel = 0;
                pushPlatform = manufacturer;
                // Outside the main process the channel is still set, but no Xiaomi registration
                // happens.
                if (isMainProcess(context)) {
                    MiPushClient.registerPush(context, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
                }
                break;
            case "oppo":
                pushPlatform = manufacturer;
                // pushPlatform is set before the support check. If OPPO push is unsupported,
                // pushChannel keeps its earlier value and no OPPO token can pass saveToken.
                HeytapPushManager.init(context, true);
                if (HeytapPushManager.isSupportPush()) {
                    pushChannel = 2;
                    HeytapPushManager.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new ICallBackResultService() {
                        @Override
                        public void onRegister(int i, String s) {
                            // Code 0 is treated as success, with s carrying the registration ID.
                            // Any other code is logged and followed by getRegister.
                            if (i == 0) {
                                PushManager.saveToken(s, pushChannel);
                            } else {
                                Log.e("CYPushManager", "oppo push register failed, error code: " + i);
                                HeytapPushManager.getRegister();
                            }
                        }

                        @Override
                        public void onUnRegister(int i) {

                        }

                        @Override
                        public void onGetPushStatus(int i, int i1) {

                        }

                        @Override
                        public void onGetNotificationStatus(int i, int i1) {

                        }

                        @Override
                        public void onSetPushTime(int i, String s) {

                        }
                    });
                }
                break;
            case "vivo":
                pushChannel = 3;
                pushPlatform = manufacturer;
                // initialize runs before turnOnPush. Callback state 0 is treated as success: the
                // reg ID is read at that point and saved as channel 3. VivoPushMessageReceiverImpl
                // saves it through the same method.
                PushClient.getInstance(context).initialize();
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                    @Override
                    public void onStateChanged(int i) {
                        Log.i("CYPushManager", "vivo push onStateChanged: " + i);
                        if (i == 0) {
                            String token = PushClient.getInstance(context).getRegId();
                            PushManager.saveToken(token, pushChannel);
                        }

                    }
                });
                break;
            // Matched here only so that nothing registers; HuaweiPushHelper.registerHuaweiPush
            // sets channel 1 itself.
            case "huawei":
                // 使用 HuaweiPushHelper
                break;
            default:
                break;
        }
    }


    /**
     * Returns true only when a running process entry has both this PID and the application's main
     * process name. A null context gives false.
     */
    private static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
