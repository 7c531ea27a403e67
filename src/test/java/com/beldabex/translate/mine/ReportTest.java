/*
 * Robolectric tests submit a complaint about another user and the app feedback, and check what the
 * backend stored through its reports stub. One backend serves the whole class; before each test
 * the app is pointed at it and given storage read permission, because both flows pick pictures.
 * pickPictures writes small JPEGs and answers the screen's picker request with all of them at
 * once, and the tests then check the validation toasts, the picture grid and the stored record's
 * fields and picture count.
 */
package com.beldabex.translate.mine;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.common.ComplaintActivity;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.widget.AppToolbar;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A complaint about a user (reason, text, at most six pictures) and the app feedback (text
 * of 4 to 200 characters, pictures, contact) reach the server with their pictures uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppHarness.pointAppAtBackend();
        // Granted before every test because both tests pick pictures from the system picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Taps the grid's add tile and picks this many pictures in the system's picker. */
    private static void pickPictures(Activity screen, RecyclerView grid, int count) throws Exception {
        // The add tile is taken to be the grid's last child; tapping it must start a GET_CONTENT
        // request for a result.
        tap(grid.getChildAt(grid.getChildCount() - 1));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // All pictures go into one ClipData: the first item creates it and later ones are
        // appended. With a count of 0 the clip data stays null.
        ClipData picked = null;
        for (int i = 0; i < count; i++) {
            // Files are named shot0.jpg, shot1.jpg and so on, so later calls overwrite earlier
            // files of the same index in the cache directory.
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot" + i + ".jpg");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            if (picked == null) {
                picked = new ClipData("pictures", new String[]{"image/jpeg"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers the chosen pictures to the screen as a successful picker result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
    }

    private static JsonObject reports(String uid) throws Exception {
        // Reads the complaints and feedbacks the backend holds for this uid as one JSON object.
        return AppHarness.stubGet(backend, "stub/reports?uid=" + uid).getAsJsonObject();
    }

    @Test
    public void aComplaintNeedsTextOrPicturesAndTakesAtMostSix() throws Exception {
        String bob = AppHarness.signIn(backend, "13800000802");
        // The reports are looked up under me, the number signed in last, while bob is the user
        // whose profile is opened.
        String me = AppHarness.signIn(backend, "13800000801");
        MainActivity main = (MainActivity) AppHarness.startApp();
        PersonalHomepageActivity.start(main, bob);
        Activity profile = follow(main);
        await("a stranger's profile", () -> profile.findViewById(R.id.leftBtn).isShown());
        tap(profile.findViewById(R.id.iv_right));
        // Uses the profile menu helper from UserProfileTest to open the complaint screen.
        UserProfileTest.choose("Complain");
        ComplaintActivity complaint = (ComplaintActivity) follow(profile);

        AppToolbar toolbar = complaint.findViewById(R.id.toolbar);
        tap(toolbar.getRightButton());
        // With neither text nor pictures, sending is refused with a toast and the screen stays
        // open.
        assertEquals("Please describe the problem", AppHarness.latestToast());
        assertFalse(complaint.isFinishing());

        ((EditText) complaint.findViewById(R.id.et_content)).setText("He keeps calling at night");
        RecyclerView grid = complaint.findViewById(R.id.rv_images);
        pickPictures(complaint, grid, 6);
        // six pictures fill the grid: the add tile is gone
        assertEquals(6, grid.getAdapter().getItemCount());

        tap(toolbar.getRightButton());
        await("the complaint sent", complaint::isFinishing);
        assertEquals("Complaint sent", AppHarness.latestToast());
        // Each test signs in its own number, so the first complaint stored under me is the one
        // just sent.
        JsonObject sent = reports(me).getAsJsonArray("complaints").get(0).getAsJsonObject();
        assertEquals(bob, sent.get("guestUid").getAsString());
        // No reason was picked on screen, so Harassment is what the screen sends when the user
        // makes no choice.
        assertEquals("Harassment", sent.get("reason").getAsString());
        assertEquals("He keeps calling at night", sent.get("description").getAsString());
        assertEquals(1, sent.get("type").getAsInt());
        // All six picked pictures must be uploaded and listed on the stored complaint.
        assertEquals(6, sent.getAsJsonArray("pics").size());
    }

    @Test
    public void feedbackOfFourToTwoHundredCharactersIsSentWithPicturesAndContact() throws Exception {
        String me = AppHarness.signIn(backend, "13800000811");
        MainActivity main = (MainActivity) AppHarness.startApp();
        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutSettings));
        Activity settings = follow(main);
        tap(settings.findViewById(R.id.feedback_row));
        Activity feedback = follow(settings);

        EditText text = feedback.findViewById(R.id.desEdit);
        // Three characters, one below the minimum of four, so the submit is refused with the
        // length toast.
        text.setText("Bad");
        tap(feedback.findViewById(R.id.subBtn));
        assertEquals("Feedback must be 4 to 200 characters", AppHarness.latestToast());
        assertFalse(feedback.isFinishing());

        // Sixteen characters, inside the 4 to 200 range, so this submit goes through together with
        // a contact and two pictures.
        text.setText("Voice calls drop");
        ((EditText) feedback.findViewById(R.id.contactEdit)).setText("me@mail.example");
        pickPictures(feedback, feedback.findViewById(R.id.pictureRecy), 2);
        tap(feedback.findViewById(R.id.subBtn));
        await("the feedback sent", feedback::isFinishing);
        JsonObject sent = reports(me).getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("Voice calls drop", sent.get("description").getAsString());
        assertEquals("me@mail.example", sent.get("contacts").getAsString());
        assertEquals(2, sent.getAsJsonArray("pics").size());
        // The thanks toast is matched with contains, so text around it does not fail the check.
        assertTrue(AppHarness.latestToast().contains("Thanks for your feedback"));
    }
}
