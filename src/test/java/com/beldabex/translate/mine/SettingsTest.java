/*
 * Robolectric tests cover the settings screen: checking for and downloading an update, logging
 * out, and cancelling the account. Logging out calls System.exit, so before each test a
 * SecurityManager is installed that records the exit status and throws instead of ending the test
 * JVM, and the previous one is put back after each test. After an exit, restartAfterLogout scans
 * the activities started on the application for the splash screen launched with the app_logout
 * flag, and the account read from the backend stub confirms the server side of each flow.
 */
package com.beldabex.translate.mine;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.SplashActivity;
import com.beldabex.translate.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.Permission;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings check for an update (none, then one), download it with progress and hand it
 * to the installer; log out; cancel the account and log out. Logging out ends the process, which
 * here is the test's: its exit is caught.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static BackendServer backend;
    /**
     * The SecurityManager that was installed before this test, put back in tearDown.
     */
    private SecurityManager before;
    /**
     * Set by checkExit on whichever thread calls System.exit and polled by await, so it is
     * volatile; null means no exit has happened yet.
     */
    private volatile Integer exitStatus;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    @SuppressWarnings("removal")
    public void setUp() {
        AppHarness.pointAppAtBackend();
        before = System.getSecurityManager();
        // checkExit records the status and throws, so System.exit unwinds the caller instead of
        // ending the JVM. The empty checkPermission lets every other permission check pass, so the
        // rest of the test runs as before.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus = status;
                throw new SecurityException("the app ended its process");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void tearDown() {
        // Restoring the previous manager after each test keeps this one from catching exits
        // outside this class.
        System.setSecurityManager(before);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Activity settings(MainActivity main) {
        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutSettings));
        return follow(main);
    }

    /** My account as the server holds it. */
    private static JsonObject account(String uid) {
        try {
            return AppHarness.stubGet(backend, "stub/user?uid=" + uid).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Copies the stream into a byte array, 4096 bytes at a time, until read returns -1 at the end
     * of the stream.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The splash screen the app restarted with after logging out, if it did. */
    private static Intent restartAfterLogout() {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(SplashActivity.class.getName())
                    && next.getBooleanExtra("app_logout", false)) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void anUpdateIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        AppHarness.signIn(backend, "13800000701");
        Activity settings = settings((MainActivity) AppHarness.startApp());
        // The app reports version 10002, shown as V1.0.10002.
        assertEquals("V1.0.10002", ((android.widget.TextView) settings.findViewById(R.id.app_version_text)).getText().toString());
        assertTrue(AppHarness.visibleTexts(settings.findViewById(R.id.share_row)).contains("Check for updates"));
        tap(settings.findViewById(R.id.share_row));
        await("the answer", () -> "You have the latest version".equals(AppHarness.latestToast()));

        // Once the stub reports 10003 as the latest, the next check offers an update.
        AppHarness.stub(backend, "stub/appversion?latest=10003"); // the app is version 10002
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage write and package-install permission are granted so the download and the
        // installer hand-off can run.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        tap(settings.findViewById(R.id.share_row));
        await("the update offered", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        tap(update.findViewById(R.id.dialog_update));
        // The progress row must show as soon as the update is accepted, before the download
        // finishes.
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_download_progress).getVisibility());

        // peek waits without removing the intent; it is taken off the queue only once it exists.
        await("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is started only after the download ends, so the progress text reads 100%
        // by then.
        assertEquals("100%", ((android.widget.TextView) update.findViewById(R.id.tv_progress)).getText().toString());
        // Reads the downloaded file through the URI handed to the installer and checks that it
        // holds the 10003 release.
        try (java.io.InputStream in = app().getContentResolver().openInputStream(install.getData())) {
            String downloaded = new String(readAll(in), StandardCharsets.UTF_8);
            assertTrue(downloaded.startsWith("release 10003"));
        }
    }

    @Test
    public void loggingOutEndsTheSessionAndRestartsTheApp() throws Exception {
        String me = AppHarness.signIn(backend, "13800000702");
        Activity settings = settings((MainActivity) AppHarness.startApp());
        tap(settings.findViewById(R.id.log_out_row));
        // Confirms the logout dialog with its right button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // The exit happens after the tap, so the test waits for checkExit to record a status.
        await("the process ended", () -> exitStatus != null);
        assertTrue(restartAfterLogout() != null);
        // The server must also have ended the session, not only the app.
        assertFalse(account(me).get("signedIn").getAsBoolean());
    }

    @Test
    public void cancellingTheAccountLogsOut() throws Exception {
        String me = AppHarness.signIn(backend, "13800000703");
        Activity settings = settings((MainActivity) AppHarness.startApp());
        tap(settings.findViewById(R.id.account_safe_row));
        Activity safety = follow(settings);
        tap(safety.findViewById(R.id.layout_write_off));
        Activity writeOff = follow(safety);
        tap(writeOff.findViewById(R.id.write_off_button));
        // Confirms the cancellation in the write-off dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        await("the account cancelled", () -> account(me).get("cancelled").getAsBoolean());
        assertFalse(account(me).get("signedIn").getAsBoolean());

        // A second dialog tells the user the account is gone; the test waits until it shows and
        // has its right button.
        await("told so", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_right) != null);
        // The SecurityException thrown by checkExit comes out of the tap itself, so it is caught
        // here and the exit status is checked below.
        try {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)); // "I know"
        } catch (SecurityException ended) {
            // the process ended
        }
        // A normal exit with status 0 is expected after cancelling.
        assertEquals(Integer.valueOf(0), exitStatus);
        assertTrue(restartAfterLogout() != null);
    }
}
