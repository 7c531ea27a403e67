/*
 * Robolectric test that saves a 2400x1800 blue JPEG in the app's files, opens ClipImageActivity
 * with that input path and an output path, taps the 2:1 ratio and then the clip button, and waits
 * for the activity to finish. It then checks three things: the result code is RESULT_OK, the
 * result intent returns the output path under "path", and the saved file is about twice as wide as
 * it is high.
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
import java.io.IOException;

/** A picked photo is cropped to the ratio chosen on the crop screen and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClipImageActivityTest {

    @Before
    public void setUp() {
        // Each test first initialises FrameBusManager with the application and an interceptor that
        // only forwards each chain's request unchanged.
        FrameBusManager.getInstance().init(RuntimeEnvironment.getApplication(), chain -> chain.proceed(chain.request()));
    }

    /**
     * Sleeps, clicks the view with the given id, then runs every task queued on Robolectric's main
     * looper, so the click's effects are done before the next step.
     */
    private static void click(Activity activity, int id) throws InterruptedException {
        Thread.sleep(600); // the screen drops taps closer together than its double-tap guard
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoIsCroppedToTheChosenRatio() throws IOException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getFilesDir(), "photo.jpg");
        Bitmap picture = Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Nothing here creates the out folder, so the decode below only finds a file if the crop
        // step wrote one there.
        File cropped = new File(app.getFilesDir(), "out/cropped.jpg");
        Intent intent = new Intent(app, ClipImageActivity.class)
                .putExtra("inputPath", photo.getAbsolutePath())
                .putExtra("outputPath", cropped.getAbsolutePath());
        // setup() takes the activity through create, start and resume before the looper is run
        // once to let its start-up posts execute.
        ClipImageActivity activity = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        click(activity, R.id.tv_matrix_rate_two); // 2:1
        click(activity, R.id.clip);
        // Polls at most 100 times, 50 ms apart (about 5 s), running the main looper each round
        // until the activity is finishing, so work posted back from other threads gets run. The
        // loop ends quietly at the limit and leaves the failure to the assertions.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cropped.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
        // Only the bounds are decoded. A 2:1 crop passes when width/height is within 0.05 of 2;
        // for example, 2400x1200 gives exactly 2.0. A missing file never yields a positive
        // outHeight, so the check fails.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getAbsolutePath(), size);
        assertTrue("cropped " + size.outWidth + "x" + size.outHeight,
                size.outHeight > 0 && Math.abs(size.outWidth / (float) size.outHeight - 2f) < 0.05f);
    }
}
