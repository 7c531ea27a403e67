package com.beldabex.frame_bus.network;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/**
 * File helpers of the media paths: names, copies, sizes.
 */
public class FileUtils {

    /**
     * The text after the last dot of a path or name, lower case; "" when there is none.
     */
    public static String getFileSuffix(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        int slash = name.lastIndexOf('/');
        return dot > slash ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static String getFileExtension(String name) {
        return getFileSuffix(name);
    }

    public static long getFileLength(File file) {
        return file == null ? 0 : file.length();
    }

    /**
     * Writes the bitmap as JPEG to dir/name and returns that file.
     */
    public static File saveBitmap(String dir, Bitmap bitmap, String name) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Copies the file at source to targetDir/name, replacing an existing file when overwrite is set.
     */
    public static void copyFile(String source, String targetDir, String name, boolean overwrite) throws IOException {
        File folder = new File(targetDir);
        folder.mkdirs();
        File target = new File(folder, name);
        if (overwrite) {
            Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else if (!target.exists()) {
            Files.copy(new File(source).toPath(), target.toPath());
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * A byte count for display: "512B", "1.5KB", "2.0MB", "1.2GB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
