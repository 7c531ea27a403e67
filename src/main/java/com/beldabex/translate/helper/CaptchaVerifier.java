package com.beldabex.translate.helper;

import android.app.Activity;

import com.beldabex.frame_bus.data.PersistenceData;
import com.netease.nis.captcha.Captcha;

/**
 * The human check run before an SMS code is requested. With the server config's YiDun switch off
 * (as saved by SettingsPresenter) the check passes at once with an empty ticket; otherwise the
 * YiDun captcha runs with the configured key.
 */
public class CaptchaVerifier {

    public interface Callback {
        /**
         * result is "true" when the check passed; ticket then goes with the code request.
         */
        void onValidate(String result, String ticket, String msg);

        void onError(int code, String msg);
    }

    public static void verify(Activity activity, final Callback callback) {
        if (!(Boolean) PersistenceData.getSharedPreferences("yidun_switch", false, "setting_info")) {
            callback.onValidate("true", "", "");
            return;
        }
        String key = (String) PersistenceData.getSharedPreferences("yidun_key", "", "setting_info");
        Captcha.validate(activity, key, new Captcha.CaptchaListener() {
            @Override
            public void onValidate(String result, String validate, String msg) {
                callback.onValidate(result, validate, msg);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        });
    }
}
