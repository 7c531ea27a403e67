package com.garneno.albumselectorlib.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The clip view under the names the second crop screen uses: a crop frame of width:height and the
 * cropped picture.
 */
public class CropImageView extends ClipImageView {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCropRatio(int width, int height) {
        r(width, height);
        k();
    }

    public void changeCropRatio(int width, int height) {
        r(width, height);
        k();
    }

    public Bitmap getCropBitmap() {
        return m();
    }
}
