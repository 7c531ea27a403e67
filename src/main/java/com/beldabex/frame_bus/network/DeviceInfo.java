package com.beldabex.frame_bus.network;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.beldabex.frame_bus.FrameBusManager;

import java.util.UUID;

/**
 * Device facts the app sends or acts on: the device id (udid), notifications and the ringer.
 */
public class DeviceInfo {

    public static String getDeviceId() {
        return getDeviceId(FrameBusManager.getInstance().getApplication());
    }

    /**
     * The ANDROID_ID; where the system gives none, an id made once and kept in the preferences.
     */
    public static String getDeviceId(Application application) {
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences preferences = application.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void clearNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static boolean isSoundOn(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }
}
