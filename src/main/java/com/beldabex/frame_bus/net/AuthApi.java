/*
 * Declares the login, verification-code, token and logout endpoints as a Retrofit interface whose
 * methods each return an RxJava Flowable of the parsed reply. Methods marked FormUrlEncoded send
 * their Field arguments as a form body, requestSmsCode serializes its SmsCodeRequest as the body,
 * and the two message-token calls turn their map into query parameters. Paths that begin with a
 * slash resolve from the host root, while the others resolve relative to the base URL's path.
 * RequestHeaderInterceptor adds the bearer Authorization header to each call, so logout sends
 * access_token as a form field on top of that header.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_bus.api.result.AuthResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerResult;
import com.beldabex.frame_bus.remote.model.SmsCodeRequest;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The password and SMS logins, checkAuthCode and bindThirdPartyPhone reply with a list of
 * AuthVerResult, while getToken and both message-token calls reply with a single AuthResult. The
 * methods typed as raw ApiResponse carry no typed payload.
 */
public interface AuthApi {

    /**
     * 用户手机号密码登录
     */
    @FormUrlEncoded
    @POST("/user/public/password/login/a")
    Flowable<ApiResponse<List<AuthVerResult>>> queryAuthVerify(@Field("ccCode") String ccCode, @Field("phone") String phone, @Field("password") String password);

    /**
     * 快捷登录
     */
    @FormUrlEncoded
    @POST("/user/public/verify/sms/a")
    Flowable<ApiResponse<List<AuthVerResult>>> loginWithSmsCode(@Field("ccCode") String ccCode, @Field("phone") String phone, @Field("validateCode") String validateCode, @Field("smsType") String smsType, @Field("sLang") String sLang);

    /**
     * 验证码登录、注册、修改密码
     */
    @FormUrlEncoded
    @POST("/user/public/verifyCode")
    Flowable<ApiResponse<List<AuthVerResult>>> checkAuthCode(@Field("ccCode") String ccCode, @Field("phone") String phone, @Field("validateCode") String validateCode, @Field("smsType") String smsType, @Field("sLang") String sLang);

    /**
     * 更新用户语种
     */
    @GET("/user/translators/update/device/language")
    Flowable<ApiResponse> updateLanguage();

    /**
     * 更新游客用户语种
     */
    @GET("/user/public/update/unLogin/device/language")
    Flowable<ApiResponse> updateUnLoginLanguage();

    /**
     * 发送短信验证码
     */
    @POST("/user/public/get/sms")
    Flowable<ApiResponse> requestSmsCode(@Body SmsCodeRequest request);

    /**
     * 消息token
     */
    @GET("user/public/message/token")
    Flowable<ApiResponse<AuthResult>> connectGuideServer(@QueryMap Map<String, Object> params);

    /**
     * 获取 oauth token
     */
    @FormUrlEncoded
    @POST("oauth/token")
    Flowable<ApiResponse<AuthResult>> getToken(@FieldMap Map<String, Object> options);

    /**
     * 登出
     */
    @FormUrlEncoded
    @POST("loginOut")
    Flowable<ApiResponse> logout(@Field("access_token") String token, @Field("cApp") int App, @Field("cUid") String uid, @Field("cDevice") int cDevice);

    /**
     * 消息token
     */
    @GET("user/message/token")
    Flowable<ApiResponse<AuthResult>> loginDevice(@QueryMap Map<String, Object> params);

    /**
     * 第三方登录绑定手机
     */
    @FormUrlEncoded
    @POST("/user/public/third/boundPhoneNumber")
    Flowable<ApiResponse<List<AuthVerResult>>> bindThirdPartyPhone(@Field("ccCode") String ccCode, @Field("phone") String phone, @Field("channel") String channel, @Field("thirdId") String thirdId, @Field("validateCode") String validateCode);

}
