/*
 * Reports whether any network is connected. It checks the active network first and then, if that
 * is missing or not connected, scans every network the system knows.
 */
package com.beldabex.frame_bus.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStatus {

    public static boolean isNetworkAvailable(final Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                Log.e("ConnectivityStatus", "isQuickNet,ConnectivityManager==null");
                return false;
            }
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
            if (netInfo == null || !netInfo.isConnected()) {
                // Fallback. The first connected entry found replaces the missing or disconnected
                // active network.
                NetworkInfo[] info = connMgr.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0, limit = info.length; i < limit; i++) {
                        if (info[i] != null && info[i].isConnected()) {
                            netInfo = info[i];
                            break;
                        }
                    }
                }
            }
            return netInfo != null && netInfo.isConnected();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // An unexpected error counts as network available, not as offline.
            return true;
        }
    }
}
