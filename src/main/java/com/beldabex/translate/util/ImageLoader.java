package com.beldabex.translate.util;

import android.widget.ImageView;

import com.beldabex.frame_ui.util.FilePathHelper;
import com.cjt2325.cameralibrary.image.ImageFactory;

/**
 * Loads pictures and portraits into image views through ImageFactory. A path or file id is first
 * turned into something loadable by FilePathHelper.resolvePath.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        ImageFactory.get().loadImage(imageView.getContext(), imageView, FilePathHelper.resolvePath(url));
    }

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    /**
     * placeholder is shown while loading and when the load fails.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        ImageFactory.get().loadImage(imageView.getContext(), imageView, FilePathHelper.resolvePath(url), placeholder, placeholder);
    }

    /**
     * The whole picture, scaled to fit inside the view.
     */
    public static void loadFullImage(ImageView imageView, String url) {
        ImageFactory.get().loadImage(imageView.getContext(), imageView, FilePathHelper.resolvePath(url), ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * A round portrait, with the default avatar while loading.
     */
    public static void loadPortrait(ImageView imageView, String url) {
        ImageFactory.get().loadCircleImage(imageView.getContext(), imageView, FilePathHelper.resolvePath(url));
    }

    public static void loadAvatar(ImageView imageView, String url) {
        loadPortrait(imageView, url);
    }
}
