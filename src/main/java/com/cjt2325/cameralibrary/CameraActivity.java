/*
 * A full-screen capture screen that other activities start for a result. The static open methods
 * put options into intent extras and start it with request code 99. onCreate reads those extras to
 * set up JCameraView, and the listener turns a captured bitmap, a recorded video or an album pick
 * into a result intent before finishing. Photos are written as JPEG on a background thread and
 * passed back through mHandler. The static obtain helpers read the same extra keys back, so the
 * keys written and the keys read must stay in step.
 */
package com.cjt2325.cameralibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;
import com.zhihu.matisse.Matisse;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraActivity extends Activity {
    public static final int CAMERA_CODE = 99;
    /**
     * Passed to the camera view in makeDir; savePicture also writes its JPEGs into mPicturePath.
     */
    private String mVideoPath = "/sdcard/Hisir/video";

    private String mPicturePath = "/sdcard/Hisir/picture";

    private JCameraView jCameraView;
    private String pictureFileName;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            Intent intent = new Intent();
            String picturePath = String.valueOf(msg.obj);
            intent.putExtra("file_path", picturePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Reads the length that recordSuccess stores. It returns 0 for a null intent or when no
     * duration was stored.
     */
    public static int obtainDuration(Intent intent) {
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra("duration", 0);
    }

    public static boolean obtainResultIsSelect(Intent intent) {
        if (intent == null) {
            return false;
        }
        return intent.getBooleanExtra("is_select", false);
    }

    /**
     * When is_select was set by onActivityResult, the paths come from Matisse; otherwise the
     * single captured file_path is wrapped in a one-element list.
     */
    public static ArrayList<String> obtainSelectResult(Intent intent) {
        if (intent == null) {
            return null;
        }
        boolean isSelect = intent.getBooleanExtra("is_select", false);
        ArrayList<String> select = new ArrayList<>();
        if (isSelect) {
            java.util.List<String> pathList = Matisse.obtainPathResult(intent);
            select.addAll(pathList);
        } else {
            select.add(intent.getStringExtra("file_path"));
        }
        return select;
    }

    public static String obtainSingleResult(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("file_path");
    }

    /**
     * Only this launcher and openCameraToAuditing set switchCamera, which makes onCreate call
     * autoSwitchCamera.
     */
    public static void openCameraSwitch(Activity activity, boolean enableVideo, boolean enableAlbum, boolean switchCamera) {
        Intent camera = new Intent(activity, CameraActivity.class);
        camera.putExtra("enableVideo", enableVideo);
        camera.putExtra("enableAlbum", enableAlbum);
        camera.putExtra("switchCamera", switchCamera);
        activity.startActivityForResult(camera, CAMERA_CODE);
    }

    public static void openCameraToAuditing(Activity activity) {
        Intent camera = new Intent(activity, CameraActivity.class);
        camera.putExtra("enableVideo", true);
        camera.putExtra("enableAlbum", false);
        camera.putExtra("switchCamera", true);
        activity.startActivityForResult(camera, CAMERA_CODE);
    }

    public static void openCamera(Activity activity, boolean enableVideo, boolean enableAlbum) {
        Intent camera = new Intent(activity, CameraActivity.class);
        camera.putExtra("enableVideo", enableVideo);
        camera.putExtra("enableAlbum", enableAlbum);
        activity.startActivityForResult(camera, CAMERA_CODE);
    }

    /**
     * limit is passed on to the album picker in toAlbum, and 0 there becomes 6.
     */
    public static void openCamera(Activity activity, boolean enableVideo, boolean enableAlbum, int limitTime) {
        Intent camera = new Intent(activity, CameraActivity.class);
        camera.putExtra("enableVideo", enableVideo);
        camera.putExtra("enableAlbum", enableAlbum);
        camera.putExtra("limit", limitTime);
        activity.startActivityForResult(camera, CAMERA_CODE);
    }

    public static void openCamera(Activity activity, boolean enableVideo, boolean enableAlbum, int limitTime, boolean enableAlbumVideo) {
        Intent camera = new Intent(activity, CameraActivity.class);
        camera.putExtra("enableVideo", enableVideo);
        camera.putExtra("enableAlbum", enableAlbum);
        camera.putExtra("limit", limitTime);
        camera.putExtra("enableAlbumVideo", enableAlbumVideo);
        activity.startActivityForResult(camera, CAMERA_CODE);
    }

    public static boolean resultOriginal(Intent intent) {
        return Matisse.obtainOriginalState(intent);
    }


    @Override
    public void finish() {
        // Every way out of this screen ends here, so each exit plays the same closing transition.
        super.finish();

        overridePendingTransition(R.anim.base_activity_hold_in, R.anim.activity_push_out);
    }

    public void makeDir() {
        // Hands the save directories to the camera view off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                jCameraView.setSaveVideoPath(mVideoPath, mPicturePath);
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 999 and 998, the result goes back to the caller with is_select added,
        // so obtainSelectResult reads paths through Matisse. A null data leaves this screen open.
        if (requestCode == 999 && data != null) {
            data.putExtra("is_select", true);
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 998 && data != null) {
            data.putExtra("is_select", true);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set it to be full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_camera_back);
        makeDir();

        final int limit = getIntent().getIntExtra("limit", 0);
        final boolean enableAlbumVideo = getIntent().getBooleanExtra("enableAlbumVideo", false);

        // An absent extra means video on; enableAlbum below likewise defaults to true.
        final boolean enableVideo = getIntent().getBooleanExtra("enableVideo", true);

        // feature flags of the capture button, with or without video
        jCameraView.setFeatures(enableVideo ? 259 : 257);
        jCameraView.setAlbumEnable(getIntent().getBooleanExtra("enableAlbum", true));
        boolean switchCamera = getIntent().getBooleanExtra("switchCamera", false);
        if (switchCamera) {
            jCameraView.autoSwitchCamera();
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jCameraView.setJCameraListener(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                savePicture(bitmap);
            }

            @Override
            public void recordSuccess(String url, int duration) {
                // Stores both path and duration, which obtainSingleResult and obtainDuration read
                // back.
                Intent intent = new Intent();
                intent.putExtra("file_path", url);
                intent.putExtra("duration", duration);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void quit() {
                //退出按钮
                finish();
            }

            @Override
            public void toAlbum() {
                // enableAlbumVideo picks the video or the photo picker; a limit of 0 becomes 6.
                if (enableAlbumVideo) {
                    PhotoSelectView.toSelectVideoNoCamera(CameraActivity.this, limit == 0 ? 6 : limit);
                } else {
                    PhotoSelectView.toSelectPhotoNoCamera(CameraActivity.this, limit == 0 ? 6 : limit);
                }
            }
        });
        // The entry transition that pairs with the exit transition in finish.
        overridePendingTransition(R.anim.activity_push_in, R.anim.base_activity_hold_out);
    }

    public void savePicture(Bitmap bitmap) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedOutputStream bos = null;
                // The millisecond timestamp gives each capture its own name inside mPicturePath.
                pictureFileName = "plpy_camera_photo_" + System.currentTimeMillis() + ".jpg";

                File file = new File(mPicturePath, pictureFileName);
                try {
                    // If the directory does not exist, createNewFile throws IOException, and no
                    // result message is sent.
                    file.createNewFile();
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    // Quality 100 is the highest JPEG quality setting.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    // Only a saved picture is posted; after an IOException the camera stays open.
                    mHandler.sendMessage(Message.obtain(mHandler, 1, file.getAbsolutePath()));
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // bos is still null if opening the file failed, so only a stream that was
                    // opened gets closed; errors on close are dropped.
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }).start();
    }
}
