/*
 * Describes a file attached to a message: its size, name, a resourceID that getUrl and setUrl also
 * expose, and a localKey. The full constructor fills the fields and then gives localKey a random
 * UUID, to which setLocalKey adds the extension of resourceID when there is one. setUrl keeps that
 * suffix in step when the resourceID changes. It implements Serializable itself rather than
 * extending MessageContent.
 */
package com.beldabex.frame_bus.mqtt.impl.bean;

import android.text.TextUtils;

import com.beldabex.frame_bus.network.FileUtils;

import java.io.Serializable;
import java.util.UUID;

public class MessageContentFile implements Serializable {

    private Long fileSize;

    private String fileName;

    private String resourceID;

    private String localKey;

    public MessageContentFile() {
    }

    public MessageContentFile(Long fileSize, String fileName, String resourceID) {
        this.fileSize = fileSize;
        this.fileName = fileName;
        this.resourceID = resourceID;
        // Must follow the resourceID assignment, since setLocalKey reads resourceID to choose the
        // suffix.
        setLocalKey(UUID.randomUUID().toString());
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getLocalKey() {
        return localKey;
    }

    public String getResourceID() {
        return resourceID;
    }

    public String getUrl() {
        return resourceID;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Stores the key plus a dot and resourceID's extension when resourceID is non-empty and
     * FileUtils.getFileExtension reports an extension; with extension pdf, key k becomes k.pdf,
     * otherwise k is kept as is.
     */
    public void setLocalKey(String localKey) {
        String suffix = FileUtils.getFileExtension(resourceID);
        if (!TextUtils.isEmpty(resourceID) && !TextUtils.isEmpty(suffix)) {
            this.localKey = String.format("%s.%s", localKey, suffix);
        } else {
            this.localKey = localKey;
        }
    }

    /**
     * Sets resourceID alone; unlike setUrl it leaves localKey's suffix as it was.
     */
    public void setResourceID(String resourceID) {
        this.resourceID = resourceID;
    }

    public void setUrl(String url) {
        String key = localKey;
        String oldSuffix = FileUtils.getFileExtension(resourceID);
        if (key != null && !TextUtils.isEmpty(resourceID) && !TextUtils.isEmpty(oldSuffix)
                && key.endsWith("." + oldSuffix)) {
            // Strips the old extension and its dot so the suffix is not doubled: abc.pdf with old
            // extension pdf becomes abc, then setLocalKey appends the new URL's extension, if any.
            key = key.substring(0, key.length() - oldSuffix.length() - 1);
        }
        this.resourceID = url;
        // A null localKey stays null; no key is created here.
        if (key != null) {
            setLocalKey(key);
        }
    }
}
