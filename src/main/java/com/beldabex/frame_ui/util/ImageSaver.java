package com.beldabex.frame_ui.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.beldabex.frame_bus.FrameBusManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves images and names the folder downloads are kept in.
 */
public class ImageSaver {

    /**
     * The app's cache folder, where DownloadManager puts downloaded APKs.
     */
    public static String getSavePath(Context context) {
        return FrameBusManager.getInstance().getFileManager().getAppCacheData().getAbsolutePath();
    }

    /**
     * Writes bitmap as a JPEG (PNG for a ".png" path) to outputPath, creating its folder. Returns
     * outputPath, or null when nothing could be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String outputPath) {
        if (bitmap == null || outputPath == null) {
            return null;
        }
        File file = new File(outputPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = outputPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 90, out)) {
                return null;
            }
            return outputPath;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
