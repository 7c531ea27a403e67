package com.beldabex.frame_ui;

import android.os.Looper;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.AuthResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerWarpResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.base.AuthInterceptor;
import com.beldabex.frame_ui.base.BaseView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.Flowable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the replacement backend run in-process and named as the app's server, waiting while
 * the main looper runs, sign-in through the app's AuthRepository, and a screen that records what it
 * is told.
 */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Call before the application is created (in @BeforeClass), so FrameBusManager.init reads it.
     */
    static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0, 0);
        UrlConfig.baseUrl = backend.baseUrl();
        return backend;
    }

    /**
     * Call once the application is up (in @Before): rebuilds the app's HTTP client for the
     * backend's address, as the app does when the server list names another server. Test classes
     * share one sandbox, so a client built for another class's backend may still be cached.
     */
    static void pointAppAtBackend() {
        FrameBusManager.getInstance().initWithClient(new AuthInterceptor("Garneno", false));
    }

    static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The first value of a request the app makes, delivered on the main looper as in the app.
     */
    static <T> T result(Flowable<T> flowable) {
        AtomicReference<Object> value = new AtomicReference<>();
        flowable.subscribe(value::set, value::set);
        await("a response", () -> value.get() != null);
        if (value.get() instanceof Throwable) {
            throw new AssertionError((Throwable) value.get());
        }
        @SuppressWarnings("unchecked") T t = (T) value.get();
        return t;
    }

    static void stub(BackendServer backend, String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        assertTrue(connection.getResponseCode() < 300);
        connection.disconnect();
    }

    /**
     * Signs in with an SMS code the way the login screens do (code sent, code checked, OAuth
     * token, device registered, session saved; the MQTT connection is left out) and returns the
     * user id.
     */
    static String signIn(BackendServer backend, String phone) {
        AuthRepository repository = new AuthRepository();
        assertTrue(result(repository.submitReport("86", phone, 1, "")).isSuccess());
        ApiResponse<AuthVerWarpResult> verified = result(
                repository.sendVerifyCode("86", phone, backend.smsCode("86", phone), 1));
        AuthVerResult account = verified.getData().getLoginSucceedList().get(0);
        ApiResponse<AuthResult> token = result(repository.loginWithPassword(
                "86", phone, account.getPwd(), account.getUid(), false));
        AuthResult auth = token.getData();
        ApiResponse<AuthResult> device = result(repository.loginWithAccessToken(
                auth.access_token, auth.refresh_token, phone, "86"));
        auth.mqttReconnectToken = device.getData().mqttReconnectToken;
        auth.ccCode = "86";
        auth.phone = phone;
        auth.udid = "test-device";
        assertTrue(result(repository.saveAuthResult(auth)).isSuccess());
        return account.getUid();
    }

    /**
     * A screen that takes the connection codes (isAlive) and records the calls the tests look at.
     */
    static class RecordingView implements BaseView {
        volatile boolean disconnected;
        volatile boolean loggedOut;

        @Override
        public void showRefreshing() {
        }

        @Override
        public void showErrorMessage(int code, String message) {
        }

        @Override
        public void onReconnecting() {
        }

        @Override
        public void onServerRestarting() {
        }

        @Override
        public void onStatusChanged(int connected) {
        }

        @Override
        public void onLoggedOut() {
            loggedOut = true;
        }

        @Override
        public void onTokenUpdated(String accessToken) {
        }

        @Override
        public void onOrderStateChanged(int state, boolean changeRouter) {
        }

        @Override
        public void onServerStatus(int type, String tip) {
        }

        @Override
        public void onDisconnected() {
            disconnected = true;
        }

        @Override
        public boolean isAlive() {
            return true;
        }
    }
}
