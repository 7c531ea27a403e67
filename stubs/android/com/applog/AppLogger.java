package com.applog;

import android.util.Log;

/**
 * Stand-in for the com.applog SDK's second logging facade: AppLog's calls plus these names.
 */
public class AppLogger extends AppLog {

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void writeLog(String msg) {
        Log.i(TAG, msg);
    }

    public static void logCrash(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
