/*
 * Checks a language change made in the app's settings against a backend started once for the
 * class. The test picks Indonesian and then checks three results. The app restarts into
 * SplashActivity with a cleared task, the backend's user record holds "in_ID", and the restarted
 * MainActivity uses the "in" locale with translated labels. The same settings helper is used
 * before and after the restart, so both settings screens are reached the same way.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.SplashActivity;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.tap;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A language chosen in the settings is set on the server and in the app, which starts
 * again in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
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
     * Goes through the Me tab to the settings row. follow returns the activity that main started.
     */
    private static Activity settings(MainActivity main) {
        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutSettings));
        return follow(main);
    }

    @Test
    public void theAppRestartsInTheChosenLanguage() throws Exception {
        AppHarness.pointAppAtBackend();
        String me = AppHarness.signIn(backend, "13800000601");
        MainActivity main = (MainActivity) AppHarness.startApp();
        Activity settings = settings(main);
        tap(settings.findViewById(R.id.language_row));
        Activity language = follow(settings);
        // Selects the Indonesian radio button; tv_show_privew then confirms the choice.
        tap(language.findViewById(R.id.radio_button_indonesian));
        tap(language.findViewById(R.id.tv_show_privew));

        // Waits on the application's shadow. peekNextStartedActivity leaves the intent in place,
        // unlike getNextStartedActivity.
        await("the restart", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task, so the old screens do not stay behind in the previous
        // language.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("in_ID", AppHarness.stubGet(backend, "stub/user?uid=" + me)
                .getAsJsonObject().get("deviceLanguage").getAsString());

        MainActivity again = (MainActivity) follow(language); // through the splash screen
        // Locale("in") is the language code Java's Locale uses for Indonesian, so the restarted
        // activity is compared against it.
        assertEquals(new Locale("in"), again.getResources().getConfiguration().getLocales().get(0));
        // The four tab labels must now read in Indonesian.
        assertTrue(visibleTexts(again).containsAll(Arrays.asList("Terjemah", "Pesan", "Teman", "Saya")));
        Activity settingsAgain = settings(again);
        assertTrue(visibleTexts(settingsAgain).contains("Bahasa Indonesia"));
    }
}
