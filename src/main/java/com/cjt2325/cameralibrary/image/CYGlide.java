package com.cjt2325.cameralibrary.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * This module's entry to Glide (its generated-API name, beside GlideOptions): requests go to
 * Glide's RequestManager for the context.
 */
public final class CYGlide {

    private CYGlide() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /** Glide's disk cache folder of that name, or null when there is no cache storage. */
    public static File getPhotoCacheDir(Context context, String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }
}
