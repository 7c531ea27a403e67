package com.beldabex.translate;

import android.widget.ImageView;

import com.beldabex.translate.util.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * Image helpers of the media lists: load a picture, or cancel a view's load and empty it so a
 * reused view shows nothing of its previous item.
 */
public class ImageLoaderHelper {

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader.loadImage(imageView, url);
    }

    public static void clearImage(ImageView imageView) {
        Glide.with(imageView).clear(imageView);
        imageView.setImageDrawable(null);
    }

    /**
     * Starts the view empty, before any picture is chosen for it.
     */
    public static void initImage(ImageView imageView) {
        clearImage(imageView);
    }
}
