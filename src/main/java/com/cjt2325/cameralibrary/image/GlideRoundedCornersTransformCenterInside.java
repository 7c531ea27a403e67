package com.cjt2325.cameralibrary.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Rounded corners on the picture scaled down to fit inside the target (never scaled up).
 */
public class GlideRoundedCornersTransformCenterInside extends GlideRoundedCornersTransform {

    public GlideRoundedCornersTransformCenterInside(int radius, CornerType cornerType) {
        super(radius, cornerType);
    }

    @Override
    protected Bitmap fit(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerInside(pool, toTransform, outWidth, outHeight);
    }
}
