/*
 * Checks how the app reacts to two server token codes on a UserRepository request, using a real
 * sign-in against an in-process backend. The backend starts once per class, before the application
 * exists. Each test points the app at it and signs in with its own phone number. Presenters opened
 * during a test are destroyed afterwards. The renewal test opens two SettingsPresenters before
 * signing in, so both are listening when the expiry code arrives.
 */
package com.beldabex.frame_ui;

import com.beldabex.translate.AppHarness;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.manager.UserSession;
import com.beldabex.frame_ui.presenter.main.UserRepository;
import com.beldabex.frame_ui.settings.SettingsPresenter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.result;
import static com.beldabex.translate.AppHarness.signIn;
import static com.beldabex.translate.AppHarness.stub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The server's token codes reach every open screen's presenter through the HTTP interceptor:
 * 2006 renews the tokens (the user stays signed in), 2004 reports the connection lost (2007, the session ended: the app's
 * LoginExpiredTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SessionExpiryTest {
    private static BackendServer backend;

    /**
     * Static and run once per class, so the system properties the app reads at init are set before
     * Robolectric creates the application.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        AppHarness.pointAppAtBackend();
    }

    private SettingsPresenter presenter;
    private SettingsPresenter other;

    @After
    public void closeScreen() {
        // JUnit creates a new instance for each test, so these fields are null unless the current
        // test opened a presenter.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (other != null) {
            other.onDestroy();
        }
    }

    private static UserSession session() {
        return SessionLocator.getInstance().getUserSession();
    }

    @Test
    public void expiredAccessTokenIsRenewedAndRequestsWorkAgain() throws Exception {
        // the screens first: their presenters start listening on a background thread, and each
        // renews the tokens with the same refresh token; the user notices nothing
        AppHarness.RecordingView view = new AppHarness.RecordingView();
        presenter = new SettingsPresenter(view);
        other = new SettingsPresenter(view);
        String uid = signIn(backend, "13800000061");
        String expired = session().getAccessToken();

        // Asks the backend, through its stub route, to expire this user's access token, so the
        // next request answers 2006.
        stub(backend, "stub/token/expire?uid=" + uid);
        assertEquals(2006, result(new UserRepository().getCurrentUser()).getCode());

        // Renewal finishes after the 2006 answer has been delivered, so the test waits until the
        // session holds a non-null token that differs from the expired one.
        await("renewed tokens", () -> session().getAccessToken() != null
                && !session().getAccessToken().equals(expired));
        ApiResponse<UserResult> again = result(new UserRepository().getCurrentUser());
        assertTrue(again.isSuccess());
        assertEquals(uid, again.getData().id);
        assertTrue(session().isLoggedIn());
        assertFalse(view.loggedOut);
    }

    @Test
    public void unknownTokenReportsTheConnectionLostButLeavesTheSession() {
        AppHarness.RecordingView view = new AppHarness.RecordingView();
        presenter = new SettingsPresenter(view);
        signIn(backend, "13800000063");
        // Overwrites only the stored access token, with a value the backend never issued; the
        // sign-in itself is left in place.
        com.beldabex.frame_bus.FrameBusManager.getInstance().getPersistenceData().refreshAccessToken("not-a-token");

        assertEquals(2004, result(new UserRepository().getCurrentUser()).getCode());

        await("the disconnected screen", () -> view.disconnected);
        assertTrue(session().isLoggedIn());
        assertNotEquals("not-a-token", session().getAccessToken());
        assertFalse(view.loggedOut);
    }
}
