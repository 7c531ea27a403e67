package com.cjt2325.cameralibrary.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Rounded corners on the picture scaled to fit the target, keeping its shape.
 */
public class GlideRoundedCornersTransformFitCenter extends GlideRoundedCornersTransform {

    public GlideRoundedCornersTransformFitCenter(int radius, CornerType cornerType) {
        super(radius, cornerType);
    }

    @Override
    protected Bitmap fit(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
    }
}
