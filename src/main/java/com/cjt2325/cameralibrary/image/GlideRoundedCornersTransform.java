/*
 * Rounds chosen corners of a picture for Glide: transform calls fit, which subclasses override to
 * change the scaling, then paints the fitted picture into a pooled bitmap of the same size,
 * clipped to a rounded-rectangle path. The class, radius and cornerType together form the identity
 * for equals, hashCode and the disk cache key.
 */
package com.cjt2325.cameralibrary.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the picture to the target size (centre crop) and rounds the chosen corners by radius pixels.
 * The CenterInside and FitCenter variants fit the picture in the target instead.
 */
public class GlideRoundedCornersTransform extends BitmapTransformation {

    /**
     * Which corners get the radius; the three-corner values leave only the bottom-right or
     * bottom-left corner square.
     */
    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT,
        TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT, TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT
    }

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    /** Brings the picture to the target size before the corners are rounded. */
    protected Bitmap fit(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = fit(pool, toTransform, outWidth, outHeight);
        // The size is read from the fitted picture, not from outWidth and outHeight, because the
        // fit-inside variants can return a smaller picture.
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Marks the output as having transparency so the area cut away at the rounded corners
        // stays see-through.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        // Each flag is true for every type that includes that corner; for example TOP_LEFT sets tl
        // only, ALL sets all four, and TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT sets all but br.
        boolean tl = cornerType != CornerType.TOP_RIGHT && cornerType != CornerType.BOTTOM_LEFT && cornerType != CornerType.BOTTOM_RIGHT;
        boolean tr = cornerType != CornerType.TOP_LEFT && cornerType != CornerType.BOTTOM_LEFT && cornerType != CornerType.BOTTOM_RIGHT;
        boolean bl = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM_LEFT || cornerType == CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_LEFT;
        boolean br = cornerType == CornerType.ALL || cornerType == CornerType.BOTTOM_RIGHT || cornerType == CornerType.TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT;
        // addRoundRect takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left; a 0 pair leaves that corner square.
        float[] radii = {tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    private String id() {
        // With radius 8 and ALL this gives the class name followed by (8,ALL), so each subclass
        // gets an id of its own.
        return getClass().getName() + "(" + radius + "," + cornerType + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Comparing exact classes keeps a crop transform and a fit variant with the same radius
        // and corners from counting as equal.
        return o != null && o.getClass() == getClass()
                && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return id().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(id().getBytes(StandardCharsets.UTF_8));
        // The radius goes in a second time as four big-endian bytes after the text id.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
