/*
 * Runs on the UI thread once audio is ready. With no final sentence it resets the record UI;
 * otherwise it hides the panels and sends 500 ms later through DelayedSendTask.
 */
package com.beldabex.translate.main.message;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

 class ResultCheckTask implements Runnable {
    final HomeFragment fragment;
    final String text;

    ResultCheckTask(HomeFragment hc, String text) {
        fragment = hc;
        this.text = text;
    }

    @Override
    public void run() {
        Log.e(HomeFragment.logTag, fragment.speechResult + "...");
        if (TextUtils.isEmpty(fragment.speechResult)) {
            fragment.resetToIdle();
            return;
        }
        fragment.hideRecordPanels();
        new Handler().postDelayed(new DelayedSendTask(this), 500);
    }
}
