// Stand-in for the crop screen of uCrop (com.yalantis:ucrop, which no registry here serves), with the
// obfuscated starter t3(activity, path) the app calls. The interactive crop editor is not rebuilt:
// the screen crops the picture to its centred square (upright by its EXIF orientation, at most
// MAX_SIDE pixels a side), saves it as JPEG in the app's cache and returns it under uCrop's result
// keys (request code 11), then closes.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    public static final int REQUEST_CROP = 11;
    public static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    static final int MAX_SIDE = 1080;

    public static void t3(Activity activity, String path) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtra(EXTRA_INPUT, path), REQUEST_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String input = getIntent().getStringExtra(EXTRA_INPUT);
        try {
            Bitmap square = cropSquare(input);
            File out = new File(getCacheDir(), "ucrop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_OUTPUT_URI, out.getAbsolutePath())
                    .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, square.getWidth())
                    .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, square.getHeight()));
            square.recycle();
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static Bitmap cropSquare(String path) throws IOException {
        if (path == null) {
            throw new IOException("no picture");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            throw new IOException("not a picture: " + path);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        int s = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation(path));
        float scale = Math.min(1f, (float) MAX_SIDE / s);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - s) / 2, (bitmap.getHeight() - s) / 2, s, s, matrix, true);
    }

    private static int rotation(String path) throws IOException {
        switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
