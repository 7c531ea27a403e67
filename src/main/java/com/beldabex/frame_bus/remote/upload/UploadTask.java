/*
 * Describes a batch upload: its files with their type and media length, the summed size of those
 * files, a running count of uploaded bytes, an id and an upload type. UploadTaskBuilder assembles
 * a task; each add call appends UploadFile entries and grows uploadTotalSize by each file's length
 * at the moment it is added. validMission checks the result before use, and updateSuccessFileSize
 * accumulates the sizes of finished files.
 */
package com.beldabex.frame_bus.remote.upload;

import android.text.TextUtils;

import com.beldabex.frame_bus.compress.CompressFile;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UploadTask implements Serializable {
    private List<UploadFile> uploadFileList;
    private long uploadTotalSize = 0L;
    private long uploadSuccessFileSize = 0L;

    /**
     * Each task starts with a random UUID, which withId or setId can replace.
     */
    private String id = UUID.randomUUID().toString();

    private int uploadType;

    public String getId() {
        return id;
    }

    public List<UploadFile> getUploadFileList() {
        return uploadFileList;
    }

    public long getUploadSuccessFileSize() {
        return uploadSuccessFileSize;
    }

    public long getUploadTotalSize() {
        return uploadTotalSize;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Adds to the running total rather than replacing it, so each finished file must be reported
     * once; reporting a 400-byte file twice gives 800.
     */
    public void updateSuccessFileSize(long fileSize) {
        uploadSuccessFileSize += fileSize;
    }

    /**
     * Requires at least one file and a positive total, so a task holding only empty or missing
     * files fails, because File.length returns 0 for both.
     */
    public boolean validMission() {
        return (uploadFileList != null && !uploadFileList.isEmpty() && uploadTotalSize > 0);
    }

    public static class UploadTaskBuilder {
        UploadTask task;

        public UploadTaskBuilder() {
            task = new UploadTask();
        }

        public static UploadTaskBuilder create() {
            return new UploadTaskBuilder();
        }

        /**
         * Creates the list on first use and adds file.length() to the total; adding the same File
         * twice counts its size twice.
         */
        public UploadTaskBuilder addFile(int fileType, File file) {
            if (task.uploadFileList == null) {
                task.uploadFileList = new ArrayList<>();
            }
            task.uploadFileList.add(new UploadFile(file, fileType));
            task.uploadTotalSize = task.uploadTotalSize + file.length();
            return this;
        }

        /**
         * Does what addFile does for each entry, keeping the entry's duration as mediaTime; an
         * empty list still creates the empty file list.
         */
        public UploadTaskBuilder addMediaFiles(List<CompressFile> fileList) {
            if (task.uploadFileList == null) {
                task.uploadFileList = new ArrayList<>();
            }
            for (CompressFile compressFile : fileList) {
                task.uploadFileList.add(new UploadFile(compressFile.file, compressFile.fileType, compressFile.duration));
                task.uploadTotalSize = task.uploadTotalSize + compressFile.file.length();
            }

            return this;
        }

        /**
         * Returns the builder's own task, so builder calls made after build keep changing the same
         * object.
         */
        public UploadTask build() {
            return task;
        }

        public UploadTaskBuilder withId(String id) {
            task.setId(id);
            return this;
        }

        public UploadTaskBuilder withUploadType(int uploadType) {
            task.uploadType = uploadType;
            return this;
        }

        public UploadTaskBuilder withTypeIfEmpty(String type,int uploadType){
            if (TextUtils.isEmpty(type)){
                withUploadType(uploadType);
            }else {
                task.uploadType = uploadType;
            }
            return this;
        }
    }

    public static class UploadFile implements Serializable {
        public File originFile;

        public int fileType;

        public int mediaTime;// 媒体长度

        public UploadFile(File originFile, int fileType) {
            this.originFile = originFile;
            this.fileType = fileType;
        }

        public UploadFile(File originFile, int fileType, int mediaTime) {
            this.originFile = originFile;
            this.fileType = fileType;
            this.mediaTime = mediaTime;
        }
    }


}
