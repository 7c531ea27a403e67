/*
 * Robolectric test that saves a 1600x1200 green JPEG, opens CropImageActivity with input and
 * output paths, and waits until the CropImageView has a drawable. It then taps the 2:3 frame and
 * confirm, and waits for the activity to finish. The checks are RESULT_OK, the output path
 * returned under "path", and a saved image whose width/height is within 0.05 of 2/3.
 */
package com.garneno.albumselectorlib.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.beldabex.frame_bus.FrameBusManager;
import com.garneno.albumselectorlib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The second crop screen crops a picture to the frame chosen on it (here 2:3) and hands it back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CropImageActivityTest {

    @Before
    public void setUp() {
        // The bus gets the same pass-through interceptor as in the other crop test before each
        // test.
        FrameBusManager.getInstance().init(RuntimeEnvironment.getApplication(), chain -> chain.proceed(chain.request()));
    }

    /**
     * Polls the condition at most 200 times. Each round sleeps 50 ms of real time and also
     * advances the main looper's clock by 50 ms, running whatever falls due, so delayed posts fire
     * too. The limit is about 10 s, after which it returns silently and leaves the failure to the
     * assertions.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void pictureIsCroppedToTheChosenFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The crop folder is not created by the test, so the output file can only come from the
        // activity.
        File cropped = new File(app.getFilesDir(), "crop/out.jpg");
        Intent intent = new Intent(app, CropImageActivity.class)
                .putExtra("inputPath", photo.getAbsolutePath())
                .putExtra("outputPath", cropped.getAbsolutePath());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible().get();
        CropImageView view = activity.findViewById(R.id.civ_crop_image);
        idleUntil(() -> view.getDrawable() != null); // the picture is loaded off the main thread

        Thread.sleep(510); // the screen drops taps closer together than its double-tap guard
        activity.findViewById(R.id.tv_matrix_rate_three).performClick();
        // Confirms that the tap was accepted rather than dropped by the guard: the 2:3 option
        // marks itself selected.
        assertTrue(activity.findViewById(R.id.tv_matrix_rate_three).isSelected());
        // This second wait keeps the confirm tap as far from the ratio tap as the first wait kept
        // the ratio tap from start-up.
        Thread.sleep(510);
        activity.findViewById(R.id.tv_confirm).performClick();
        // The picture is saved before the screen finishes, so the looper is run until isFinishing
        // turns true.
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
        // Only the size is read. For example, 800x1200 (the largest 2:3 frame in a 1600x1200
        // picture) gives 0.667, which is within 0.05 of 2/3.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getAbsolutePath(), size);
        assertTrue("cropped " + size.outWidth + "x" + size.outHeight,
                size.outHeight > 0 && Math.abs(size.outWidth / (float) size.outHeight - 2 / 3f) < 0.05f);
    }
}

