/*
 * Reports the state of a file download: the File and its path, the total size, the bytes received
 * so far, a percent and a success flag. One constructor records only the download URL and the
 * other only the success flag, leaving every other field at its default.
 */
package com.beldabex.frame_bus.remote.upload;

import java.io.File;
import java.io.Serializable;

public class DownloadResult implements Serializable {
    private String downLoadUrl;
    public File file;//文件
    public String path;
    public long fileSize;
    public long progress;
    public int percent;
    public boolean success;


    public DownloadResult(String downLoadUrl){
        this.downLoadUrl = downLoadUrl;
    }

    public DownloadResult(boolean success){
        this.success = success;
    }

    /**
     * Copies every public field from another result but keeps this instance's downLoadUrl, so an
     * instance built with a URL can take in state from a result built without one.
     */
    public void reSet(DownloadResult result){
       file = result.file;
       path = result.path;
       fileSize = result.fileSize;
       progress = result.progress;
       percent = result.percent;
       success = result.success;
    }

    /**
     * Leaves out success and downLoadUrl.
     */
    @Override
    public String toString() {
        return "DownloadResult{" +
                "file=" + file +
                ", path='" + path + '\'' +
                ", fileSize=" + fileSize +
                ", progress=" + progress +
                ", percent=" + percent +
                '}';
    }




}
