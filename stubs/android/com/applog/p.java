package com.applog;

import android.util.Log;

/**
 * Stand-in for the com.applog SDK class the push helper calls by its shrunk name: c logs an exception.
 */
public class p extends AppLog {

    public static void c(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
