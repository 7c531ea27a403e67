// Stand-in for the JCameraView camera view of the CJT2325 camera library (cjt2325:cameralibrary, which
// no registry serves). The library's own view and its animations are not rebuilt: this plain view
// shows the camera preview with a shutter, an album and a close button, drives the camera through
// the library's CameraManager (in src/main/java) and reports to the screen's JCameraLisenter: a tap
// takes a picture, a long press records a video while held (when the features allow video), the album
// button opens the album when enabled, the close button quits.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cjt2325.cameralibrary.lisenter.JCameraLisenter;

public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    /** Feature bit that allows recording videos (the app sets 259 with video, 257 without). */
    static final int FEATURE_RECORD = 0x2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final SurfaceView surface;
    private final ImageView albumButton;
    private JCameraLisenter listener;
    private int features = 0x101 | FEATURE_RECORD;
    private boolean switchToFront;
    private boolean recording;
    private long recordStart;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ImageView shutter = button(android.R.drawable.ic_menu_camera, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture goes to captureSuccess as soon as it is decoded, with no
                // confirm-or-retake step as the library's view shows first.
                takePicture();
            }
        });
        shutter.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return startRecord();
            }
        });
        shutter.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (recording && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
                    stopRecord();
                }
                return false;
            }
        });
        albumButton = button(android.R.drawable.ic_menu_gallery, Gravity.BOTTOM | Gravity.END);
        albumButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.toAlbum();
                }
            }
        });
        button(android.R.drawable.ic_menu_close_clear_cancel, Gravity.BOTTOM | Gravity.START).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.quit();
                }
            }
        });
    }

    private ImageView button(int icon, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setSaveVideoPath(String videoPath, String picturePath) {
        CameraManager.getInstance().setSaveVideoPath(videoPath, picturePath);
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setAlbumEnable(boolean enable) {
        albumButton.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Opens the other (front) camera once the preview has started. */
    public void autoSwitchCamera() {
        switchToFront = true;
    }

    public void setJCameraListener(JCameraLisenter listener) {
        this.listener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final CameraManager camera = CameraManager.getInstance();
        camera.doOpenCamera(new CameraManager.CamOpenOverCallback() {
            @Override
            public void cameraHasOpened(Camera.Parameters params) {
                int width = Math.max(1, getWidth());
                camera.doStartPreview(width, getHeight(), surface.getHolder(), getHeight() * 1f / width, null);
                if (switchToFront) {
                    switchToFront = false;
                    camera.switchCamera(null);
                }
            }

            @Override
            public void cameraSwitchSuccess() {
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (recording) {
            stopRecord();
        }
        CameraManager.getInstance().doDestroyCamera();
    }

    private void takePicture() {
        CameraManager.getInstance().takePicture(new CameraManager.TakePictureCallback() {
            @Override
            public void captureResult(String picturePath, boolean isVertical) {
                final Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (bitmap == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.captureSuccess(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Recording runs for as long as the shutter is held, with no time limit, where the library's
     * button caps recording length.
     */
    private boolean startRecord() {
        if ((features & FEATURE_RECORD) == 0) {
            return false;
        }
        recording = CameraManager.getInstance().startRecord(surface.getHolder().getSurface());
        recordStart = System.currentTimeMillis();
        return recording;
    }

    private void stopRecord() {
        recording = false;
        final int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        CameraManager.getInstance().stopRecord(seconds < 1, new CameraManager.StopRecordCallback() {
            @Override
            public void recordResult(final String videoPath) {
                if (videoPath == null) {
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.recordSuccess(videoPath, seconds);
                        }
                    }
                });
            }
        });
    }
}
