/*
 * A checked exception that carries the response code of a failed request, along with either a
 * message or a cause.
 */
package com.bytedance.applog.v;

/**
 * Request exception carrying a response code.
 */
public class b_2 extends Exception {

    public int mResponseCode;

    public b_2(int responseCode, String message) {
        super(message);
        this.mResponseCode = responseCode;
    }

    public b_2(int responseCode, Throwable e) {
        super(e);
        this.mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
