/*
 * Logs each OkHttp exchange and hands the response text to a subclass. intercept logs the outgoing
 * request and lets the chain proceed. logResponse then prints the request again with the status,
 * protocol and body, calls onLogResponse, and returns a response whose text body was read and
 * rebuilt, so later readers still get it. Bodies are printed only for text-like media types, and
 * an exception while logging goes to AppLog and leaves the original response in place.
 */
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
    /**
     * printLog tags every Log.d call with this value and uses its length to size the chunks.
     */
    private String logTag;
    private boolean logEnabled;

    public HttpLogInterceptor(String logTag, boolean logEnabled) {
        // A null or empty tag falls back to OkHttpUtils.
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
        // Exceptions from proceed are not caught here and reach the caller; only the logging steps
        // swallow errors.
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
                // Headers.toString puts each header on its own line, so newlines become spaces to
                // keep them on one log line.
                reqHeads = "{ " + reqHeaders.toString().replace("\n", " ") + " }";
            }

            String reqBody = null;
            String reqBodyType = null;
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                MediaType contentType = requestBody.contentType();
                // A request body with no content type is not read, so its type and content both
                // log as null.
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
            // Request details come from the response's own request, which OkHttp may report
            // differently from the request passed to logRequest.
            Response finalResponse = response.newBuilder().build();

            String reqHeads = null;
            Request request = finalResponse.request();
            Headers reqHeaders = request.headers();
            if (reqHeaders != null && reqHeaders.size() > 0) {
                reqHeads = "{ " + reqHeaders.toString().replace("\n", " ") + " }";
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

            String rspBodyType = null;
            String rspBody = null;
            ResponseBody body = finalResponse.body();
            if (body != null) {
                // 非文本结果不读取, 保留原响应
                boolean textBody = true;
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    rspBodyType = contentType.toString();
                    if (isPlainTextType(contentType)) {
                        // peekBody with Long.MAX_VALUE copies the whole body into memory without
                        // consuming the original stream.
                        rspBody = finalResponse.peekBody(Long.MAX_VALUE).string();
                        //内容已完整复制, 关闭原body并重新设置body
                        body.close();
                        // The drained original is closed and replaced by a body built from the
                        // copied string with the same type. The returned response must carry this
                        // new body, because the original can no longer be read.
                        body = ResponseBody.create(contentType, rspBody);
                    } else {
                        textBody = false;
                        rspBody = "非文本类型，不支持打印日志。已忽略!";
                    }
                } else {
                    rspBody = finalResponse.peekBody(Long.MAX_VALUE).string();
                    body.close();
                    body = ResponseBody.create(null, rspBody);
                }
                printLog(logTag, " \n"
                        + "---------- Response info ----------\n"
                        + "Api接口: " + finalResponse.request().url()
                        + "\n接口状态码: " + finalResponse.code()
                        + " 请求方式: " + method
                        + " 协议: " + finalResponse.protocol()
                        + "\n请求头: " + reqHeads
                        + "\n请求体类型: " + reqBodyType
                        + "\n请求体内容: " + reqBody
                        + "\n结果类型: " + rspBodyType
                        + "\n结果内容: " + rspBody
                        + "\n---------- Response info ----------\n");

                // Gets the request headers and the response text, or null for non-text bodies, and
                // runs even when logging is disabled.
                onLogResponse(reqHeaders, textBody ? rspBody : null);

                if (textBody) {
                    // Only the body of the input response is swapped. For non-text bodies or a
                    // null body, the input response is returned as it is.
                    return response.newBuilder().body(body).build();
                }
            }
        } catch (Exception e) {
            AppLog.i(e);
        }
        return response;
    }

    protected void printLog(String logTag, String message) {
        if (!logEnabled) {
            return;
        }
        StringBuilder remaining = new StringBuilder(message);
        int limit = 2001;
        // Each Log.d call carries at most 2001 minus the tag length characters. With the default
        // tag OkHttpUtils (11 characters), a 5000-character message goes out as 1990, 1990 and
        // 1020.
        int chunkSize = limit - logTag.length();
        while (remaining.length() > chunkSize) {
            Log.d(logTag, remaining.substring(0, chunkSize));
            remaining = new StringBuilder(remaining.substring(chunkSize));
        }
        Log.d(logTag, remaining.toString());
    }

    public abstract void onLogResponse(Headers headers, String body);

    private String requestBodyToString(Request request) {
        try {
            Request copy = request.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            // Writes the body into an okio Buffer and decodes it as UTF-8; any failure yields the
            // fixed error text instead.
            return buffer.readUtf8();
        } catch (Exception e) {
            return "bodyToString something error when show requestBody.";
        }
    }
}
