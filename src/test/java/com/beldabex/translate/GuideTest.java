package com.beldabex.translate;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * When the server's config has the pay switch on, the next start shows the guide: three pages,
 * skip on the first two, continue on the last, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
        AppHarness.stub(backend, "stub/config?paySwitch=1");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void nextStartAfterAPayerConfigShowsTheGuidePagesThenMain() {
        assertTrue(AppHarness.startApp() instanceof MainActivity);
        await("the config", () -> SessionLocator.getInstance().getAuthSession().isPaySwitchOn());
        // the home screen turns this off once it has shown a translation; the consent is not asked again
        SessionLocator.getInstance().getAuthSession().setTranslateMode(false);

        Activity guide = AppHarness.startApp();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(visibleTexts(guide).containsAll(Arrays.asList("Talk face to face", "Skip")));
        assertFalse(visibleTexts(guide).contains("Continue"));
        RecyclerView pager = guide.findViewById(R.id.pager);
        assertTrue("the pages are drawn, the dot row over them", pager.getHeight() > 0);

        pager.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Continue", "Call a translator", "A human translator joins your chat when you need one."),
                visibleTexts(guide));
        pager.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnContinue).performClick();
        assertTrue(guide.isFinishing());
        assertTrue(AppHarness.follow(guide) instanceof MainActivity);
    }
}
