/*
 * Declares the read-only configuration endpoints: translator search options for a pair of
 * languages, the speech service token, the server IP list, a config record chosen by type and the
 * charging rules. Each method returns a Flowable of ApiResponse that carries the parsed result.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_bus.api.result.config.ChargingRuleConfigResult;
import com.beldabex.frame_bus.api.result.config.ConfigResult;
import com.beldabex.frame_bus.api.result.config.ServerIpResult;
import com.beldabex.frame_bus.api.result.config.TranslatorSearchConfigResult;
import com.beldabex.frame_bus.api.result.home.AliVoiceTokenResult;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only loadConfig posts a form, with its type as a field. The others are GETs, and
 * loadTranslatorSearchConfig passes its two languages as the source and dest query parameters.
 */
public interface ConfigApi {

    /**
     * 获取翻译查询条件
     */
    @GET("/user/translators/findConfig/info")
    Flowable<ApiResponse<TranslatorSearchConfigResult>> loadTranslatorSearchConfig(@Query("source") String sourceLang, @Query("dest") String destLang);

    /**
     * 阿里云鉴权token
     */
    @GET("/public/user/get/aliyun/token")
    Flowable<ApiResponse<AliVoiceTokenResult>> loadVoiceToken();

    /**
     * 获取ip地址
     */
    @GET("/public/user/info/getServiceIpList")
    Flowable<ApiResponse<ServerIpResult>> loadIpInfo();

    /**
     * 按类型获取配置信息
     */
    @FormUrlEncoded
    @POST("/public/user/info/findConfig/info")
    Flowable<ApiResponse<ConfigResult>> loadConfig(@Field("type") String cType);

    /**
     * 获取计费规则
     */
    @GET("/public/user/getChargingRules")
    Flowable<ApiResponse<List<ChargingRuleConfigResult>>> loadChargingRules();

}
