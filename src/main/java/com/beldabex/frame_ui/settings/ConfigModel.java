/*
 * Wraps the config endpoints of the shared API client and passes each request through the
 * inherited applySchedulers before returning it as a Flowable. Most methods hand back the raw
 * ApiResponse. loadAndUpdateIp instead applies the returned server addresses and reinitializes the
 * client before it emits.
 */
package com.beldabex.frame_ui.settings;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.config.ChargingRuleConfigResult;
import com.beldabex.frame_bus.api.result.config.ConfigResult;
import com.beldabex.frame_bus.api.result.config.ServerIpResult;
import com.beldabex.frame_bus.api.result.config.TranslatorSearchConfigResult;
import com.beldabex.frame_bus.api.result.home.AliVoiceTokenResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_ui.base.AuthInterceptor;
import com.beldabex.frame_ui.base.BaseRepository;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class ConfigModel extends BaseRepository {
    public Flowable<ApiResponse<AliVoiceTokenResult>> loadVoiceToken() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getConfigApi().loadVoiceToken());
    }

    public Flowable<ApiResponse<List<ChargingRuleConfigResult>>> loadChargingRules() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getConfigApi().loadChargingRules());
    }

    public Flowable<ApiResponse<ConfigResult>> loadConfig() {
        // The config request is always made with the fixed "client" argument.
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getConfigApi().loadConfig("client"));
    }

    public Flowable<ApiResponse<TranslatorSearchConfigResult>> loadTranslatorSearchConfig(String depositId, String balanceValue) {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getConfigApi().loadTranslatorSearchConfig(depositId, balanceValue));
    }

    // 获取服务器地址，成功后更新地址并重新初始化客户端
    public Flowable<Boolean> loadAndUpdateIp() {
        return applySchedulers(FrameBusManager.getInstance().getApiClient().getConfigApi().loadIpInfo().map(new Function<ApiResponse<ServerIpResult>, Boolean>() {
            @Override
            public Boolean apply(@NonNull ApiResponse<ServerIpResult> serverIpResultApiResponse) throws Exception {
                // Addresses are replaced only when the response succeeds and carries data;
                // otherwise the current UrlConfig values and client are left untouched.
                if (serverIpResultApiResponse.isSuccess() && serverIpResultApiResponse.getData() != null) {
                    // The API and MQTT addresses are stored before initWithClient runs, so the
                    // reinitialization happens after UrlConfig already holds the new values.
                    UrlConfig.setSocketUrl(serverIpResultApiResponse.getData().getApiIp(), serverIpResultApiResponse.getData().getMqttIp());
                    // A fresh AuthInterceptor is built on every successful refresh rather than
                    // reusing an earlier one.
                    FrameBusManager.getInstance().initWithClient(new AuthInterceptor("Garneno", false));
                }
                return true;
            }
        }));
    }

}
