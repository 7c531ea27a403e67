/*
 * Small helpers that create a directory tree and read the device serial, which the recognizer
 * sends as its device id.
 */
package com.beldabex.translate.home;

import android.os.Build;
import android.util.Log;

import java.io.File;

public class SystemUtils {

    /**
     * Returns 1 if the path already exists, 0 if mkdirs created it and -1 on failure; the added
     * separator only changes the logged text.
     */
    public static int createDirectory(String dir) {
        File mFile = new File(dir);
        if (mFile.exists()) {
            Log.w("DemoUtils", "The directory [ " + dir + " ] has already exists");
            return 1;
        }
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;

        if (mFile.mkdirs()) {
            Log.d("DemoUtils", "create directory [ " + dir + " ] success");
            return 0;
        }

        Log.e("DemoUtils", "create directory [ " + dir + " ] failed");
        return -1;
    }

    public static String getDeviceSerial() {
        String serial = Build.SERIAL;
        return serial;
    }

}
