package com.beldabex.translate.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.VerifyCodeView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in screens driven as a person does: the login screen reached from the Me tab, screens
 * opened for a result and their results handed back to the screen that asked, typed codes, toasts.
 */
final class AuthScreens {
    private static final Map<Activity, ShadowActivity.IntentForResult> asked = new HashMap<>();
    private static final Map<Activity, Activity> openers = new HashMap<>();

    private AuthScreens() {
    }

    /** Starts the app (splash, then main) and taps the Me tab's sign-in button. */
    static LoginActivity openLogin() {
        Activity main = AppHarness.startApp();
        main.findViewById(R.id.me_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.btnMineLogin).performClick();
        return (LoginActivity) AppHarness.follow(main);
    }

    /** The screen of this type that `from` opened for a result, launched as Android would. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult[] found = {null};
        await(type.getSimpleName() + " opened", () -> {
            ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null
                    && next.intent.getComponent().getClassName().equals(type.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        T screen = Robolectric.buildActivity(type, found[0].intent).setup().get();
        asked.put(screen, found[0]);
        openers.put(screen, from);
        return screen;
    }

    /** Waits until the screen closes and hands its result to the screen that opened it. */
    static Intent closeInto(Activity screen) {
        await(screen.getClass().getSimpleName() + " closed", screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(openers.remove(screen)).receiveResult(asked.remove(screen).intent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getResultIntent();
    }

    /** Agrees to the terms, types the phone and taps the login screen's button. */
    static void submit(LoginActivity login, String phone, boolean agree) {
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agree);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        login.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void typeCode(EnterCodeActivity screen, String code) {
        ((VerifyCodeView) screen.findViewById(R.id.codeInput)).getEditText().setText(code);
    }

    /** The SMS code sign-in from the login screen to its last step (the new account's profile). */
    static Activity signUp(BackendServer backend, String phone) {
        LoginActivity login = openLogin();
        submit(login, phone, true);
        EnterCodeActivity enter = opened(login, EnterCodeActivity.class);
        typeCode(enter, backend.smsCode("86", phone));
        closeInto(enter);
        await("signed in", login::isFinishing);
        return login;
    }

    /** An account for this phone made on the server (the code check registers it), not signed in. */
    static void register(BackendServer backend, String phone) {
        AuthRepository auth = new AuthRepository();
        AppHarness.result(auth.requestSmsCode("86", phone, 1, ""));
        AppHarness.result(auth.loginWithSmsCode("86", phone, backend.smsCode("86", phone), 1));
    }

    /** Taps a view behind the app's double-tap guard (500 ms between accepted taps). */
    static void tapGuarded(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last toast, plain or drawn in a view of the app's own. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
