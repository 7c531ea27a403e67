package com.beldabex.translate.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.beldabex.translate.pay.PayManager;

import java.util.Map;

/**
 * An Alipay order: the order string signed by the server, paid through Alipay's pay task on a
 * worker thread. Its resultStatus "9000" is paid and "6001" cancelled by the user; anything else
 * failed. The outcome goes to PayManager on the main thread.
 */
public class AlipayOrder {
    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public AlipayOrder build() {
        return this;
    }

    public void pay(final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                final int code = TextUtils.equals(status, "9000") ? PayManager.PAID
                        : TextUtils.equals(status, "6001") ? PayManager.CANCELLED : PayManager.FAILED;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PayManager.getInstance(activity).onPayResult(code);
                    }
                });
            }
        }).start();
    }
}
