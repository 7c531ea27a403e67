package com.beldabex.translate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A session the server ends (code 2007, its MQTT login dropped) shows the login-expired dialog;
 * trying again from it restarts the app, which opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExpiredTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Dialog expiredDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_right) != null ? dialog : null;
    }

    @Test
    public void aSessionEndedByTheServerLeadsBackToLogin() throws Exception {
        String uid = AppHarness.signIn(backend, "13800000081");
        Activity main = AppHarness.startApp();
        assertTrue(main instanceof MainActivity);

        await("the connection", () -> SessionLocator.getInstance().getUserSession().isAuthSocketConnected());
        // logged out by the server; the next request (the Me tab's) answers 2007
        AppHarness.stub(backend, "stub/token/kick?uid=" + uid);
        ((MainActivity) main).tabGroup.check(R.id.me_tab);
        await("the login-expired dialog", () -> expiredDialog() != null);
        assertEquals(Arrays.asList("Your login has expired, please log in again", "Try it", "Log out"),
                AppHarness.visibleTexts(expiredDialog().getWindow().getDecorView()));
        assertFalse(SessionLocator.getInstance().getUserSession().isLoggedIn());

        // "Try it" (logging out, as "Log out" ends the app) restarts the app, which opens the login screen
        expiredDialog().findViewById(R.id.tv_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(main).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("app_logout", false));
        assertTrue(AppHarness.follow(main) instanceof LoginActivity);
    }
}
