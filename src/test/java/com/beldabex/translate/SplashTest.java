package com.beldabex.translate;

import android.app.Activity;

import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;

/**
 * J1: the app starts as Android starts it: the splash screen asks the server list, the consent,
 * and goes on to the main screen.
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

    @Test
    public void firstStartAsksConsentAndReachesMain() {
        Activity screen = AppHarness.startApp();
        assertTrue(screen instanceof MainActivity);
    }
}
