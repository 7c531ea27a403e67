/*
 * Checks the login screen's sign-in paths against a backend shared by the class, each test on a
 * phone number of its own. SMS-code sign-in is followed past the screens into the session, its
 * saved copy and the MQTT client's state. Refusals are read from toasts and from the backend's
 * record of sent codes. The password path first gives an account a password through the server
 * calls the reset screens use, and the country test drives the picker and checks that its code
 * reaches both the login screen and the server.
 */
package com.beldabex.translate.auth;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.manager.UserSession;
import com.beldabex.frame_ui.presenter.main.UserRepository;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.CodeEditTextNoPadding;
import com.beldabex.translate.widget.WaveSideBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.result;
import static com.beldabex.translate.auth.AuthScreens.closeInto;
import static com.beldabex.translate.auth.AuthScreens.openLogin;
import static com.beldabex.translate.auth.AuthScreens.opened;
import static com.beldabex.translate.auth.AuthScreens.register;
import static com.beldabex.translate.auth.AuthScreens.signUp;
import static com.beldabex.translate.auth.AuthScreens.submit;
import static com.beldabex.translate.auth.AuthScreens.tapGuarded;
import static com.beldabex.translate.auth.AuthScreens.toast;
import static com.beldabex.translate.auth.AuthScreens.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in by SMS code (agreement, code, token, device token, MQTT, saved session), by
 * password, the country code picked on the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Shared by every test, so each test uses a distinct phone to keep its account apart from the
     * others.
     */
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
    public void smsCodeSignsANewAccountInAndOpensItsProfileStep() {
        Activity login = signUp(backend, "13800000091");

        UserSession session = SessionLocator.getInstance().getUserSession();
        assertTrue(session.isLoggedIn());
        // The session keeps the phone as the country code, a space, then the number.
        assertEquals("86 13800000091", session.getPhone());
        assertNotNull(session.getAccessToken());
        assertEquals(MqttConnector.ConnectState.success, TranslatorMqttClient.getInstance().getState());
        // A fresh UserSession reads what was saved, so its being signed in shows that the session
        // outlives this instance.
        assertTrue("kept for the next start", new UserSession().isLoggedIn());
        // The first screen started from the finished login screen is the new account's profile
        // step.
        assertEquals(EnterUserInfoActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noCodeIsSentWithoutTheAgreementOrAPhone() {
        LoginActivity login = openLogin();
        submit(login, "13800000092", false);
        // Without the agreement ticked, the tap only shows the agreement toast.
        assertEquals(login.getString(R.string.tip_agree_pritest), toast());
        submit(login, "", true);
        assertEquals(login.getString(R.string.code_err_num_toast), toast());
        // The backend holds no code for the phone, so neither tap sent a request.
        assertNull(backend.smsCode("86", "13800000092"));
    }

    @Test
    public void wrongAndExpiredCodesAreRefused() throws Exception {
        LoginActivity login = openLogin();
        submit(login, "13800000093", true);
        EnterCodeActivity enter = opened(login, EnterCodeActivity.class);
        String code = backend.smsCode("86", "13800000093");

        // Picks a six-digit code that differs from the real one: if the real code is 000000 it
        // types 111111, otherwise 000000.
        typeCode(enter, code.equals("000000") ? "111111" : "000000");
        await("the refusal", () -> toast() != null);
        assertEquals("wrong verification code", toast());

        // Cleared so the await below waits for a new toast instead of passing at once on the
        // earlier refusal.
        ShadowToast.reset();
        // The backend stub marks this phone's code as expired, so the real code typed next is
        // refused for its age.
        AppHarness.stub(backend, "stub/sms/expire?ccCode=86&phone=13800000093");
        typeCode(enter, code);
        await("the refusal", () -> toast() != null);
        assertEquals("the verification code has expired, ask for a new one", toast());
        // After both refusals the code screen stays open and nobody is signed in.
        assertFalse(enter.isFinishing());
        assertFalse(SessionLocator.getInstance().getUserSession().isLoggedIn());
    }

    @Test
    public void passwordSignsInAndAWrongOneIsRefused() {
        // an account with a password, set the way the reset screens set it
        register(backend, "13800000094");
        AuthRepository auth = new AuthRepository();
        // A code requested and checked with the purpose value 4; the check hands back, in its
        // first login entry, the value that changePassword needs to set the password.
        result(auth.requestSmsCode("86", "13800000094", 4, ""));
        String secret = result(auth.checkAuthCode("86", "13800000094", backend.smsCode("86", "13800000094"), 4))
                .getData().getLoginSucceedList().get(0).getPwd();
        assertTrue(result(new UserRepository().changePassword("86", "13800000094", "pass1234", "pass1234", secret, "")).isSuccess());

        LoginActivity login = openLogin();
        // Switches the form to password entry; the code field's input then takes the password.
        login.findViewById(R.id.hint).performClick();
        EditText password = ((CodeEditTextNoPadding) login.findViewById(R.id.code)).getInputEditText();
        password.setText("pass9999");
        submit(login, "13800000094", true);
        await("the refusal", () -> toast() != null);
        // The wrong password is refused, and the server's message is shown as a toast.
        assertEquals("wrong phone number or password", toast());

        password.setText("pass1234");
        submit(login, "13800000094", true);
        // The right password signs in: the login screen finishes, the session is signed in and
        // MQTT connects.
        await("signed in", login::isFinishing);
        assertTrue(SessionLocator.getInstance().getUserSession().isLoggedIn());
        assertEquals(MqttConnector.ConnectState.success, TranslatorMqttClient.getInstance().getState());
    }

    @Test
    public void countryFoundByPinyinInitialsIsUsedForTheCode() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.country_code).performClick();
        // the letter bar answers while the placeholder rows wait for the countries
        WaveSideBar letters = Robolectric.buildActivity(CountrySelectActivity.class).create().get().findViewById(R.id.sideBar);
        // Gives the bar a 40 by 800 size so it takes touches within laid-out bounds; the down
        // event at x 39, y 10 lands inside its top-right corner.
        letters.layout(0, 0, 40, 800);
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 39, 10, 0));
        // The picker that the login tap asked for, launched now for the rest of the test.
        CountrySelectActivity picker = opened(login, CountrySelectActivity.class);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The list fills asynchronously; more than 200 rows means the countries have replaced the
        // placeholders.
        await("the countries", () -> list.getAdapter().getItemCount() > 200);

        tapGuarded(picker.findViewById(R.id.searchIcon));
        ((EditText) picker.findViewById(R.id.searchInput)).setText("yn"); // 越南, Vietnam
        // Measuring and laying the list out over 480 by 4000 makes it bind rows as child views,
        // which the loop then reads.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        int vietnam = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.region_name)).getText().toString());
            if (rows.get(i).equals("Vietnam")) {
                vietnam = i;
            }
        }
        // rows is the failure message, so a missing Vietnam shows which names the filter left.
        assertTrue(rows.toString(), vietnam >= 0);
        tapGuarded(list.getChildAt(vietnam));
        closeInto(picker);
        // The picked country's result sets the login screen's code label.
        assertEquals("+84", ((TextView) login.findViewById(R.id.country_code)).getText().toString());

        submit(login, "912345678", true);
        shadowOf(Looper.getMainLooper()).idle();
        // The code screen opening shows that the request went through; the backend then holds a
        // code under 84 for the local number.
        opened(login, EnterCodeActivity.class);
        assertNotNull(backend.smsCode("84", "912345678"));
    }
}
