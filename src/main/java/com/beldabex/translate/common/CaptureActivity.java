/*
 * Scans a barcode either from the live camera preview or from an image picked from the gallery,
 * and returns the parsed result to the caller. onResume either waits for the preview surface or
 * reuses one that still exists, then opens the camera and creates the CaptureActivityHandler,
 * which calls back through the ICaptureActivity methods. onPause tears the handler and camera down
 * again. Picked images are resolved to a file path, scaled down and decoded on a worker thread,
 * then handed to the same handleDecode on the UI thread. handleDecode beeps and vibrates, wraps
 * the text as a ScanResult under the extra "scan_result", sets RESULT_OK and finishes.
 */
package com.beldabex.translate.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.R;
import com.google.zxing.Result;
import com.google.zxing.activity.ICaptureActivity;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.decoding.CaptureActivityHandler;
import com.google.zxing.decoding.DecodeFormatManager;
import com.google.zxing.decoding.InactivityTimer;
import com.google.zxing.decoding.RGBLuminanceSource;
import com.google.zxing.view.ResizeAbleSurfaceView;
import com.google.zxing.view.ViewfinderView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.common.ScanResult;
import com.beldabex.translate.mine.QRCodeDetailActivity;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 二维码扫描
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, ICaptureActivity {

    /**
     * True while the preview surface exists. It decides whether onResume can open the camera at
     * once or must wait for surfaceCreated, and it stops surfaceCreated from opening the camera
     * twice.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Created only after the camera driver opens and cleared in onPause; getHandler returns it, so
     * it is null whenever the camera is closed.
     */
    private CaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    /**
     * Both are reset to null in each onResume and passed as they are to a new
     * CaptureActivityHandler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    /**
     * Bound to the thread that creates the activity, so decodeImageUri uses it to bring its result
     * back onto the UI thread.
     */
    private Handler uiHandler = new Handler();

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    /**
     * Decodes the image at pathName at reduced size so it roughly fits 1280x1080. The first pass
     * with inJustDecodeBounds only reads the dimensions, and the second decodes the pixels with
     * the chosen sample size. Returns null when the file cannot be decoded.
     */
    private Bitmap decodeSampledBitmap(final String pathName) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int reqHeight = 1080;
        int reqWidth = 1280;
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller of the two ratios is taken, so the less oversized side keeps more
            // detail. For 4000x3000 the width ratio is round(3.125)=3 and the height ratio
            // round(2.78)=3, giving a sample size of 3.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Rounding can give 0 when one side is well under its limit. For 500 wide by 1100 high,
        // the width ratio is round(0.39)=0 and the height ratio round(1.02)=1, so the minimum is 0
        // and is raised to 1 here.
        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * Prepares the beep player once; it does nothing when beeping is off or a player already
     * exists. The volume keys are tied to the music stream so they adjust the beep.
     */
    private void initBeep() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed as soon as setDataSource has been given its offset and
                // length.
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepAndVibrate skips the sound but
                // still vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Opens the camera on the given surface, then creates the decode handler if none exists. An
     * IOException returns quietly with no handler, so the preview runs without scanning. A
     * RuntimeException, such as one from a denied camera permission, shows a toast and closes the
     * activity.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, getResources().getString(R.string.please_check_camera_permission), Toast.LENGTH_SHORT).show();
            Log.e("", "RuntimeException initCamera: " + e.toString());
            finish();
            return;
        }
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * Plays the prepared beep, which happens only in normal ringer mode, and vibrates for 200 ms;
     * both flags are set in onResume.
     */
    @SuppressLint("MissingPermission")
    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * Looks up the file path of a gallery image through the MediaStore DATA column, decodes it off
     * the UI thread and reports back on the UI thread. A missing row or column leaves the path
     * null, which decodeImageFile turns into a null result and a scan-failed tip.
     */
    private void decodeImageUri(final Uri data) {
        showLoadingDialog(1, false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(data, proj, null, null, null);
                String imgPath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(proj[0]);
                        if (columnIndex >= 0) {
                            imgPath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }

                final Result result = decodeImageFile(imgPath);

                // The outcome is posted with a 1000 ms delay; only then is the loading dialog
                // dismissed and the result handled.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                        if (result == null) {
                            showTip(getResources().getString(R.string.scan_failed));
                        } else {
                            handleDecode(result, null);
                        }

                    }
                }, 1000);
            }
        }).start();

    }

    @Override
    public void initData2() {

    }

    /**
     * Starts the scanner for a result with request code 100; the caller reads the ScanResult from
     * the extra "scan_result".
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void initView() {
        // CameraManager must be initialised here because onResume calls CameraManager.get() to
        // open the driver.
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_content);

        findViewById(R.id.close_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureActivity.this.finish();
            }
        });

        findViewById(R.id.iv_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.iv_select_qr_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRCodeDetailActivity.launch(CaptureActivity.this);
            }
        });

        // No surface exists yet, so the first onResume installs the surface callback instead of
        // opening the camera.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

        getIntent();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scanner;
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Decodes a barcode from an image file, using UTF-8 as the character set and allowing
     * one-dimensional, QR and Data Matrix formats. Returns null for an empty path, an undecodable
     * image, or when no barcode is found.
     */
    public Result decodeImageFile(String imgPath) {
        //解析转换类型UTF-8
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hintTypeStringHashtable = new Hashtable<DecodeHintType, Object>();
        hintTypeStringHashtable.put(DecodeHintType.CHARACTER_SET, "UTF8");
        //扫描类型
        Vector<BarcodeFormat> vector = new Vector<BarcodeFormat>();
        //扫描类型1
        Vector<BarcodeFormat> decodeFormats = DecodeFormatManager.ONE_D_FORMATS;
        //扫描类型2
        Vector<BarcodeFormat> decodeFormats2 = DecodeFormatManager.QR_CODE_FORMATS;
        //扫描类型3
        Vector<BarcodeFormat> decodeFormats3 = DecodeFormatManager.DATA_MATRIX_FORMATS;
        vector.addAll(decodeFormats);
        vector.addAll(decodeFormats2);
        vector.addAll(decodeFormats3);
        hintTypeStringHashtable.put(DecodeHintType.POSSIBLE_FORMATS, vector);

        Bitmap bitmap = decodeSampledBitmap(imgPath);
        if (bitmap == null) {
            return null;
        }
        // The scaled bitmap becomes a luminance source, is binarised by HybridBinarizer and passed
        // to MultiFormatReader with the hints above.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(binaryBitmap, hintTypeStringHashtable);
        } catch (NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Activity getCaptureActivity() {
        return this;
    }

    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        // Reached both from the camera handler and from decodeImageUri, which passes a null
        // barcode; the bitmap is not read here.
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        ScanResult scanResult = ScanResult.parseQrLink(result.getText());

        Intent intent = new Intent();
        intent.putExtra("scan_result", scanResult);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Only the gallery pick started by the photo button arrives here with request code 100; a
     * result without data is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        if (requestCode == 100) {
            decodeImageUri(data.getData());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //全面屏模式适配
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // On Android 9 and later the window may lay out into a short-edge display cutout. The
        // decor flags let content draw under the status bar, and both are set before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer and frees the beep player; the camera is already closed in
        // onPause.
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped and cleared before the camera driver is closed, and initCamera
        // recreates it on the next resume.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ResizeAbleSurfaceView surfaceView = (ResizeAbleSurfaceView) findViewById(R.id.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Older platforms need the push-buffers type for a camera preview surface; newer ones
            // set it themselves and ignore this call.
            int SURFACE_TYPE_PUSH_BUFFERS = 3;
            surfaceHolder.setType(SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Beeping is turned off in silent and vibrate ringer modes, while vibration stays on in
        // every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        System.out.println("surfaceChanged ----- width:" + width + ",height:" + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so that a repeated callback does not open the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera on a
        // surface that is gone.
        hasSurface = false;
    }

    @Override
    public void onNoMistakeClick(View view) {
    }

}
