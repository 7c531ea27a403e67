/*
 * Crops an image given by file path and returns the path of the saved result. initView binds the
 * views, then initData2 reads CropOptions from the intent, wires the clicks and posts loadBitmap,
 * which decodes a downsampled, EXIF-rotated preview into the ClipImageView. On clip or confirm,
 * cropAndReturn runs cropBitmap on a background thread. cropBitmap maps the clip border back to
 * original pixels, undoes the rotation, decodes only that region from the file, scales it to
 * maxWidth and saves it. sampleSize, rotation, imageWidth and imageHeight are written by
 * loadBitmap and read by cropBitmap, so cropping must follow loading.
 */
package com.garneno.albumselectorlib.crop;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ImageSaver;
import com.garneno.albumselectorlib.R;

import java.io.IOException;

public class ClipImageActivity extends BaseActivity {

  private Toolbar toolbar;
  private ClipImageView clipImageView;
  private TextView cancelView;
  private TextView clipView;
  private TextView rateOneView;
  private TextView rateTwoView;
  private TextView rateThreeView;
  private TextView confirmView;
  private int maxWidth;
  private String inputPath;
  private String outputPath;
  /**
   * The power-of-two factor the preview was decoded with; 1 means the preview is full resolution.
   */
  private int sampleSize;
  private int rotation;
  /**
   * Raw stored dimensions before EXIF rotation, used by rotateCropRect.
   */
  private int imageWidth;
  private int imageHeight;
  private ProgressDialog progressDialog2;

  private void cropAndReturn() {
    // With no output path the activity finishes without setting a result.
    if (outputPath != null) {
      progressDialog2.show();
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          Bitmap cropped = cropBitmap();
          String savedPath = ImageSaver.saveBitmap(ClipImageActivity.this, cropped, outputPath);
          // The result is set only when saving returns a non-empty path.
          if (!TextUtils.isEmpty(savedPath)) {
            setResult(RESULT_OK, getIntent().putExtra("path", savedPath));
          }
          return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
          // Runs on the main thread after the background work, so the dialog is dismissed and the
          // activity finishes there.
          progressDialog2.dismiss();
          ClipImageActivity.this.finish();
        }
      }.execute();
    } else {
      finish();
    }
  }

  private Bitmap cropBitmap() {
    // A full-resolution preview needs no remapping, so the view's own output is used.
    if (sampleSize <= 1) {
      return clipImageView.m();
    }
    float[] matrixValues = clipImageView.getClipMatrixValues();
    float currentScale = matrixValues[Matrix.MSCALE_X];
    float currentTransX = matrixValues[Matrix.MTRANS_X];
    float currentTransY = matrixValues[Matrix.MTRANS_Y];
    Rect borderRect = clipImageView.getClipBorder();
    // The view matrix maps bitmap x to trans + scale * x, so this inverts it. A left of 100 with
    // trans 20 and scale 0.5 gives preview x 160, and sampleSize 4 then gives 640.
    float cropX = (borderRect.left - currentTransX) / currentScale;
    float cropY = (borderRect.top - currentTransY) / currentScale;
    float cropW = borderRect.width() / currentScale;
    float cropH = borderRect.height() / currentScale;
    // scale the crop back up to the size of the original image
    cropX *= sampleSize;
    cropY *= sampleSize;
    cropW *= sampleSize;
    cropH *= sampleSize;
    // The coordinates are in the displayed, rotated orientation, while the region decoder reads
    // the file's stored orientation.
    Rect cropRect = rotateCropRect(new RectF(cropX, cropY, cropX + cropW, cropY + cropH));
    BitmapFactory.Options options = new BitmapFactory.Options();
    Bitmap result = null;
    BitmapRegionDecoder decoder = null;
    Matrix matrix = new Matrix();
    // Rotation is applied after decoding so the output is upright.
    matrix.setRotate(rotation);
    // For cropW 3000 and maxWidth 800, the sample size is 2, the decode is 1500 wide, and
    // outputScale is 800/1500, about 0.53, so the output is about 800 wide.
    if (maxWidth > 0 && cropW > maxWidth) {
      // reduce size to max photo size by scale matrix
      options.inSampleSize = calculateSampleSize((int) cropW, maxWidth);
      float outputScale = maxWidth / (cropW / options.inSampleSize);
      matrix.postScale(outputScale, outputScale);
    }
    try {
      decoder = BitmapRegionDecoder.newInstance(inputPath, false);
      Bitmap cropped = decoder.decodeRegion(cropRect, options);
      // Posts a call to the UI thread that detaches the preview bitmap from the view before the
      // output bitmap is created.
      clearBitmap();
      result = Bitmap.createBitmap(cropped, 0, 0, cropped.getWidth(), cropped.getHeight(), matrix, false);
    } catch (Exception e) {
      result = clipImageView.m();
    } finally {
      if (decoder != null && !decoder.isRecycled()) {
        decoder.recycle();
      }
    }
    return result;
  }

  /**
   * Keeps halving while half the width still exceeds the target. 4000 against 1000 gives 2 (a
   * width of 2000). A width already at or below the target gives 1, and a target of 0 still ends
   * once the width falls below 2.
   */
  private static int calculateSampleSize(int originalWidth, int outWidth) {
    int sampleSize = 1;
    int width = originalWidth;
    while ((width / 2) > outWidth) {
      width /= 2;
      sampleSize *= 2;
    }
    return sampleSize;
  }

  /**
   * Maps a rect from displayed coordinates to stored ones. At 90 degrees with a stored height of
   * 3000, (0,0,1000,500) becomes (0,2000,500,3000). Any other rotation value passes the rect
   * through unchanged.
   */
  private Rect rotateCropRect(RectF src) {
    switch (rotation) {
      case 90:
        return new Rect((int) src.top, (int) (imageHeight - src.right), (int) src.bottom, (int) (imageHeight - src.left));
      case 180:
        return new Rect((int) (imageWidth - src.right), (int) (imageHeight - src.bottom), (int) (imageWidth - src.left), (int) (imageHeight - src.top));
      case 270:
        return new Rect((int) (imageWidth - src.bottom), (int) src.left, (int) (imageWidth - src.top), (int) src.right);
    }
    return new Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom);
  }

  public static int readExifRotation(String path) {
    try {
      ExifInterface exifInterface = new ExifInterface(path);
      int orientation = exifInterface.getAttributeInt(
          ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      // Only the three rotate orientations map. Flips and other values return 0, as does a failed
      // read.
      switch (orientation) {
        case ExifInterface.ORIENTATION_ROTATE_90:
          return 90;
        case ExifInterface.ORIENTATION_ROTATE_180:
          return 180;
        case ExifInterface.ORIENTATION_ROTATE_270:
          return 270;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return 0;
  }

  private void clearBitmap() {
    clipImageView.post(new Runnable() {
      @Override
      public void run() {
        clipImageView.setImageBitmap(null);
      }
    });
  }

  private void loadBitmap() {
    // Posted to the view's queue rather than run inline; the preview's sample size is chosen
    // against the clip border width read here.
    clipImageView.post(new Runnable() {
      @Override
      public void run() {
        clipImageView.setMaxOutputWidth(maxWidth);
        rotation = readExifRotation(inputPath);
        // At 90 or 270 degrees the displayed width is the stored height.
        boolean rotated = rotation == 90 || rotation == 270;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the bounds, with no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inputPath, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        int w = rotated ? options.outHeight : options.outWidth;
        // A displayed width of 4000 against a border of 900 gives sampleSize 4, so the preview is
        // 1000 wide.
        sampleSize = calculateSampleSize(w, clipImageView.getClipBorder().width());
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // RGB_565 uses two bytes per pixel and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(inputPath, options);
        if (rotation != 0) {
          Matrix matrix = new Matrix();
          matrix.postRotate(rotation);
          Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
          // createBitmap can return the same instance, so the source is recycled only when a new
          // bitmap was made.
          if (rotatedBitmap != bitmap) {
            //bitmap is loaded by self
            if (!bitmap.isRecycled()) {
              bitmap.recycle();
            }
          }
          bitmap = rotatedBitmap;
        }
        clipImageView.setImageBitmap(bitmap);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    // Returns RESULT_CANCELED with the original intent.
    setResult(RESULT_CANCELED, getIntent());
    super.onBackPressed();
  }

  @Override
  public void onNoMistakeClick(View view) {
    if (view.getId() == R.id.cancel) {
      onBackPressed();
    } else if (view.getId() == R.id.clip) {
      cropAndReturn();
    }
    /*比例选择*/
    else if (view.getId() == R.id.tv_matrix_rate_one) {
      // Each ratio button returns early if it is already selected; otherwise it becomes the only
      // selected one of the three.
      if (rateOneView.isSelected()){
        return;
      }
      clipImageView.r(1, 1);
      rateOneView.setSelected(true);
      rateTwoView.setSelected(false);
      rateThreeView.setSelected(false);
      clipImageView.k();

    } else if (view.getId() == R.id.tv_matrix_rate_two) {
      if (rateTwoView.isSelected()){
        return;
      }
      rateOneView.setSelected(false);
      rateTwoView.setSelected(true);
      rateThreeView.setSelected(false);
      clipImageView.r(2, 1);
      clipImageView.k();
    } else if (view.getId() == R.id.tv_matrix_rate_three) {
      if (rateThreeView.isSelected()){
        return;
      }
      rateOneView.setSelected(false);
      rateTwoView.setSelected(false);
      rateThreeView.setSelected(true);
      clipImageView.r(2, 3);
      clipImageView.k();
    }
    /*完成,保存到本地*/
    else if (view.getId() == R.id.tv_confirm) {
      // Confirm first requests storage permissions with request code 1 and crops in the callback,
      // whereas the clip button crops directly.
      requestPermissionsThen(1,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},new Runnable() {
        @Override
        public void run() {
          cropAndReturn();
        }
      });
    }
  }

  @Override
  public void initData2() {
    cancelView.setOnClickListener(this);
    clipView.setOnClickListener(this);
    rateOneView.setOnClickListener(this);
    rateTwoView.setOnClickListener(this);
    rateThreeView.setOnClickListener(this);
    confirmView.setOnClickListener(this);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickGuard.isFastClick())
          return;
        finish();
      }
    });
    rateOneView.setSelected(true);
    // Must come before loadBitmap, which reads inputPath and maxWidth.
    CropOptions options = CropOptions.fromIntent(getIntent());
    outputPath = options.getOutputPath();
    inputPath = options.getInputPath();
    maxWidth = options.getMaxWidth();
    clipImageView.r(options.getAspectX(), options.getAspectY());
    clipImageView.setTip(options.getTip());
    clipImageView.setMaxOutputWidth(maxWidth);
    loadBitmap();
    // Created here; cropAndReturn shows and dismisses it.
    progressDialog2 = new ProgressDialog(this);
    progressDialog2.setMessage(getString(R.string.msg_clipping_image));
  }

  @Override
  public void initView() {
    toolbar = (Toolbar) findViewById(R.id.at_clip_image);
    clipImageView = (ClipImageView) findViewById(R.id.clip_image_view);
    cancelView = (TextView) findViewById(R.id.cancel);
    clipView = (TextView) findViewById(R.id.clip);
    rateOneView = (TextView) findViewById(R.id.tv_matrix_rate_one);
    rateTwoView = (TextView) findViewById(R.id.tv_matrix_rate_two);
    rateThreeView = (TextView) findViewById(R.id.tv_matrix_rate_three);
    confirmView = (TextView) findViewById(R.id.tv_confirm);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_clip_image;
  }

  public static class CropOptions {

    private String inputPath;
    private String outputPath;
    private int maxWidth;
    private int aspectX;
    private int aspectY;
    private String tip;

    private CropOptions() {

    }

    /**
     * Defaults are aspect 1:1 and maxWidth 0, which cropBitmap treats as no width limit. Missing
     * paths stay null, and a null output path makes cropAndReturn finish without saving.
     */
    public static CropOptions fromIntent(Intent intent) {
      CropOptions options = new CropOptions();
      options.setAspectX(intent.getIntExtra("aspectX", 1));
      options.setAspectY(intent.getIntExtra("aspectY", 1));
      options.setMaxWidth(intent.getIntExtra("maxWidth", 0));
      options.setTip(intent.getStringExtra("tip"));
      options.setInputPath(intent.getStringExtra("inputPath"));
      options.setOutputPath(intent.getStringExtra("outputPath"));
      return options;
    }

    /**
     * Setters return this so calls can be chained.
     */
    public CropOptions setAspectX(int aspectX) {
      this.aspectX = aspectX;
      return this;
    }

    public CropOptions setAspectY(int aspectY) {
      this.aspectY = aspectY;
      return this;
    }

    public int getAspectX() {
      return aspectX;
    }

    public int getAspectY() {
      return aspectY;
    }

    public String getInputPath() {
      return inputPath;
    }

    public int getMaxWidth() {
      return maxWidth;
    }

    public String getOutputPath() {
      return outputPath;
    }

    public String getTip() {
      return tip;
    }

    public CropOptions setInputPath(String inputPath) {
      this.inputPath = inputPath;
      return this;
    }

    public CropOptions setMaxWidth(int maxWidth) {
      this.maxWidth = maxWidth;
      return this;
    }

    public CropOptions setOutputPath(String outputPath) {
      this.outputPath = outputPath;
      return this;
    }

    public CropOptions setTip(String tip) {
      this.tip = tip;
      return this;
    }
  }

}
