// Stand-in for the asset helper of Alibaba's NUI speech SDK. The SDK copies its on-device model
// files out of the app's assets; the cloud recogniser standing in here needs no model, so the
// workspace is just a folder in the app's files.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {

    public static boolean copyAssetsData(Context context) {
        File dir = new File(getModelPath(context));
        return dir.isDirectory() || dir.mkdirs();
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "nui").getAbsolutePath();
    }
}
