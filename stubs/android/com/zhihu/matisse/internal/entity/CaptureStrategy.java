// Stand-in for the camera-capture setting of the Matisse photo picker (com.zhihu.android:matisse,
// which no registry here serves): whether captures are public and the FileProvider authority.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
