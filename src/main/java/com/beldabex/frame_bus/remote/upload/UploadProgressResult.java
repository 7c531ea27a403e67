/*
 * Reports one step of an upload, and each constructor fixes uploadStatus and fills only the fields
 * that step needs. Status 3 carries the type and id, 0 carries percent and byte counts, 1 carries
 * the MediaResult list, and 2 carries an error message.
 */
package com.beldabex.frame_bus.remote.upload;

import com.beldabex.frame_bus.net.MediaResult;

import java.io.Serializable;
import java.util.List;

public class UploadProgressResult implements Serializable {
    public String uploadId;
    public int uploadStatus;
    public int uploadType;
    public int percent;
    public long totalSize;
    public long upSize;
    public String errorMsg;
    public List<MediaResult<String>> mediaResults;


    public UploadProgressResult(int uploadType,String uploadId) {
        this.uploadStatus = 3;
        this.uploadType = uploadType;
        this.uploadId = uploadId;
    }

    /**
     * Sets no uploadId, so it stays null in progress updates.
     */
    public UploadProgressResult(int percent, int uploadType,long totalSize,long upSize) {
        uploadStatus = 0;
        this.percent = percent;
        this.totalSize = totalSize;
        this.upSize = upSize;
        this.uploadType = uploadType;
    }

    public UploadProgressResult(List<MediaResult<String>> mediaResults, int uploadType,String uploadId) {
        uploadStatus = 1;
        this.mediaResults = mediaResults;
        this.uploadType = uploadType;
        this.uploadId = uploadId;
    }

    public UploadProgressResult(String errorMsg, int uploadType,String uploadId) {
        uploadStatus = 2;
        this.errorMsg = errorMsg;
        this.uploadType = uploadType;
        this.uploadId = uploadId;
    }

    /**
     * Leaves uploadStatus at 0, the same value the progress constructor uses.
     */
    public UploadProgressResult(){

    }



    @Override
    public String toString() {
        return "DownloadResult{" +
                ", percent=" + percent +
                '}';
    }

}
