package com.beldabex.frame_bus.util;

import android.app.Application;
import android.os.Build;

import com.beldabex.frame_bus.network.DeviceInfo;

/**
 * The device id and system build the login requests send.
 */
public class DeviceUtils {

    public static String getUdid(Application application) {
        return DeviceInfo.getDeviceId(application);
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }
}
