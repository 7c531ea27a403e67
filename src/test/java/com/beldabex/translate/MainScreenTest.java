/*
 * Drives the signed-in main screen against a local BackendServer that is started once for the
 * class and stopped after it. Each test signs in or stubs a server answer through AppHarness,
 * starts the app, then polls with await until broker or network work shows up on screen or on the
 * server. Fragment visibility is read through shows, which first drains the main looper so that a
 * tab switch has been applied before the check.
 */
package com.beldabex.translate;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a signed-in user: four tabs, the unread badge, the user check, the log
 * upload and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Shared by both tests for the whole class run.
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

    /**
     * Idles the main looper so fragment transactions queued by a tab change are committed, then
     * reports whether the fragment with that tag is visible. A tag that was never added gives null
     * from findFragmentByTag, and the call then throws.
     */
    private static boolean shows(MainActivity main, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void tabsBadgeUserCheckAndLogUpload() throws Exception {
        String uid = AppHarness.signIn(backend, "13800000101");
        // Taken before the start, so the later wait passes only once the offline pull time is at
        // or after this moment.
        long started = System.currentTimeMillis();
        MainActivity main = (MainActivity) AppHarness.startApp();
        assertTrue(shows(main, "HomeFragment"));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("Translate", "Messages", "Friends", "Me")));
        // No unread message yet, so the badge is INVISIBLE; the later isShown wait turns true once
        // it is shown.
        assertEquals(View.INVISIBLE, main.unreadBadge.getVisibility());

        // the main screen's own connection to the broker, then a system notice arrives over
        // it: one unread message on the badge
        await("the connection", () -> SessionLocator.getInstance().getUserSession().isAuthSocketConnected());
        // once the start's offline pull is answered, the notice comes only live (before, it came twice)
        await("the offline pull", () -> TranslatorMqttClient.pushOfflineTime >= started);
        // The stub has the backend push one system notice to this uid, and its title is what the
        // Messages tab shows later.
        AppHarness.stub(backend, "stub/system?uid=" + uid + "&title=Hello&content=Welcome");
        await("the unread badge", () -> main.unreadBadge.isShown());
        assertEquals("1", main.unreadBadge.getText().toString());

        main.tabGroup.check(R.id.message_tab);
        assertTrue(shows(main, "MessageFragment"));
        // The home fragment can still be found by its tag, but it is no longer visible.
        assertFalse(shows(main, "HomeFragment"));
        await("the conversation", () -> visibleTexts(main).contains("Hello"));
        // the title's settings dialog takes a number too long for an int and closes
        View messages = main.getSupportFragmentManager().findFragmentByTag("MessageFragment").getView();
        messages.findViewById(R.id.tv_right_text).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.et_max_time)).setText("99999999999");
        settings.findViewById(R.id.button).performClick();
        assertFalse(settings.isShowing());

        main.tabGroup.check(R.id.friends_tab);
        assertTrue(shows(main, "ContactsFragment"));
        main.tabGroup.check(R.id.me_tab);
        assertTrue(shows(main, "MeFragment"));
        // The expected text must match exactly, including the full-width colon and the +86 prefix
        // before the signed-in number.
        await("the checked user", () -> visibleTexts(main).contains("Phone：+86 13800000101"));

        await("the uploaded logs", () -> {
            try {
                // the start's device record (this device's brand) reached the server
                return AppHarness.fetch(backend, "stub/logs").contains("robolectric");
            } catch (java.io.IOException e) {
                // The await predicate cannot throw a checked exception, so an IOException from
                // fetch is rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aForcedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Set before the start so that the start's update check sees 10003 as the latest version,
        // with the update forced.
        AppHarness.stub(backend, "stub/appversion?latest=10003&force=1");
        MainActivity main = (MainActivity) AppHarness.startApp();
        await("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // The list equality shows the dialog's visible texts are exactly the version, written as
        // V1.0.10003, and the download button.
        assertEquals(Arrays.asList("V1.0.10003", "Download now"), visibleTexts(update.getWindow().getDecorView()));
        // A forced update dialog cannot be dismissed by cancelling.
        assertFalse(shadowOf(update).isCancelable());

        update.findViewById(R.id.dialog_update).performClick();
        // Polls until the dialog's text becomes Installing…, which is what the test takes as the
        // end of the download.
        await("the download", () -> visibleTexts(update.getWindow().getDecorView()).contains("Installing…"));
        // installing needs the user's permission first: its settings page opens
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }
}
