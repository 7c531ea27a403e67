/*
 * Runs the application under Robolectric and checks two of its duties: the crash path and the APK
 * install path. The crash test lets a worker thread die, then inspects the relaunch intent, the
 * process-kill record and the error log. The install test calls installApk twice, once before and
 * once after the package manager is told installs may be requested. Both tests read the
 * application shadow's started-activity queue, where each getNextStartedActivity call takes one
 * intent in order.
 */
package com.beldabex.translate;

import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.exceptions.CompositeException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The application catches a crash on any thread: it logs the underlying error, reports it,
 * relaunches the splash screen and ends the process. A downloaded APK goes to the installer
 * through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashAndInstallTest {

    @Test
    public void aCrashIsLoggedAndTheSplashRelaunched() throws Exception {
        PerApplication app = (PerApplication) RuntimeEnvironment.getApplication();
        // The application object itself must be the default handler, or the worker's exception
        // would go elsewhere and none of the later checks could pass.
        assertSame(app, Thread.getDefaultUncaughtExceptionHandler());

        Thread worker = new Thread(() -> {
            // The real cause is wrapped in a CompositeException, while the log check below looks
            // for the inner exception's type and message.
            throw new CompositeException(new IllegalStateException("lost the socket"));
        });
        worker.start();
        // join waits for the worker to end, so the handler has run on that thread before the
        // assertions read its effects.
        worker.join();

        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // Each flag is tested with a bit mask, so other flags on the relaunch intent do not affect
        // the result.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps the flag true once any ERROR entry matches; later entries cannot reset
            // it.
            logged |= item.type == Log.ERROR && item.msg.contains("java.lang.IllegalStateException: lost the socket");
        }
        assertTrue(logged);
    }

    @Test
    public void anApkIsInstalledOnceTheUserAllowsInstalls() throws Exception {
        PerApplication app = (PerApplication) RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update_translate.apk");
        // An empty file is enough, since only the intents are checked and not the APK's content.
        new FileOutputStream(apk).close();

        app.installApk(Uri.fromFile(apk));
        // Before the permission is granted, the call opens the unknown-sources settings page
        // instead of the installer.
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                shadowOf(app).getNextStartedActivity().getAction());

        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        app.installApk(Uri.fromFile(apk));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file: URI in the cache directory comes back as a content: URI under the app's
        // provider authority, with the cache directory mapped to the "cache" path segment.
        assertEquals("content://com.beldabex.translate.fileprovider/cache/update_translate.apk", install.getData().toString());
        // The read grant lets the installer open the content URI it is handed.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
