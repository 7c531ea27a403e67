package com.beldabex.frame_bus.net;

import java.io.Serializable;

/**
 * The server's JSON envelope {code, message, data}. Code 0 is success; a new instance starts at 0.
 */
public class ApiResponse<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    /**
     * Fills this envelope with the given data, code and message and returns it.
     */
    public ApiResponse<T> createResult(T data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
        return this;
    }

    /**
     * An envelope without data, made on the client for a failed or skipped call.
     */
    public static <T> ApiResponse<T> errResult(int code, String message) {
        return new ApiResponse<T>().createResult(null, code, message);
    }
}
