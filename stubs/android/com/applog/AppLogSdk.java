package com.applog;

import android.app.Application;

/**
 * Stand-in for the com.applog SDK's start-up call: there is no collector to start, the logs go to
 * android.util.Log (see AppLog).
 */
public class AppLogSdk {

    public static void init(Application app) {
    }
}
