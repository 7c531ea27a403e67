/*
 * Declares the contacts, friends, profile and chat-session endpoints, which ApiServices exposes
 * under getContactsApi, getUserApi and getSessionApi. Form posts send single fields such as a
 * friend's guestId or id, while uploadAddressBook and updateFriendRemark serialize a whole object
 * as the request body. Each reply is a Flowable of ApiResponse that wraps a UserResult, a
 * ContactsResult, a list of contacts or the language list.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_bus.api.result.contacts.AddressBook;
import com.beldabex.frame_bus.api.result.contacts.ChatSessionEntity;
import com.beldabex.frame_bus.api.result.contacts.ContactsResult;
import com.beldabex.frame_bus.api.result.register.NativeLanguageResult;
import com.beldabex.frame_bus.api.result.user.FriendResult;
import com.beldabex.frame_bus.api.result.user.UserResult;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * getUserInfo and updateUserInfo hit the same paths as UserAccountApi.getCurrentUser and
 * updateUser. Here the update is fixed to portrait, nickname and sourceLanguage, while the other
 * method takes any field map. setBlocked sends op as an integer form field, and getChatSession
 * sends dest the same way.
 */
public interface ContactsApi {

    /**
     * 获取聊天所需session ID
     */
    @FormUrlEncoded
    @POST("/chat/transltor/get/session/id")
    Flowable<ApiResponse<ChatSessionEntity>> getChatSession(@Field("dest") Integer dest, @Field("destId") String destId);

    /**
     * 获取当前用户
     */
    @GET("/user/query")
    Flowable<ApiResponse<UserResult>> getUserInfo();

    /**
     * 修改头像、昵称、语种
     */
    @FormUrlEncoded
    @POST("/user/update")
    Flowable<ApiResponse> updateUserInfo(@Field("portrait") String portrait, @Field("nickname") String nickname,
                                        @Field("sourceLanguage") String sourceLanguage);

    /**
     * 用户拉黑
     */
    @FormUrlEncoded
    @POST("/user/block")
    Flowable<ApiResponse<UserResult>> setBlocked(@Field("guestid") String guestId, @Field("op") int op);

    /**
     * 添加通讯录
     */
    @POST("/info/translator/addressbook/add/all")
    Flowable<ApiResponse<ContactsResult>> uploadAddressBook(@Body AddressBook addressBook);

    /**
     * 获取通讯录
     */
    @GET("/info/translator/addressbook/search/list")
    Flowable<ApiResponse<List<ContactsResult>>> getContacts();

    /**
     * 获取通讯录好友
     */
    @GET("/info/translator/addressbook/search/list/friend")
    Flowable<ApiResponse<List<ContactsResult>>> getFriends();

    /**
     * 添加好友
     */
    @FormUrlEncoded
    @POST("/info/translator/addressbook/add/friend")
    Flowable<ApiResponse<UserResult>> addFriend(@Field("guestId") String guestId);

    /**
     * 更新好友
     */
    @POST("/info/translator/addressbook/update/friend")
    Flowable<ApiResponse<UserResult>> updateFriendRemark(@Body FriendResult result);

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("/info/translator/addressbook/del/friend")
    Flowable<ApiResponse<UserResult>> deleteFriend(@Field("id") String id);

    /**
     * 获取翻译语种
     */
    @GET("/info/public/translator/language/add/all/result")
    Flowable<ApiResponse<List<NativeLanguageResult>>> getNativeLanguages();

}
