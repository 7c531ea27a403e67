/*
 * Opens the Matisse gallery picker from an Activity with one of several fixed presets and reads
 * the picker's answer back out of the result Intent. Every launcher builds the same chain: the app
 * theme, Glide thumbnails at 0.85 scale, a 400-pixel grid cell, FileProvider-backed capture and
 * free rotation. The launchers differ only in allowed MIME types, selection limit, numbering, the
 * camera tile and compression. Each one ends in forResult, so the picks arrive later in the
 * calling Activity's onActivityResult under CODE_SELECT_PHOTO or CODE_SELECT_VIDEO, and the result
 * helpers must be given that callback's Intent.
 */
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.cjt2325.cameralibrary.util.Glide4Engine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.List;

public class PhotoSelectView {


    /**
     * Request code for every photo launcher, including the compressing overload that also admits
     * video; compare it with requestCode in onActivityResult.
     */
    public static final int CODE_SELECT_PHOTO = 999;

    /**
     * Request code for the two video launchers; it must differ from CODE_SELECT_PHOTO so
     * onActivityResult can tell the two flows apart.
     */
    public static final int CODE_SELECT_VIDEO = 998;


    /**
     * Multi-select of JPEG, BMP and PNG with a camera tile; countable(true) numbers each selected
     * thumbnail by pick order, and at most maxSelect items can be picked.
     */
    public static void toSelectPhoto(Activity activity, int maxSelect) {
        // The authority given to CaptureStrategy must match a FileProvider declared in the app
        // manifest, since captured photos are shared through it.
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .maxSelectable(maxSelect)
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    /**
     * Same as the multi-select photo launcher but with capture(false), so no camera tile is
     * offered in the grid.
     */
    public static void toSelectPhotoNoCamera(Activity activity, int maxSelect) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .countable(true)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .maxSelectable(maxSelect)
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    /**
     * Convenience overload that caps the camera-less multi-select at 6 images.
     */
    public static void toSelectPhotoNoCamera(Activity activity) {
        toSelectPhotoNoCamera(activity, 6);
    }

    /**
     * Single-image pick with a camera tile; countable(false) shows plain check marks, and since
     * maxSelectable is not called the picker's own default limit applies.
     */
    public static void toSelectPhotoSingle(Activity activity) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    /**
     * Camera-less counterpart of toSelectPhotoSingle; read the pick back with resultSingle.
     */
    public static void toSelectPhotoSingleNoCamera(Activity activity) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG))
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .countable(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }

    /**
     * Picker over the three image types plus MP4, capped at maxSelect and reported under
     * CODE_SELECT_VIDEO; it uses the two-argument forResult, unlike every other launcher here.
     */
    public static void toSelectVideoNoCamera(Activity activity, int maxSelect) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.MP4))
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .countable(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .maxSelectable(maxSelect)
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_VIDEO, true);
    }

    /**
     * Same MIME set as the overload above, fixed at one item and sent through the plain
     * one-argument forResult.
     */
    public static void toSelectVideoNoCamera(Activity activity) {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.JPEG, MimeType.BMP, MimeType.PNG, MimeType.MP4))
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .countable(false)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_VIDEO);
    }

    /**
     * Picker over every media type Matisse knows, with capture and image compression into
     * compressPath; maxVideoDuration is 60 * 3 * 1000L = 180,000, three minutes in milliseconds.
     * Results still arrive under CODE_SELECT_PHOTO even when videos are picked.
     */
    public static void toSelectPhoto(Activity activity, int maxSelect, String compressPath) {
        Matisse.from(activity)
                .choose(MimeType.ofAll())
                .theme(com.cjt2325.cameralibrary.R.style.AppPhotoTheme)
                .maxVideoDuration(60 * 3 * 1000L)
                .countable(true)
                .capture(true)
                .imageCompress(true)
                .imageCompressPath(compressPath)
                .captureStrategy(new CaptureStrategy(true, "com.beldabex.translate.fileprovider"))
                .maxSelectable(maxSelect)
                .gridExpectedSize(400)
                .imageEngine(new Glide4Engine())
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .forResult(CODE_SELECT_PHOTO);
    }


    /**
     * Returns the file paths of the picked items from the onActivityResult Intent.
     */
    public static List<String> result(Intent data) {
        return Matisse.obtainPathResult(data);
    }

    /**
     * Returns the duration list the picker stores in the same result Intent, read through
     * Matisse.obtainPathDurationResult.
     */
    public static List<Long> resultDuration(Intent data) {
        return Matisse.obtainPathDurationResult(data);
    }

    /**
     * Takes only the first path, so call it only when at least one item was picked; an empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public static String resultSingle(Intent data) {
        return Matisse.obtainPathResult(data).get(0);
    }

    /**
     * Returns whether the picker's original-quality toggle was on when the user confirmed.
     */
    public static boolean resultOriginal(Intent data) {
        return Matisse.obtainOriginalState(data);
    }

}
