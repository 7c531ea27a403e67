/*
 * Wraps a single android.hardware.Camera in a process-wide singleton whose public methods are
 * synchronized, so calls from different threads run one at a time. The expected order is
 * setSaveVideoPath, then doOpenCamera, then doStartPreview with the surface. The stored surface,
 * size and ratio let switchCamera reopen the other camera and restart the preview without the
 * caller. Focus, zoom and flash each edit Camera.Parameters and write them back at once. Recording
 * borrows the camera: startRecord unlocks it for a MediaRecorder, and releaseRecorder locks it
 * back, which doDestroyCamera does before releasing the camera.
 */
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The one camera of the app (android.hardware.Camera), driven from LCameraView's worker thread:
 * open, preview, focus, zoom, flash, picture and video recording. Pictures and videos are saved in
 * the folders given to setSaveVideoPath.
 */
public class CameraManager {

    private static final String TAG = "CameraManager";
    /**
     * Listed in the order switchFlashMode steps through them, and each value is also its position
     * in that cycle.
     */
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;
    public static final int FLASH_AUTO = 2;

    public interface CamOpenOverCallback {
        void cameraHasOpened(Camera.Parameters params);

        void cameraSwitchSuccess();
    }

    public interface PreviewCallback {
        void startPreviewSuccess(Camera.Size previewSize);
    }

    public interface TakePictureCallback {
        void captureResult(String picturePath, boolean isVertical);
    }

    public interface StopRecordCallback {
        /** The saved video's path; null when the recording was too short or failed. */
        void recordResult(String videoPath);
    }

    public interface FocusCallback {
        void focusSuccess();
    }

    private static final CameraManager INSTANCE = new CameraManager();

    /**
     * Null while closed; each public method that uses it checks for null first.
     */
    private Camera camera;
    /**
     * The facing constants, 0 for back and 1 for front, serve as the id when opening the camera
     * and when looking up its info and its camcorder profile.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String videoDir;
    private String pictureDir;
    /**
     * doStartPreview keeps the surface, sizes and ratio even while the camera is closed, so a
     * later switchCamera can restart the preview with them.
     */
    private SurfaceHolder holder;
    private int previewWidth;
    private int previewHeight;
    private float screenProp;
    private Camera.Size previewSize;
    private int flashMode = FLASH_OFF;
    private MediaRecorder recorder;
    private String videoPath;

    private CameraManager() {
    }

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    /** Folders for videos and pictures; both are created. */
    public synchronized void setSaveVideoPath(String videoDir, String pictureDir) {
        this.videoDir = videoDir;
        this.pictureDir = pictureDir;
        new File(videoDir).mkdirs();
        new File(pictureDir).mkdirs();
    }

    public synchronized boolean cameraIsOpen() {
        return camera != null;
    }

    public synchronized void doOpenCamera(CamOpenOverCallback callback) {
        // An already open camera is not reopened and just reports its parameters again; if opening
        // fails, the callback is never called.
        if (camera == null && !open()) {
            return;
        }
        if (callback != null) {
            callback.cameraHasOpened(camera.getParameters());
        }
    }

    private boolean open() {
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera " + cameraId + " failed: " + e);
            camera = null;
        }
        return camera != null;
    }

    /**
     * Starts the preview on the surface, with the preview size whose shape is closest to the view's
     * (screenProp = height / width in portrait), the largest of those.
     */
    public synchronized void doStartPreview(int width, int height, SurfaceHolder holder, float screenProp, PreviewCallback callback) {
        this.holder = holder;
        this.previewWidth = width;
        this.previewHeight = height;
        this.screenProp = screenProp;
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            // Preview and picture sizes are chosen independently, and a null list leaves the
            // device default in place.
            previewSize = bestSize(params.getSupportedPreviewSizes(), screenProp);
            if (previewSize != null) {
                params.setPreviewSize(previewSize.width, previewSize.height);
            }
            Camera.Size pictureSize = bestSize(params.getSupportedPictureSizes(), screenProp);
            if (pictureSize != null) {
                params.setPictureSize(pictureSize.width, pictureSize.height);
            }
            List<String> focusModes = params.getSupportedFocusModes();
            // Uses continuous picture focus only where it is supported; otherwise the current mode
            // stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(params);
            camera.setDisplayOrientation(orientation());
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start preview failed: " + e);
            return;
        }
        if (callback != null && previewSize != null) {
            callback.startPreviewSuccess(previewSize);
        }
    }

    private static Camera.Size bestSize(List<Camera.Size> sizes, float screenProp) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // camera sizes are landscape: width is the long side
            float diff = Math.abs((float) size.width / size.height - screenProp);
            // Differences within 0.01 of the best count as a tie, and the larger area wins: for
            // screenProp 1.78, 1920x1080 and 1280x720 both differ by about 0.002, so 1920x1080 is
            // chosen, while 1600x1200 (1.33) loses.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Keeps the smallest difference seen, so choosing a larger size on a tie does not
                // loosen the later comparisons.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    private int orientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front images are mirrored, so the sensor angle is turned the other way: 270 becomes
            // (360 - 270) % 360 = 90, while a back camera's 90 is used as it is.
            return (360 - info.orientation % 360) % 360;
        }
        return info.orientation;
    }

    public synchronized void doStopCamera() {
        if (camera != null) {
            // Only stops the preview; the camera stays open, so doStartPreview can restart it.
            camera.stopPreview();
        }
    }

    public synchronized void doDestroyCamera() {
        // The recorder goes first, so the camera is locked back before it is released.
        releaseRecorder();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Changes between the back and the front camera and restarts the preview on the same surface. */
    public synchronized void switchCamera(CamOpenOverCallback callback) {
        // On a device with one camera this does nothing and calls no callback.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // The old camera is released before the other is opened; if that open fails, the manager
        // stays closed with cameraId already flipped and no callback.
        doDestroyCamera();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (!open()) {
            return;
        }
        if (holder != null) {
            // The preview is restarted without a callback, since the switch is reported through
            // cameraSwitchSuccess instead.
            doStartPreview(previewWidth, previewHeight, holder, screenProp, null);
        }
        if (callback != null) {
            callback.cameraSwitchSuccess();
        }
    }

    /** Focuses on the area around a touch (x, y in screen pixels). */
    public synchronized void handleFocus(Context context, float x, float y, final FocusCallback callback) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            if (params.getMaxNumFocusAreas() > 0) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // Maps screen pixels to the camera's -1000..1000 area coordinates: on a 1080 px
                // wide screen, x 540 gives 0 and x 0 gives -1000.
                int cx = (int) (x / metrics.widthPixels * 2000 - 1000);
                int cy = (int) (y / metrics.heightPixels * 2000 - 1000);
                // A 200-unit square around the touch, clamped at the edges: a touch at x 0 gives
                // left -1100, clamped to -1000, and right -900.
                Rect area = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
                params.setFocusAreas(Collections.singletonList(new Camera.Area(area, 800)));
                if (params.getSupportedFocusModes() != null
                        && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                camera.setParameters(params);
            }
            // autoFocus runs even when focus areas are unsupported, and it then focuses with the
            // current mode's default area; the callback fires only on success.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera c) {
                    if (success && callback != null) {
                        callback.focusSuccess();
                    }
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "focus failed: " + e);
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /** Zooms in (delta > 0) or out by one step; type tells capture from recording and is not needed here. */
    public synchronized void setZoom(float delta, int type) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        // Only the sign of delta matters: each call moves one zoom step, clamped between 0 and the
        // maximum.
        int zoom = params.getZoom() + (delta > 0 ? 1 : -1);
        params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
        camera.setParameters(params);
    }

    /** Steps the flash: off, on, auto, off ...; returns the new mode (FLASH_OFF, FLASH_ON, FLASH_AUTO). */
    public synchronized int switchFlashMode() {
        // Steps OFF, ON, AUTO, OFF; the mode is kept even when the camera is closed or lacks that
        // mode, so the returned value may not match what the hardware uses.
        flashMode = (flashMode + 1) % 3;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            List<String> modes = params.getSupportedFlashModes();
            String mode = flashMode == FLASH_ON ? Camera.Parameters.FLASH_MODE_ON
                    : flashMode == FLASH_AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
            if (modes != null && modes.contains(mode)) {
                params.setFlashMode(mode);
                camera.setParameters(params);
            }
        }
        return flashMode;
    }

    /** Takes a picture, saves the JPEG in the picture folder and restarts the preview. */
    public synchronized void takePicture(final TakePictureCallback callback) {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given, with no shutter or raw callback; the preview stops for
        // the capture and is restarted inside the callback.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // Falls back to the JVM temp directory when no folder is set; files are named by
                // the current millisecond.
                File file = new File(pictureDir != null ? pictureDir : System.getProperty("java.io.tmpdir"),
                        "picture_" + System.currentTimeMillis() + ".jpg");
                String path = null;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    path = file.getAbsolutePath();
                } catch (IOException e) {
                    Log.e(TAG, "save picture failed: " + e);
                }
                // The preview is restarted even when saving failed, in which case the callback
                // gets a null path.
                c.startPreview();
                if (callback != null) {
                    // isVertical is true when the sensor angle is 90 or 270.
                    callback.captureResult(path, orientation() % 180 != 0);
                }
            }
        });
    }

    /** Starts recording a video of the camera into the video folder; false when it cannot start. */
    public synchronized boolean startRecord(Surface surface) {
        // Refuses while the camera is closed or a recording is already running.
        if (camera == null || recorder != null) {
            return false;
        }
        videoPath = new File(videoDir != null ? videoDir : System.getProperty("java.io.tmpdir"),
                "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera, and the calls that
            // follow keep MediaRecorder's required order: sources, profile, output, preview
            // surface, prepare, start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // The high-quality profile for this camera sets the container, the encoders, the frame
            // size and the bit rates in one call.
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH));
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Stores the sensor angle as metadata, so players rotate the video to match.
            recorder.setOrientationHint(info.orientation);
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surface);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed: " + e);
            // Any failure releases the half-built recorder and locks the camera back.
            releaseRecorder();
            return false;
        }
    }

    /** Stops recording; a short one (isShort) is dropped. The result is the video's path or null. */
    public synchronized void stopRecord(boolean isShort, StopRecordCallback callback) {
        String result = null;
        if (recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // for example when it is stopped right after starting, and the result then stays
                // null.
                recorder.stop();
                result = videoPath;
            } catch (RuntimeException e) {
                Log.e(TAG, "stop record failed: " + e);
            }
            releaseRecorder();
            if (camera != null) {
                // The preview is restarted only after releaseRecorder has locked the camera back.
                camera.startPreview();
            }
        }
        // A short recording's file is deleted and reported as null; the callback is called even
        // when no recording was running.
        if (isShort && result != null) {
            new File(result).delete();
            result = null;
        }
        if (callback != null) {
            callback.recordResult(result);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            // The recorder is reset and released before the camera is locked back, so this process
            // can use the camera again.
            recorder.reset();
            recorder.release();
            recorder = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (RuntimeException e) {
                    Log.e(TAG, "lock camera failed: " + e);
                }
            }
        }
    }
}
