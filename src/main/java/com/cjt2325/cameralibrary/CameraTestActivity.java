/*
 * A test screen that holds two LCameraView instances, one recording video and one taking pictures,
 * both sharing one HandlerThread. Only one view runs the camera at a time: the button stops the
 * active view, starts the other and flips isRecord. A success callback from either view finishes
 * the activity, and onDestroy quits the shared thread.
 */
package com.cjt2325.cameralibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

public class CameraTestActivity extends Activity {

    public static final int CAMERA_CODE = 99;
    private String mVideoPath = "/sdcard/CHUY/video";
    private String mPicturePath = "/sdcard/CHUY/picture";
    private LCameraView lcv_camera;
    private String pictureFileName;
    private Toolbar tool_bar;
    private LCameraView lcv_camera1;
    /**
     * True while the video view holds the camera; it starts true because onCreate starts
     * lcv_camera.
     */
    boolean isRecord=true;
    private HandlerThread mWorkThread;

    /**
     * Starts this screen without asking for a result.
     */
    public static void openCamera(Activity activity) {
        Intent camera = new Intent(activity, CameraTestActivity.class);
        activity.startActivity(camera);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Quits the thread that both views share; the null check covers a thread that was never
        // created.
        if (mWorkThread != null) {
            mWorkThread.quit();
            mWorkThread = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set it to be full screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_camera_test);
        lcv_camera = (LCameraView) findViewById(R.id.lcv_camera);
        lcv_camera1 = (LCameraView) findViewById(R.id.lcv_camera1);
        // Both views are given the same save directories.
        lcv_camera.setSaveVideoPath(mVideoPath, mPicturePath);
        lcv_camera.setOnRecordVideoCallback(new LCameraView.OnRecordVideoCallback() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordFinish(String file) {
                finish();
            }

            @Override
            public void onRecordError(String msg) {

            }
        });
        lcv_camera1.setSaveVideoPath(mVideoPath, mPicturePath);
        lcv_camera1.setOnTakePictureListener(new LCameraView.OnTakePictureListener() {
            @Override
            public void onTakePictureSuccess(String bitmap) {
                finish();
            }
        });
        // Both views drive the camera from one worker thread; the video view starts active.
        HandlerThread workThread = new HandlerThread("LCameraView");
        workThread.start();
        // Kept so that onDestroy can quit it.
        mWorkThread = workThread;
        lcv_camera.setWorkThread(workThread);
        lcv_camera1.setWorkThread(workThread);
        lcv_camera.startCamera();
        findViewById(R.id.tv_change_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The running view is stopped before the other is started, and isRecord is then
                // flipped to match the view now running.
                if(isRecord){
                    lcv_camera.stopCamera();
                    lcv_camera1.startCamera();
                    Log.i("LCamera", "onClick 拍照模式: ");
                }else{
                    lcv_camera1.stopCamera();
                    lcv_camera.startCamera();
                    Log.i("LCamera", "onClick 录像模式: ");
                }
                isRecord=!isRecord;
            }
        });

    }
}
