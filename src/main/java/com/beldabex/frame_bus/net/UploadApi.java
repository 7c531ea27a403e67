/*
 * Declares the file upload, app version, download and log upload endpoints, reached through
 * getUploadApi, getSystemApi and getDownloadService. Uploads go out as multipart parts, which
 * HttpLogInterceptor does not print, and the single-file uploads also send a data header. download
 * takes a full URL and is marked Streaming, so Retrofit passes the body on without buffering it
 * first.
 */
package com.beldabex.frame_bus.net;

import com.beldabex.frame_bus.api.result.AppVersion;
import com.beldabex.frame_bus.api.result.FsResult;
import com.beldabex.frame_bus.remote.model.DeviceInfoList;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * uploadThumbnail and uploadThumbnailMedia post to the same path and differ only in whether the
 * reply is parsed as ApiResponse or as MediaResult.
 */
public interface UploadApi {

    /**
     * 上传文件
     */
    @Multipart
    @POST("fs/upload/general/group")
    Flowable<MediaResult<String>> uploadGeneralMedia(@Header("data") String header, @Part MultipartBody.Part multipartBody);

    /**
     * 上传图片
     */
    @Multipart
    @POST("fs/upload/thumbnailImage/group")
    Flowable<ApiResponse<String>> uploadThumbnail(@Header("data") String header, @Part MultipartBody.Part multipartBody);

    /**
     * 上传图片
     */
    @Multipart
    @POST("fs/upload/thumbnailImage/group")
    Flowable<MediaResult<String>> uploadThumbnailMedia(@Header("data") String header, @Part MultipartBody.Part multipartBody);

    @Multipart
    @POST("fs/upload/multiThumbnailImage/group")
    Flowable<ApiResponse<List<String>>> uploadThumbnails(@Part List<MultipartBody.Part> requestBodyList);


    /**
     * uploadVideo and getAppVersion return their result type directly rather than wrapped in
     * ApiResponse.
     */
    @Multipart
    @POST("fs/upload/video")
    Flowable<FsResult> uploadVideo(@Part List<MultipartBody.Part> requestBodyList);

    /**
     * 更新版本接口
     */
    @FormUrlEncoded
    @POST("misc/appversion/manager")
    Flowable<AppVersion> getAppVersion(@Field("marketId") String marketId, @Field("appId") String appId);

    /**
     * 普通下载
     */
    @Streaming
    @GET
    Flowable<ResponseBody> download(@Url String fileUrl);

    /**
     * 日志上传
     */
    @POST("misc/public/upload/log/add")
    Flowable<ApiResponse<Object>> uploadLogs(@Body DeviceInfoList infoList);

}
