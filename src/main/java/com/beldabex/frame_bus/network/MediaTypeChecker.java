/*
 * Sorts a path into image, video or audio by matching its extension, lower-cased by
 * FileUtils.getFileSuffix, against three fixed lists; a path without an extension, or an empty
 * one, matches none.
 */
package com.beldabex.frame_bus.network;

import java.util.Arrays;
import java.util.List;

/**
 * The kind of a media file, from its file extension.
 */
public class MediaTypeChecker {
    /**
     * Entries are lower case to match that suffix form, and no extension appears in two lists.
     */
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mov", "avi", "mkv", "webm");
    private static final List<String> AUDIOS = Arrays.asList("amr", "mp3", "aac", "m4a", "wav", "ogg", "pcm");

    public static boolean isImage(String path) {
        return IMAGES.contains(FileUtils.getFileSuffix(path));
    }

    public static boolean isVideo(String path) {
        return VIDEOS.contains(FileUtils.getFileSuffix(path));
    }

    public static boolean isAudio(String path) {
        return AUDIOS.contains(FileUtils.getFileSuffix(path));
    }
}
