/*
 * Carries the outcome of an upload as an integer result code plus optional payloads: a list of
 * MediaResult and two untyped objects, all filled through setters. Each boolean helper compares
 * result with one constant.
 */
package com.beldabex.frame_bus.net;

import java.io.Serializable;
import java.util.List;

public class UploadEvent implements Serializable {

    /**
     * The codes run from 1 to 5; UPLOAD_INVALID_MISSION has no helper of its own and is checked
     * through getResult.
     */
    public static final int EXPRESS_EXCEPTION = 1;
    public static final int UPLOAD_INVALID_MISSION = 2;
    public static final int UPLOAD_API_FINISH = 3;
    public static final int UPLOAD_EXCEPTION = 4;
    public static final int UPLOAD_SUCCESS = 5;

    private List<MediaResult<String>> mMediaResultList;
    private Object obj;
    private int result;
    private Object obj1;

    /**
     * Only the code is set here; the media list and both objects stay null until their setters
     * run.
     */
    public UploadEvent(int result) {
        this.result = result;
    }

    public boolean exceptionExpress() {
        return result == EXPRESS_EXCEPTION;
    }

    public boolean exceptionUpload() {
        return result == UPLOAD_EXCEPTION;
    }

    public List<MediaResult<String>> getMediaResultList() {
        return mMediaResultList;
    }

    public Object getObj() {
        return obj;
    }

    public Object getObj1() {
        return obj1;
    }

    public int getResult() {
        return result;
    }

    public boolean requestUploadFinish() {
        return result == UPLOAD_API_FINISH;
    }

    public void setMediaResultList(List<MediaResult<String>> mediaResultList) {
        this.mMediaResultList = mediaResultList;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setObj1(Object obj1) {
        this.obj1 = obj1;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public boolean success() {
        return result == UPLOAD_SUCCESS;
    }
}
