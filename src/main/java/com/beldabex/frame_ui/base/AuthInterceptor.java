/*
 * Turns authentication failures found in logged HTTP responses into IntValue events on the RxBus,
 * so other modules can react without touching the network layer. onLogResponse overrides the
 * HttpLogInterceptor hook and receives the request headers and the response body. It acts only
 * when the Authorization header carries the stored access token. A plain-text unauthorized body
 * posts 0; otherwise the code field of the JSON body selects the value. Any exception is logged
 * and reported rather than thrown.
 */
package com.beldabex.frame_ui.base;

import android.text.TextUtils;

import com.applog.AppLog;
import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_bus.net.HttpLogInterceptor;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.value.IntValue;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 服务器端被动错误处理
 token 验证错误时通过事件总线通知其他模块
 */

public class AuthInterceptor extends HttpLogInterceptor {

    /**
     * Subscriptions keyed by the decimal string of their hashCode, the same key unregister removes
     * by.
     */
    private LinkedHashMap<String, BusSubscription> callbacks;

    public AuthInterceptor(String tag, boolean showLogs) {
        super(tag, showLogs);
        callbacks = new LinkedHashMap<>();
    }

    @Override
    public void onLogResponse(okhttp3.Headers request, String text) {
        try {
            // Only responses to requests that carried the currently stored token are handled. The
            // header must equal "Bearer " plus that token exactly.
            if (!TextUtils.equals(request.get("Authorization"), String.format("Bearer %s", PersistenceData.getAccessToken())))
                return;
            // Matched as plain text before any JSON parsing, and both phrases must be present.
            if (text.contains("unauthorized") && text.contains("required to access"))
                RxBus.getInstance().post(new IntValue(0));
            else {
                JSONObject json = new JSONObject(text);
                // optInt yields 0 when code is missing or not numeric, and 0 matches no case, so
                // nothing is posted.
                int code = json.optInt("code");
                // Unlisted codes post nothing. Code 3007 maps to 4, and no code here posts 3.
                switch (code) {
                    case 2004:
                        RxBus.getInstance().post(new IntValue(0));
                        break;
                    case 2006:
                        RxBus.getInstance().post(new IntValue(1));
                        break;
                    case 2007:
                        RxBus.getInstance().post(new IntValue(2));
                        break;
                    case 3007:
                        RxBus.getInstance().post(new IntValue(4));
                        break;
                }
            }
        } catch (Exception e) {
            // Catches a body that is not JSON and a null body, and reports them instead of letting
            // them out of the logging hook.
            AppLog.i(e);
            BuglyReporter.getInstance().reportException(new Throwable("UiHttpInterceptor.authInterceptor 中出现异常：" + e.getLocalizedMessage()));
        }
    }

    /**
     * Null is ignored, and removing a key that is not present does nothing.
     */
    public void unregister(BusSubscription callback) {
        if (callback != null)
            callbacks.remove(String.valueOf(callback.hashCode()));
    }
}
