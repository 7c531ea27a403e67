package com.beldabex.translate.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.main.message.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.Payments;
import io.reactivex.schedulers.Schedulers;

import static com.beldabex.translate.AppHarness.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The translation screens driven as a person does, shared by the tests of the home tab, hiring a
 * translator and the order records: a signed-in start, screens opened and closed with their
 * results handed back, dialogs, guarded taps; and the backend's other people (a translator, a paid
 * top-up).
 */
public final class TranslateSteps {
    private static final Map<Activity, ShadowActivity.IntentForResult> asked = new HashMap<>();
    private static final Map<Activity, Activity> openers = new HashMap<>();
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    private TranslateSteps() {
    }

    /** Signs in, starts the app as Android does and waits for the message client. */
    public static MainActivity startSignedIn(BackendServer backend, String phone) {
        AppHarness.pointAppAtBackend();
        String uid = AppHarness.signIn(backend, phone);
        MainActivity main = (MainActivity) AppHarness.startApp();
        await("the message client", () -> {
            TranslatorMqttClient client = TranslatorMqttClient.getInstance();
            try {
                return client.getState() == MqttConnector.ConnectState.success && client.getClientId().startsWith(uid + "_");
            } catch (Exception notYet) {
                return false;
            }
        });
        return main;
    }

    public static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The screen of this type that `from` opened for a result, launched as Android would. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult[] found = {null};
        await(type.getSimpleName() + " opened", () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        T screen = launch(type, found[0].intent);
        asked.put(screen, found[0]);
        openers.put(screen, from);
        return screen;
    }

    /** The next screen of this type the app started (not for a result), launched. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent[] found = {null};
        await(type.getSimpleName() + " started", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return launch(type, found[0]);
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.put(controller.get(), controller);
        return controller.get();
    }

    /** Android destroys a finished screen: its presenter stops listening. */
    public static void close(Activity screen) {
        screen.finish();
        ActivityController<?> controller = screens.remove(screen);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Closes the screens a test left open, so none outlives it. */
    public static void closeAll() {
        for (Activity screen : new ArrayList<>(screens.keySet())) {
            close(screen);
        }
        asked.clear();
        openers.clear();
    }

    /** Waits until the screen closes and hands its result to the screen that opened it. */
    public static Intent closeInto(Activity screen) {
        await(screen.getClass().getSimpleName() + " closed", screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(openers.remove(screen)).receiveResult(asked.remove(screen).intent, shadow.getResultCode(),
                shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        close(screen);
        return shadow.getResultIntent();
    }

    /** The dialog the app shows next that holds a view with this id. */
    public static Dialog dialogWith(int viewId) {
        await("a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view behind the app's double-tap guards (500 ms between accepted taps). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(550));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out on a phone-sized screen, so its rows exist as views. */
    public static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Calls one of the backend's routes as another person would, and returns its JSON. */
    public static String call(BackendServer backend, String method, String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        assertTrue(pathAndQuery, connection.getResponseCode() < 300);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A translator of Chinese and English, level 3, online; returns its id. */
    public static String addTranslator(BackendServer backend, String phone, String name) throws IOException {
        return first("\"id\":\"(T\\d+)\"", call(backend, "POST",
                "stub/translator/add?ccCode=86&phone=" + phone + "&name=" + name + "&languages=zh_CN,en_US&level=3"));
    }

    /** The order waiting for the translator (a call to it or a seek order it may take). */
    public static String waitingOrder(BackendServer backend, String tid) throws IOException {
        return first("\"id\":\"(O\\d+)\"", call(backend, "GET", "stub/translator/orders?tid=" + tid));
    }

    /** Tops the signed-in user's wallet up: a recharge order made by the app, paid (test only). */
    public static void payTopUp(BackendServer backend) throws IOException {
        String order = AppHarness.result(FrameBusManager.getInstance().getApiClient().getWalletApi()
                .getAliPayOrder("P4").subscribeOn(Schedulers.io())).getData();
        Payments.paid(backend, first("out_trade_no=([^&]+)", order));
    }

    static String first(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue(text, matcher.find());
        return matcher.group(1);
    }
}
