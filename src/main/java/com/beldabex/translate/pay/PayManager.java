package com.beldabex.translate.pay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the outcome of a WeChat or Alipay payment to the screens registered for it.
 */
public class PayManager {
    /**
     * Outcome codes, the same as WeChat's errCode: 0 paid, -2 cancelled by the user, others failed.
     */
    public static final int PAID = 0;
    public static final int FAILED = -1;
    public static final int CANCELLED = -2;

    private static PayManager instance;
    private final List<PaymentCallback> callbacks = new ArrayList<>();

    private PayManager() {
    }

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void addCallback(PaymentCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(PaymentCallback callback) {
        callbacks.remove(callback);
    }

    public void onWechatRequestSent() {
        for (PaymentCallback callback : new ArrayList<>(callbacks)) {
            callback.showWechatLoadingDone();
        }
    }

    public void onPayResult(int code) {
        for (PaymentCallback callback : new ArrayList<>(callbacks)) {
            if (code == PAID) {
                callback.onPaySuccess();
            } else if (code == CANCELLED) {
                callback.onPayCancelled();
            } else {
                callback.onPayFailed();
            }
        }
    }
}
