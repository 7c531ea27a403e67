package com.beldabex.frame_bus.net;

import android.text.TextUtils;
import android.util.Log;

import com.applog.AppLog;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public abstract class HttpLogInterceptor implements Interceptor {
    private String logTag;
    private boolean logEnabled;

    public HttpLogInterceptor(String logTag, boolean logEnabled) {
        if (TextUtils.isEmpty(logTag)) {
            logTag = "OkHttpUtils";
        }
        this.logEnabled = logEnabled;
        this.logTag = logTag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        return logResponse(response);
    }

    private boolean isPlainTextType(MediaType contentType) {
        if (contentType.type() != null && contentType.type().equals("text")) {
            return true;
        }
        return contentType.subtype() != null && (contentType.subtype().equals("json")
                || contentType.subtype().equals("xml")
                || contentType.subtype().equals("html")
                || contentType.subtype().equals("webviewhtml")
                || contentType.subtype().equals("x-www-form-urlencoded"));
    }

    public void logRequest(Request request) {
        try {
            String method = request.method();
            String url = request.url().toString();
            String reqHeads = null;
            Headers reqHeaders = request.headers();
            if (reqHeaders != null && reqHeaders.size() > 0) {
                reqHeads = "{ " + reqHeaders.toString().replace("\n", " ") + " }";
            }

            String reqBody = null;
            String reqBodyType = null;
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    reqBodyType = contentType.toString();
                    if (isPlainTextType(contentType)) {
                        reqBody = requestBodyToString(request);
                    } else {
                        reqBody = "非文本类型，不支持打印日志。已忽略!";
                    }
                }
            }

            printLog(logTag, " \n"
                    + "---------- Request info ----------\n"
                    + "请求方式: " + method
                    + "\nApi接口: " + url
                    + "\n请求头: " + reqHeads
                    + "\n请求体类型: " + reqBodyType
                    + "\n请求体内容: " + reqBody
                    + "\n---------- Request info ----------\n");

        } catch (Exception e) {
            AppLog.i(e);
        }
    }

    private Response logResponse(Response response) {
        try {
            Response finalResponse = response.newBuilder().build();

            String repbHeads = null;
            Request request = finalResponse.request();
            Headers repbHeaders = request.headers();
            if (repbHeaders != null && repbHeaders.size() > 0) {
                repbHeads = "{ " + repbHeaders.toString().replace("\n", " ") + " }";
            }

            String method = request.method();
            String reqBodyType = null;
            String reqBody = null;
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType requestBodyType = requestBody.contentType();
                if (requestBodyType != null) {
                    reqBodyType = requestBodyType.toString();

                    if (isPlainTextType(requestBodyType)) {
                        reqBody = requestBodyToString(request);
                    } else {
                        reqBody = "非文本类型，不支持打印日志。已忽略!";
                    }
                }
            }

            if (!TextUtils.isEmpty(finalResponse.message())) {
                printLog(logTag, "message: " + finalResponse.message());
            }

            String repbBodyType = null;
            String rebpBody = null;
            ResponseBody body = finalResponse.body();
            if (body != null) {
                // 非文本结果不读取, 保留原响应
                boolean textBody = true;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    repbBodyType = contentType.toString();
                    if (isPlainTextType(contentType)) {
                        rebpBody = finalResponse.peekBody(Long.MAX_VALUE).string();
                        //内容已完整复制, 关闭原body并重新设置body
                        body.close();
                        body = ResponseBody.create(contentType, rebpBody);
                    } else {
                        textBody = false;
                        rebpBody = "非文本类型，不支持打印日志。已忽略!";
                    }
                } else {
                    rebpBody = finalResponse.peekBody(Long.MAX_VALUE).string();
                    body.close();
                    body = ResponseBody.create(null, rebpBody);
                }
                printLog(logTag, " \n"
                        + "---------- Response info ----------\n"
                        + "Api接口: " + finalResponse.request().url()
                        + "\n接口状态码: " + finalResponse.code()
                        + " 请求方式: " + method
                        + " 协议: " + finalResponse.protocol()
                        + "\n请求头: " + repbHeads
                        + "\n请求体类型: " + reqBodyType
                        + "\n请求体内容: " + reqBody
                        + "\n结果类型: " + repbBodyType
                        + "\n结果内容: " + rebpBody
                        + "\n---------- Response info ----------\n");

                onLogResponse(repbHeaders, textBody ? rebpBody : null);

                if (textBody) {
                    return response.newBuilder().body(body).build();
                }
            }
        } catch (Exception e) {
            AppLog.i(e);
        }
        return response;
    }

    protected void printLog(String logTag, String rsp) {
        if (!logEnabled) {
            return;
        }
        StringBuilder f = new StringBuilder(rsp);
        int limit = 2001;
        int limit_real = limit - logTag.length();
        while (f.length() > limit_real) {
            Log.d(logTag, f.substring(0, limit_real));
            f = new StringBuilder(f.substring(limit_real));
        }
        Log.d(logTag, f.toString());
    }

    public abstract void onLogResponse(Headers headers, String body);

    private String requestBodyToString(Request request) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
            return "bodyToString something error when show requestBody.";
        }
    }
}
