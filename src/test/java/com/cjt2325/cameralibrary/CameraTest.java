/*
 * Drives the camera screen, opened from the publish screen, with Robolectric and a shadow whose
 * takePicture returns real JPEG bytes. device() sets up permissions, two cameras and a recording
 * profile before each test. openCamera taps the add tile and the sheet's camera choice, then
 * builds the camera screen from the started intent. It also reports each preview surface as
 * created. Each capture waits for the camera screen to finish, then its result is handed back to
 * the publish screen, whose grid or video container is checked. A second test uses the library's
 * own test screen to switch cameras and take one picture.
 */
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.MomentPublishActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static com.beldabex.translate.moment.MomentTest.hostStarts;
import static com.beldabex.translate.moment.MomentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen takes a photo with a tap and a video while the shutter is held. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.PictureCamera.class)
public class CameraTest {
    private static BackendServer backend;

    /** The device's camera: a picture taken is a small JPEG (Robolectric's camera gives no bytes). */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera instance this shadow stands for, so the callback receives
         * the object the app opened.
         */
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens the camera from the publish screen's add tile and the action sheet's camera choice. */
    private static CameraActivity openCamera(MomentPublishActivity publish, ShadowActivity.IntentForResult[] opened) throws Exception {
        RecyclerView grid = publish.findViewById(R.id.media_list_view);
        // With no pictures yet the grid holds only the add tile, the last position.
        tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);
        // The sheet's tv_locate item is the one that opens the camera.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_locate));
        // The one-slot array hands the request back to the caller, who later needs its intent for
        // receiveResult.
        opened[0] = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(CameraActivity.CAMERA_CODE, opened[0].requestCode);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, opened[0].intent).setup().visible().get();
        // Inside jcameraview the first child is the preview SurfaceView; the tests use the second
        // child as the shutter.
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(com.cjt2325.cameralibrary.R.id.jcameraview)).getChildAt(0);
        // Robolectric never creates a real surface, so every registered callback is told here that
        // it exists, letting the preview start.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder()); // the preview's surface is ready
        }
        return camera;
    }

    private static void waitForResult(Activity camera) {
        // The camera screen finishes once it has set its result, so finishing marks the end of the
        // capture.
        AppHarness.await("the capture", camera::isFinishing);
    }

    /** The device: permissions granted, a back and a front camera, video at high quality. */
    private static void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Registers a back and a front camera, each with orientation 90.
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            info.orientation = 90;
            ShadowCamera.addCameraInfo(facing, info); // the device's back and front cameras
        }
        // Gives the back camera a QUALITY_HIGH recording profile for the recorder to read.
        ShadowCamcorderProfile.addProfile(Camera.CameraInfo.CAMERA_FACING_BACK, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(10, 1, 2, 2, 4000000, 30, 1280, 720, 3, 96000, 44100, 1));
    }

    @Test
    public void aTapTakesAPhotoAndHoldingRecordsAVideo() throws Exception {
        device();
        MomentPublishActivity publish = hostStarts(MomentPublishActivity.class);
        ShadowActivity.IntentForResult[] opened = new ShadowActivity.IntentForResult[1];

        CameraActivity camera = openCamera(publish, opened);
        View shutter = ((ViewGroup) camera.findViewById(com.cjt2325.cameralibrary.R.id.jcameraview)).getChildAt(1);
        // A plain click is the tap that takes a photo.
        shutter.performClick();
        waitForResult(camera);
        Intent photo = shadowOf(camera).getResultIntent();
        // The photo lands under /sdcard/Hisir/picture with a numeric suffix in its name.
        assertTrue(CameraActivity.obtainSingleResult(photo).matches("/sdcard/Hisir/picture/plpy_camera_photo_\\d+\\.jpg"));
        shadowOf(publish).receiveResult(opened[0].intent, shadowOf(camera).getResultCode(), photo);
        shadowOf(Looper.getMainLooper()).idle();
        // One photo plus the add tile makes two grid items.
        assertEquals(2, ((RecyclerView) publish.findViewById(R.id.media_list_view)).getAdapter().getItemCount());

        camera = openCamera(publish, opened);
        shutter = ((ViewGroup) camera.findViewById(com.cjt2325.cameralibrary.R.id.jcameraview)).getChildAt(1);
        // performLongClick returns true only if the long press was handled, which starts
        // recording.
        assertTrue(shutter.performLongClick());
        Thread.sleep(1100); // held for over a second
        // The up event ends the hold; after about 1100 ms the reported duration is 1, as checked
        // below.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitForResult(camera);
        Intent video = shadowOf(camera).getResultIntent();
        assertTrue(CameraActivity.obtainSingleResult(video).endsWith(".mp4"));
        assertEquals(1, CameraActivity.obtainDuration(video));
        shadowOf(publish).receiveResult(opened[0].intent, shadowOf(camera).getResultCode(), video);
        // Advances the main looper clock by 10 ms, running only the tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        // A video swaps the picture grid for the video container.
        assertEquals(View.VISIBLE, publish.findViewById(R.id.layout_video_container).getVisibility());
        assertEquals(View.GONE, publish.findViewById(R.id.media_list_view).getVisibility());
    }

    @Test
    public void theCameraTestScreenSwitchesToPicturesAndTakesOne() throws Exception {
        device();
        CameraTestActivity screen = hostStarts(CameraTestActivity.class);
        // Waits until the camera manager reports the camera open before switching cameras.
        AppHarness.await("the camera open", () -> CameraManager.getInstance().cameraIsOpen());
        screen.findViewById(com.cjt2325.cameralibrary.R.id.tv_change_camera).performClick();
        View shutter = screen.findViewById(com.cjt2325.cameralibrary.R.id.lcv_camera1).findViewById(com.cjt2325.cameralibrary.R.id.ll_start);
        // A down then an up on the start button makes a short touch rather than a hold.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
        AppHarness.await("the picture", screen::isFinishing);
    }
}
