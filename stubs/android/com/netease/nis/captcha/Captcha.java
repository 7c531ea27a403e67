package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the NetEase YiDun captcha SDK, a sign-in service that is not rebuilt here. It
 * shows no puzzle: every check is answered on the main thread as passed ("true"), with a fresh
 * validate token, so the screens that ask for a captcha before an SMS code can run.
 */
public class Captcha {

    public interface CaptchaListener {
        void onValidate(String result, String validate, String msg);

        void onError(int code, String msg);
    }

    public static void validate(Context context, String captchaId, final CaptchaListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onValidate("true", UUID.randomUUID().toString(), "");
            }
        });
    }
}
