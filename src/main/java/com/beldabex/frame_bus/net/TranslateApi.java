/*
 * Declares the translation service's Retrofit endpoints, each returning an RxJava Flowable around
 * ApiResponse, so no request is made until the Flowable is subscribed. Methods marked
 * FormUrlEncoded send their arguments as form fields in a POST body, and the GET methods put
 * theirs in the query string. shareTranslation alone posts a whole TranslationRequest as the body,
 * encoded by whatever converter the Retrofit instance uses, and receives the same type back.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_bus.api.result.auth.ChatSyncTimeLineDb;
import com.beldabex.frame_bus.api.result.home.RobotTranslateResult;
import com.beldabex.frame_bus.api.result.home.TranslateLanguageResult;
import com.beldabex.frame_bus.api.result.home.TranslateOrderResult;
import com.beldabex.frame_bus.api.result.home.TranslatorDtoResult;
import com.beldabex.frame_bus.remote.model.TranslationRequest;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation of this interface at runtime and leaves out any Field or
 * Query parameter whose value is null, so a null orderId or status is simply not sent.
 * cancelOrder, createOrder and rateOrder declare the raw ApiResponse, so callers get the envelope
 * with no typed payload. seekTranslator's cCodePhone argument goes out under the query name uids.
 */
public interface TranslateApi {

    /**
     * getOrdersByStatus and getOrdersPage post to this same path; only the form fields sent
     * differ.
     */
    @FormUrlEncoded
    @POST("/user/order/list/all/user")
    Flowable<ApiResponse<List<TranslateOrderResult>>> getOrders(@Field("orderId") String orderId);

    /**
     * 用户端取消翻译师应答
     */
    @FormUrlEncoded
    @POST("/user/translators/cancel/user")
    Flowable<ApiResponse> cancelOrder(@Field("orderId") String orderId);

    /**
     * 发单
     */
    @GET("/user/translators/find")
    Flowable<ApiResponse<TranslateOrderResult>> seekTranslator(@Query("uids") String cCodePhone,
                                                               @Query("source") String source,
                                                               @Query("dest") String dest,
                                                               @Query("duration") long duration,
                                                               @Query("levels") String levels,
                                                               @Query("rewardAmount") String rewardAmount,
                                                               @Query("findRemark") String findRemark);


    /**
     * 获取所有的订单列表
     */
    @POST("/user/order/list/all/user")
    @FormUrlEncoded
    Flowable<ApiResponse<List<TranslateOrderResult>>> getOrdersByStatus(@Field("guestUid") String guestUid,
                                                                        @Field("orderId") String orderId,
                                                                        @Field("status") Integer status);
    /**
     * 查询用户的可翻译语言
     */
    @GET("/user/translators/search/lang")
    Flowable<ApiResponse<TranslateLanguageResult>> getLanguage(@Query("destCUid") String destCUid);

    /**
     * 获取公共翻译师所拥有的语言
     */
    @GET("/info/public/translator/language/add/all/result")
    Flowable<ApiResponse<List<TranslateLanguageResult>>> getLanguages();

    /**
     * 连接翻译师
     */
    @GET("/user/translators/connect")
    Flowable<ApiResponse> createOrder(@Query("uids") String uids,
                                            @Query("tId") String translatorId,
                                            @Query("source") String source,
                                            @Query("dest") String target,
                                            @Query("duration") long duration);

    /**
     * 请求机器人翻译
     */
    @POST("/public/user/robot/translator")
    @FormUrlEncoded
    Flowable<ApiResponse<RobotTranslateResult>> robotTranslate(@Field("input")String input,
                                                               @Field("fLanguage")String fLanguage,
                                                               @Field("tLanguage")String tLanguage,
                                                               @Field("type")int type);

    /**
     * 用户对订单评分
     */
    @FormUrlEncoded
    @POST("/user/info/add/scores")
    Flowable<ApiResponse> rateOrder(@Field("orderId") String orderId,
                                    @Field("star") int star,
                                    @Field("comment") String comment);

    /**
     * 获取推荐翻译师列表
     */
    @GET("/user/translators/recommend")
    Flowable<ApiResponse<TranslatorDtoResult>> getTranslator(@Query("destCUid") String destCUid,
                                                                    @Query("source") String source,
                                                                    @Query("dest") String target);

    /**
     * status, page and size are primitive ints, so all three are always in the form, unlike
     * getOrdersByStatus where a null Integer status drops that field; no orderId or guestUid is
     * sent here.
     */
    @POST("/user/order/list/all/user")
    @FormUrlEncoded
    Flowable<ApiResponse<List<TranslateOrderResult>>> getOrdersPage(@Field("status") int status,
                                                                         @Field("page") int pageIndex,
                                                                         @Field("size") int pageSize);

    /**
     * 用户或游客分享翻译内容
     */
    @POST("/public/user/share/translation/url")
    Flowable<ApiResponse<TranslationRequest>> shareTranslation(@Body TranslationRequest model);

    /**
     * 同步消息
     */
    @FormUrlEncoded
    @POST("/chat/chatMessage/sync/chatIndexId")
    Flowable<ApiResponse<List<ChatSyncTimeLineDb>>> syncChatIndex(@Field("clientMsgIds") String clientMsgIds);

}
