package com.beldabex.translate;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.AuthResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerWarpResult;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_replaceable.RetrofitManager;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.base.AuthInterceptor;
import com.beldabex.frame_ui.base.BaseView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.storage.AppCache;
import com.beldabex.frame_ui.store.user.AuthInfo;
import com.beldabex.frame_ui.store.user.UserInfo;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.Flowable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test harness: the replacement backend run in-process and named as the app's server, Paho's
 * service bound, waiting while the main looper runs, sign-in through the app's AuthRepository,
 * the start Android does (the manifest's application, then its launcher activity) and a screen's
 * visible texts.
 */
public final class AppHarness {

    private AppHarness() {
    }

    /**
     * Call before the application is created (in @BeforeClass), so FrameBusManager.init reads it.
     */
    public static BackendServer startBackend() throws IOException {
        BackendServer backend = BackendServer.start(0, 0);
        System.setProperty("translate.api.url", backend.baseUrl());
        System.setProperty("translate.file.url", backend.baseUrl() + "fs/file/");
        UrlConfig.baseUrl = backend.baseUrl();
        UrlConfig.imageBaseUrl = System.getProperty("translate.file.url");
        return backend;
    }

    /**
     * Call once the application is up (in @Before): rebuilds the app's HTTP client for the
     * backend's address, as the app does when the server list names another server. Test classes
     * share one sandbox, so a client built for another class's backend may still be cached. The
     * app's singletons also outlive each test's Application: the media uploader keeps the client
     * it was made with and the preferences writer the Application it was made for, so both are
     * dropped to be made again.
     */
    public static void pointAppAtBackend() {
        UrlConfig.baseUrl = System.getProperty("translate.api.url", UrlConfig.baseUrl);
        UrlConfig.imageBaseUrl = System.getProperty("translate.file.url", UrlConfig.imageBaseUrl);
        if (RuntimeEnvironment.getApplication() != application) {
            // each test's application stands for a new process: the singletons that still hold
            // the previous test's state (preferences, database, MQTT connection, session) let go
            application = RuntimeEnvironment.getApplication();
            // a connection still being set up gets its answer first, while its client is still held
            await("the broker's answer", () -> TranslatorMqttClient.getInstance().getState() != MqttConnector.ConnectState.connecting
                    && TranslatorMqttClient.getInstance().getState() != MqttConnector.ConnectState.subscribe);
            result(TranslatorMqttClient.getInstance().disconnect());
            renew(RetrofitManager.getInstance(), "localDatabase", null);
            renew(FrameBusManager.getInstance(), "persistenceData", null);
            renew(FrameBusManager.getInstance(), "businessDatabase", null);
            renew(FrameBusManager.getInstance(), "mediaUploader", null);
            renew(AppCache.getInstance(), "userInfo", new UserInfo());
            renew(AppCache.getInstance(), "authInfo", new AuthInfo());
            FrameBusManager.getInstance().init(application, new AuthInterceptor("Garneno", false));
            SessionLocator.getInstance().getUserSession().loadLocalState();
        }
        FrameBusManager.getInstance().initWithClient(FrameBusManager.getInstance().getHttpInterceptor());
    }

    private static Application application;

    private static void renew(Object owner, String field, Object value) {
        try {
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Robolectric binds no service by itself: hands the app Paho's MqttService, as Android would.
     */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    public static void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
    public static <T> T result(Flowable<T> flowable) {
        AtomicReference<Object> value = new AtomicReference<>();
        flowable.subscribe(value::set, value::set);
        await("a response", () -> value.get() != null);
        if (value.get() instanceof Throwable) {
            throw new AssertionError((Throwable) value.get());
        }
        @SuppressWarnings("unchecked") T t = (T) value.get();
        return t;
    }

    public static void stub(BackendServer backend, String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod("POST");
        assertTrue(connection.getResponseCode() < 300);
        connection.disconnect();
    }

    /**
     * The body of a GET to one of the backend's routes (e.g. a /stub/ route a test reads).
     */
    public static String fetch(BackendServer backend, String pathAndQuery) throws IOException {
        try (java.io.InputStream in = new URL(backend.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /**
     * The data of a backend answer to a GET (a /stub/ route: what the server side holds).
     */
    public static JsonElement stubGet(BackendServer backend, String pathAndQuery) throws IOException {
        return JsonParser.parseString(fetch(backend, pathAndQuery)).getAsJsonObject().get("data");
    }

    /**
     * Signs in with an SMS code the way the login screens do (code sent, code checked, OAuth
     * token, device registered, session saved; the MQTT connection is left out) and returns the
     * user id.
     */
    public static String signIn(BackendServer backend, String phone) {
        pointAppAtBackend();
        AuthRepository repository = new AuthRepository();
        assertTrue(result(repository.requestSmsCode("86", phone, 1, "")).isSuccess());
        ApiResponse<AuthVerWarpResult> verified = result(
                repository.loginWithSmsCode("86", phone, backend.smsCode("86", phone), 1));
        AuthVerResult account = verified.getData().getLoginSucceedList().get(0);
        ApiResponse<AuthResult> token = result(repository.loginWithPassword(
                "86", phone, account.getPwd(), account.getUid(), false));
        AuthResult auth = token.getData();
        ApiResponse<AuthResult> device = result(repository.loginWithAccessToken(
                auth.access_token, auth.refresh_token, phone, "86"));
        auth.mqttReconnectToken = device.getData().mqttReconnectToken;
        auth.ccCode = "86";
        auth.phone = phone;
        // the MQTT login the app makes at its next start uses the device's MQTT id and udid
        auth.jti = device.getData().jti;
        auth.udid = device.getData().udid;
        assertTrue(result(repository.saveAuthResult(auth)).isSuccess());
        return account.getUid();
    }

    /**
     * Does the host's part: launches the manifest's launcher activity (SplashActivity) on the
     * application Robolectric created from the manifest, agrees to the privacy consent when it is
     * asked and follows the screens the app opens. Returns the screen it stays on.
     */
    public static Activity startApp() {
        return startApp(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    public static Activity startApp(Intent launch) {
        SplashActivity splash = launch(launch);
        agreeAndWait(splash);
        return follow(splash);
    }

    /**
     * Launches SplashActivity with the given intent and waits until it asks the consent or
     * moves on.
     */
    public static SplashActivity launch(Intent launch) {
        pointAppAtBackend();
        bindMqttService();
        launch.setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        await("the consent or the next screen", () -> consent() != null || splash.isFinishing());
        return splash;
    }

    private static void agreeAndWait(SplashActivity splash) {
        await("the consent or the next screen", () -> consent() != null || splash.isFinishing());
        if (consent() != null) {
            consent().findViewById(R.id.btn_agree).performClick();
        }
        await("the next screen", splash::isFinishing);
    }

    /**
     * The privacy consent while it is shown.
     */
    public static Dialog consent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_agree) != null ? dialog : null;
    }

    /**
     * Launches each screen the app asked to start, as Android would (passing the splash screen as
     * startApp does), and returns the last one (or the given one when it started none).
     */
    public static Activity follow(Activity from) {
        Activity current = from;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            try {
                @SuppressWarnings("unchecked") Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            if (current instanceof SplashActivity) {
                agreeAndWait((SplashActivity) current);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return current;
    }

    /**
     * A person's tap: waits out the app's double-tap guards (ClickGuard, 500 ms), clicks and runs
     * what the click posted.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue("tapped view is not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands the result a finished screen set back to the screen that started it for a result, as
     * Android does.
     */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue("the screen has not finished", finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the last toast shown, a plain one or one with its own view.
     */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collectAll(toast.getView(), texts);
        return String.join(" ", texts);
    }

    private static void collectAll(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The texts a person sees on the screen: every shown TextView's text, top to bottom.
     */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * The texts a person sees in one part of a screen (a list row, a dialog's content).
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * A screen that takes the connection codes (isAlive) and records the calls the tests look at.
     */
    public static class RecordingView implements BaseView {
        public volatile boolean disconnected;
        public volatile boolean loggedOut;

        @Override
        public void dismissProgressDialog() {
        }

        @Override
        public void showErrorMessage(int code, String message) {
        }

        @Override
        public void showProgressDialog() {
        }

        @Override
        public void dismissLoadingDialog() {
        }

        @Override
        public void setDialogProgress(int progress) {
        }

        @Override
        public void onLoggedOut() {
            loggedOut = true;
        }

        @Override
        public void showTip(String message) {
        }

        @Override
        public void showLoadingDialog(int state, boolean cancelable) {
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
