/*
 * Turns every broadcast it receives into one RxBus event holding code 4, whatever the broadcast's
 * action or extras.
 */
package com.beldabex.frame_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.value.CodeHolder;

/**
 * 监听网络状态的变化
 */
public class NetworkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(new CodeHolder(4));

    }
}
