/*
 * Declares the account, wallet, payment, feedback and password endpoints, reached through
 * ApiServices.getWalletApi. Each method returns a Flowable, and with Retrofit's RxJava adapter the
 * HTTP call is made on subscription, not when the method is called. getBlackList and
 * getAccountFlow take page and size as query parameters. The three payment calls send the chosen
 * price id as pId and return an order string or a WeChat order result.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_bus.api.result.mine.AccountFlowResult;
import com.beldabex.frame_bus.api.result.mine.AccountWalletResult;
import com.beldabex.frame_bus.api.result.mine.RechargePriceResult;
import com.beldabex.frame_bus.api.result.pay.PayOrderWechatResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.remote.model.FeedbackRequest;
import com.beldabex.frame_bus.remote.model.OrderReportRequest;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * updateUser posts any field map to the /user/update path that ContactsApi.updateUserInfo reaches
 * with fixed fields, and getCurrentUser shares /user/query with ContactsApi.getUserInfo.
 * changePassword sends password and repeatPassword as separate fields along with validateCode.
 * getRechargePrices and getPayConfig both parse into RechargePriceResult lists, while
 * submitFeedback and submitComplaint send their request objects as the body.
 */
public interface UserAccountApi {

    /**
     * 更新用户资料
     */
    @FormUrlEncoded
    @POST("/user/update")
    Flowable<ApiResponse> updateUser(@FieldMap Map<String, Object> fieldMap);

    /**
     * 获取黑名单
     */
    @GET("/user/translators/search/black/list")
    Flowable<ApiResponse<List<UserResult>>> getBlackList(@Query("page") int page, @Query("size") int size);

    /**
     * 获取账户信息
     */
    @GET("/user/query/user/amount")
    Flowable<ApiResponse<UserResult>> getAmount();

    /**
     * 获取当前用户
     */
    @GET("/user/query")
    Flowable<ApiResponse<UserResult>> getCurrentUser();

    /**
     * 获取 非当前用户信息
     */
    @GET("/public/user/queryUser")
    Flowable<ApiResponse<UserResult>> getUserByGuestId(@Query("guestId") String guestId);

    /**
     * 提交反馈
     */
    @POST("/user/feedback/insert/feedback")
    Flowable<ApiResponse> submitFeedback(@Body FeedbackRequest request);

    /**
     * 提交投诉
     */
    @POST("/user/complaint/insertComplaint")
    Flowable<ApiResponse> submitComplaint(@Body OrderReportRequest request);

    /**
     * 注销账户
     */
    @GET("/user/cancel")
    Flowable<ApiResponse> cancelAccount();

    /**
     * 更新密码
     */
    @FormUrlEncoded
    @POST("/user/public/change/password")
    Flowable<ApiResponse> changePassword(@Field("ccCode") String ccCode, @Field("phone") String phone,
                                         @Field("password") String password, @Field("repeatPassword") String repeatPassword,
                                         @Field("validateCode") String validateCode, @Field("uid") String uId);

    /**
     * 充值金额配置
     */
    @GET("/user/info/findMoneyConfig")
    Flowable<ApiResponse<List<RechargePriceResult>>> getRechargePrices();

    /**
     * 支付宝充值
     */
    @GET("/pay/aliPay/appPay")
    Flowable<ApiResponse<String>> getAliPayOrder(@Query("pId") String pId);

    /**
     * 微信充值
     */
    @GET("/pay/wxPay/appPay")
    Flowable<ApiResponse<PayOrderWechatResult>> getWechatPayOrder(@Query("pId") String pId);

    /**
     * PayPal充值
     */
    @GET("/pay/payPal/createOrder")
    Flowable<ApiResponse<String>> createPayPalOrder(@Query("pId") String pId, @Query("currency") String currency);

    /**
     * 支付配置
     */
    @GET("/user/info/findPayConfig")
    Flowable<ApiResponse<List<RechargePriceResult>>> getPayConfig();

    /**
     * 钱包
     */
    @GET("/user/user/wallet")
    Flowable<ApiResponse<List<AccountWalletResult>>> getWalletList();

    /**
     * 账户流水
     */
    @GET("/user/translator/find/user/amount/flow")
    Flowable<ApiResponse<List<AccountFlowResult>>> getAccountFlow(@Query("page") int page, @Query("size") int size);

    /**
     * 审核翻译
     */
    @FormUrlEncoded
    @POST("/user/audit/translators")
    Flowable<ApiResponse> auditTranslator(@Field("orderId") String orderId, @Field("op") int op, @Field("content") String content);

}
