/*
 * Launches the app the way the launcher would and follows the splash screen's start sequence
 * against a local BackendServer. The tests reset UrlConfig.socketUrl to a placeholder first, so
 * whether the splash replaced it shows whether the server's address list was read. Consent is
 * given or refused through the dialog AppHarness.consent returns. Settings read back from the auth
 * session held by SessionLocator show which server data was stored.
 */
package com.beldabex.translate;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.manager.UserPrefs;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.net.ServerSocket;
import java.util.Arrays;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app starts as Android starts it. The splash screen takes the broker from the server's
 * address list, asks the privacy consent, loads the config, the language list and the speech
 * token, and goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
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
     * The auth session, typed as UserPrefs, is where the checks find the stored language options,
     * the speech token and the language list.
     */
    private static UserPrefs settings() {
        return SessionLocator.getInstance().getAuthSession();
    }

    @Test
    public void firstStartAsksConsentLoadsTheServerSettingsAndOpensMain() {
        // A placeholder the address list must replace; after launch it is compared with the
        // backend's broker URL.
        UrlConfig.socketUrl = "tcp://unset";
        SplashActivity splash = AppHarness.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(Arrays.asList("Please read the 《Privacy Policy》 and the 《User Agreement》 before you go on.",
                "Disagree", "Agree"), AppHarness.visibleTexts(AppHarness.consent().getWindow().getDecorView()));
        // While the consent dialog is showing, the splash stays open; it finishes only after
        // Agree.
        assertFalse(splash.isFinishing());
        // The broker address is already set while the dialog is showing, so it is taken before
        // consent is given.
        assertEquals(backend.brokerUrl(), UrlConfig.socketUrl);

        AppHarness.consent().findViewById(R.id.btn_agree).performClick();
        Activity screen = AppHarness.follow(splash);
        assertTrue(splash.isFinishing());
        assertTrue(screen instanceof MainActivity);
        await("the language list and the speech token", () -> settings().getLanguageOptions() != null
                && !settings().getAliVoiceToken().isEmpty());
        // The stored list of upper languages must hold exactly two entries.
        assertEquals(2, settings().getAboveLanguageList().size());
    }

    @Test
    public void refusingTheConsentTwiceEndsTheApp() {
        SplashActivity splash = AppHarness.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Refusing the privacy policy alone does not end the app, because a second dialog follows.
        AppHarness.consent().findViewById(R.id.btn_disagree).performClick();
        // the user agreement is asked next; refusing it too ends the process
        assertNotNull(AppHarness.consent());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        AppHarness.consent().findViewById(R.id.btn_disagree).performClick();

        // After the second refusal the process is marked killed, yet the splash does not finish,
        // no activity starts and no language options were stored, so none of the server loading
        // ran.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(settings().getLanguageOptions());
    }

    @Test
    public void withNoServerAnswerTheAppStillOpensMain() throws Exception {
        // Saved so that the finally block can put back the real API address for the other tests.
        String server = System.getProperty("translate.api.url");
        // Binding port 0 takes a free port, and closing the socket at once leaves an address with
        // no listener, so no API request gets an answer.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("translate.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        UrlConfig.socketUrl = "tcp://unset";
        try {
            // The start must still reach the main screen even though no request succeeds.
            assertTrue(AppHarness.startApp() instanceof MainActivity);
        } finally {
            System.setProperty("translate.api.url", server);
        }
        // With no address list answered, the placeholder stays unchanged and no language options
        // are stored.
        assertEquals("tcp://unset", UrlConfig.socketUrl);
        assertNull(settings().getLanguageOptions());
    }
}
