/*
 * Drives the moment screens under Robolectric against one backend that is started before the first
 * test and stopped after the last. The feed tests read the shared GSYVideoManager to check which
 * page plays. They also drive the feed and detail screens through background and foreground. The
 * publish test enters text and adds pictures. The public static helpers hostStarts, tap, picture
 * and addPictures are also used by CameraTest. Each helper idles the main looper after acting, so
 * work the app posted has run before the caller asserts.
 */
package com.beldabex.translate.moment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.feed.ShortVideoDetailViewHolder;
import com.beldabex.translate.moment.feed.VideoItemViewHolder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The short-video feed plays page by page; the publish screen takes text and pictures. */
@RunWith(RobolectricTestRunner.class)
public class MomentTest {
    /**
     * Shared by every test in the class; stubs and sign-ins made by one test stay on the same
     * server for the next.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The host starts a screen nothing in the app starts, once the app is up. */
    public static <T extends Activity> T hostStarts(Class<T> screen) {
        AppHarness.startApp();
        // setup runs create, start and resume; visible attaches the window so views are measured
        // and the pager can bind its pages.
        T activity = Robolectric.buildActivity(screen).setup().visible().get();
        // Runs the work posted to the main looper during setup, so the returned screen has settled
        // before callers look at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static void tap(View view) throws InterruptedException {
        Thread.sleep(510); // the app drops taps closer together than its double-tap guard
        view.performClick();
        // Idling after the click lets handlers that post follow-up work, such as showing a dialog,
        // finish before the caller inspects the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Uri picture(String name) throws IOException {
        // The file is written to the app's external files folder, so it is a real, decodable 40 by
        // 30 JPEG at quality 90 that the screen can load from its Uri.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /** Adds pictures through the add tile, the action sheet's album choice and the system picker. */
    public static void addPictures(MomentPublishActivity screen, Uri... pictures) throws InterruptedException {
        // The storage read permission is granted up front, before the sheet's album choice is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = screen.findViewById(R.id.media_list_view);
        // The add tile is the grid's last item: with n pictures the count is n + 1, so it sits at
        // count - 1, or position 0 when the grid is empty.
        tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.tv_picker));
        // No real picker runs; the test reads the intent the screen started for a result and
        // answers it itself.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first picture seeds the ClipData and the rest are appended, so at least one picture
        // is required; an empty call fails on pictures[0].
        ClipData picked = ClipData.newRawUri("", pictures[0]);
        for (int i = 1; i < pictures.length; i++) {
            picked.addItem(new ClipData.Item(pictures[i]));
        }
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivers RESULT_OK to the screen's onActivityResult as the answer to the same request
        // intent it started.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedPlaysTheShownPage() {
        FunVoiceActingVideoActivity feed = hostStarts(FunVoiceActingVideoActivity.class);
        ViewPager2 pager = feed.findViewById(R.id.view_pager_2);
        assertEquals(5, pager.getAdapter().getItemCount());
        // On start the first page (position 0) is the one playing, under the normal holder's play
        // tag.
        assertEquals(0, GSYVideoManager.instance().getPlayPosition());
        assertEquals("MomentShortVideoItemNormalHolder", GSYVideoManager.instance().getPlayTag());

        pager.beginFakeDrag(); // a swipe up to the next page
        // Dragging by minus 0.6 of the height moves the content up past the halfway point, so the
        // pager settles on the next page rather than snapping back.
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The manager's play position follows the page now shown.
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        VideoItemViewHolder shown = (VideoItemViewHolder) pages.findViewHolderForAdapterPosition(1);
        assertEquals("旺达幻视 预告片", shown.getPlayer().getTitleTextView().getText().toString());
    }

    @Test
    public void videosPauseInTheBackgroundAndTheDetailReleasesOnBack() throws Exception {
        AppHarness.startApp();
        // Built with an ActivityController rather than hostStarts, so the test can step the screen
        // through pause, stop, restart and resume.
        ActivityController<FunVoiceActingVideoActivity> feed =
                Robolectric.buildActivity(FunVoiceActingVideoActivity.class).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feedPages = (RecyclerView) ((ViewPager2) feed.get().findViewById(R.id.view_pager_2)).getChildAt(0);
        VideoItemViewHolder feedPage = (VideoItemViewHolder) feedPages.findViewHolderForAdapterPosition(0);
        feed.pause().stop(); // the app goes to the background
        assertFalse(feedPage.getPlayer().isPlaying());
        // Returning to the foreground resumes the same page's player.
        feed.restart().start().resume();
        assertTrue(feedPage.getPlayer().isPlaying());

        tap(feedPage.itemView.findViewById(R.id.btn_detail));
        // Robolectric does not launch started activities, so the detail screen is built from the
        // intent the feed's detail button started.
        ActivityController<FunVoiceActingVideoDetailActivity> detail = Robolectric.buildActivity(
                FunVoiceActingVideoDetailActivity.class, shadowOf(feed.get()).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = (RecyclerView) ((ViewPager2) detail.get().findViewById(R.id.view_pager_2)).getChildAt(0);
        StandardGSYVideoPlayer player = ((ShortVideoDetailViewHolder) pages.findViewHolderForAdapterPosition(0)).getPlayer();
        assertTrue(player.isPlaying());

        // The detail screen pauses and resumes its player on the same lifecycle steps as the feed.
        detail.pause().stop();
        assertFalse(player.isPlaying());
        detail.restart().start().resume();
        assertTrue(player.isPlaying());

        detail.pause().stop().destroy(); // back
        assertFalse(player.isPlaying());
        // A play position of -1 means the manager holds no playing item once the detail screen has
        // released its player.
        assertEquals(-1, GSYVideoManager.instance().getPlayPosition());
    }

    @Test
    public void publishNeedsTextAndTakesPictures() throws Exception {
        MomentPublishActivity screen = hostStarts(MomentPublishActivity.class);
        View publish = screen.findViewById(R.id.btn_publish);
        // Publishing stays disabled while the description is empty and becomes enabled as soon as
        // text is set.
        assertFalse(publish.isEnabled());
        ((EditText) screen.findViewById(R.id.text_media_desc)).setText("A day at the sea");
        assertTrue(publish.isEnabled());

        addPictures(screen, picture("sea.jpg"), picture("boat.jpg"));
        RecyclerView grid = screen.findViewById(R.id.media_list_view);
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile

        tap(publish);
        // The toast uses a custom layout, so its text is read from that layout's tv_message view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals(screen.getString(R.string.publish_success), toast.getText().toString());
        // A successful publish closes the screen.
        assertTrue(screen.isFinishing());
    }
}
