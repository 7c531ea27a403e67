package com.beldabex.translate.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldabex.frame_ui.bean.common.MediaBean;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.moment.MomentPublishActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.beldabex.translate.moment.MomentTest.addPictures;
import static com.beldabex.translate.moment.MomentTest.hostStarts;
import static com.beldabex.translate.moment.MomentTest.picture;
import static com.beldabex.translate.moment.MomentTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J32: previews page through the media and delete them; chat files open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void previewPagesAndDeletesPictures() throws Exception {
        MomentPublishActivity publish = hostStarts(MomentPublishActivity.class);
        addPictures(publish, picture("a.jpg"), picture("b.jpg"), picture("c.jpg"));
        RecyclerView grid = publish.findViewById(R.id.media_list_view);
        tap(grid.findViewHolderForAdapterPosition(1).itemView);

        ShadowActivity.IntentForResult opened = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(98, opened.requestCode);
        MediaPreViewActivity preview = Robolectric.buildActivity(MediaPreViewActivity.class, opened.intent).setup().visible().get();
        TextView counter = preview.findViewById(R.id.counter_text);
        assertEquals("2/3", counter.getText().toString());
        ViewPager pager = preview.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", counter.getText().toString());

        tap(preview.findViewById(R.id.delete_button));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(preview.getString(R.string.confirm_delete_image),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        tap(confirm.findViewById(R.id.tv_right));
        assertEquals(2, pager.getAdapter().getCount());
        tap(preview.findViewById(R.id.close_button));

        assertTrue(preview.isFinishing());
        Intent result = shadowOf(preview).getResultIntent();
        assertArrayEquals(new Integer[]{2}, MediaPreViewActivity.getChangedPositions(result));
        shadowOf(publish).receiveResult(opened.intent, shadowOf(preview).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        List<MediaBean> left = MediaPreViewActivity.getChangedMedia(result);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), Arrays.asList(new java.io.File(left.get(0).getPic()).getName(), new java.io.File(left.get(1).getPic()).getName()));
        assertEquals(3, grid.getAdapter().getItemCount()); // two pictures and the add tile
    }
}
