/*
 * Logs the device's network state each time the broadcast arrives, without acting on it. Below API
 * 21 it queries Wi-Fi, mobile and VPN separately, then logs one of four Wi-Fi/mobile combinations
 * plus the VPN state. From API 21 on it logs every network returned by getAllNetworks with its
 * type name and connection flag.
 */
package com.beldabex.translate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("NetworkChangReceiver 网络变化");
        // getAllNetworks and getNetworkInfo(Network) require API 21, so older devices use the
        // per-type lookups instead.
        if (Build.VERSION.SDK_INT < 21) {
            ConnectivityManager manager=(ConnectivityManager)context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); //判断wifi是否连接
            NetworkInfo mobileInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); //判断移动数据是否连接
            NetworkInfo vpnInfo=manager.getNetworkInfo(ConnectivityManager.TYPE_VPN); //判断VPN是否连接

            // mobileInfo and vpnInfo are null-checked because a device may lack that network type.
            // The four branches cover every Wi-Fi/mobile pair.
            if (wifiInfo.isConnected()&&mobileInfo!=null&&mobileInfo.isConnected()){ //双开
                android.util.Log.i("NetworkChangedReceiver","WIFI已连接,移动数据已连接");
            }else if (wifiInfo.isConnected()&&!(mobileInfo!=null&&mobileInfo.isConnected())){
                android.util.Log.i("NetworkChangedReceiver","WIFI已连接,移动数据已断开");
            }else if(!wifiInfo.isConnected()&&mobileInfo!=null&&mobileInfo.isConnected()){
                android.util.Log.i("NetworkChangedReceiver","WIFI已断开,移动数据已连接");
            }else{
                android.util.Log.i("NetworkChangedReceiver","WIFI已断开,移动数据已断开");
            }

            if(vpnInfo!=null&&vpnInfo.isConnected()){
                android.util.Log.i("NetworkChangedReceiver","VPN已连接");
            }else{
                android.util.Log.i("NetworkChangedReceiver","VPN已断开");
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNetworks = connectivityManager.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < allNetworks.length; i++) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                // Entries are joined with ";;", for example "WIFI connect is true;;MOBILE connect
                // is false;;".
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected() + ";;");
            }

            android.util.Log.i("NetworkChangedReceiver", sb.toString());
        }

    }
}
