package com.applog;

import android.util.Log;

/**
 * Stand-in for the com.applog SDK's error tracker: a tracked error is written to the log.
 */
public class ErrorTracker extends AppLog {

    public static void track(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }
}
