/*
 * Drives three account flows end to end against a backend started once for the class and stopped
 * after it, each test on a phone number of its own so the accounts made on that shared server stay
 * apart. Screens are opened and closed through AuthScreens, which launches the screen a test's
 * screen asked for and hands its result back, so every test walks the screen order a user would.
 * Each test then checks what the screens show and what the server or the stored session now holds.
 */
package com.beldabex.translate.auth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.mine.ChangePasswordActivity;
import com.beldabex.translate.mine.EditNicknameActivity;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.CodeEditTextNoPadding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The new account's profile step, the password reset by SMS and the phone binding that
 * follows a third-party (WeChat) sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSetupTest {
    /**
     * Set once before the first test and stopped after the last, so every test talks to the same
     * server.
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
    public void newAccountSavesAvatarNicknameAndNativeLanguage() throws Exception {
        // signUp leaves the login screen finished, with the new account's profile screen started
        // from it; opened picks that screen up on the next line.
        Activity login = signUp(backend, "13800000081");
        EnterUserInfoActivity profile = opened(login, EnterUserInfoActivity.class);
        TextView language = profile.findViewById(R.id.language);
        // The language label is filled asynchronously, so the test waits for it before changing
        // anything on the screen.
        await("the profile", () -> language.length() > 0);

        // A real 64 by 64 PNG in the app's cache directory, so the avatar step has an image file
        // to read once its URI is handed back.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the avatar tap, so the photo step runs with these permissions already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        profile.findViewById(R.id.avatar).performClick();
        // The avatar tap starts a screen for a result; the test plays that screen by answering the
        // same intent with RESULT_OK and the picture's file URI.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        profile.findViewById(R.id.nickname).performClick();
        EditNicknameActivity nickname = opened(profile, EditNicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.edit_view_nickname)).setText("Mei");
        // The toolbar's extra text is the save button; tapGuarded waits past the app's double-tap
        // guard before tapping it.
        tapGuarded(((AppToolbar) nickname.findViewById(R.id.app_toolbar_edit_nickname)).getExtraTextView());
        // Hands the nickname screen's result back to the profile screen, which is how the new name
        // reaches it.
        closeInto(nickname);

        language.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker dialog's wheel is reached by type, walking the dialog's own view tree.
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // Index 1 of the wheel is the entry the assertion below expects to read as English (United
        // States).
        wheel.setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the label is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("English (United States)", language.getText().toString());

        profile.findViewById(R.id.btn_save).performClick();
        // The profile screen finishes only once the save is done, so the test waits for
        // isFinishing before checking its result code and the server.
        await("saved", profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        // Read back from the server rather than the screen, so the assertions prove what was
        // stored.
        UserResult me = result(new AuthRepository().getUserInfo()).getData();
        assertEquals("Mei", me.nickname);
        assertEquals("en_US", me.sourceLanguage);
        // The portrait itself is the failure message, so a wrong value shows what was stored; the
        // next line checks that the session holds the same value.
        assertTrue(me.portrait, me.portrait.startsWith("group1/"));
        assertEquals(me.portrait, SessionLocator.getInstance().getUserSession().getPortrait());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndTheNewOneSignsIn() throws Exception {
        // The account exists on the server but nobody is signed in, so the login screen opens as
        // it would for a returning user.
        register(backend, "13800000082");
        LoginActivity login = openLogin();
        login.findViewById(R.id.forget_password).performClick();
        ValidatePhoneActivity validate = opened(login, ValidatePhoneActivity.class);
        ((EditText) validate.findViewById(R.id.et_validate_phone)).setText("13800000082");
        validate.findViewById(R.id.btn_validate).performClick();
        // The reset goes phone, then code, then new password, each screen opened for a result by
        // the one before it.
        EnterCodeActivity enter = opened(validate, EnterCodeActivity.class);
        typeCode(enter, backend.smsCode("86", "13800000082"));
        closeInto(enter);
        // Closing the code screen and then the phone screen passes each result back in turn; the
        // password screen is then found among those started from the login screen.
        closeInto(validate);

        ChangePasswordActivity change = opened(login, ChangePasswordActivity.class);
        TextView confirm = ((AppToolbar) change.findViewById(R.id.app_toolbar_change_password)).getExtraTextView();
        ((EditText) change.findViewById(R.id.edit_view_new_password)).setText("newpass1");
        ((EditText) change.findViewById(R.id.edit_view_confirm_password)).setText("newpass2");
        // Mismatched passwords are refused with a toast and the screen stays open, so the matching
        // value can be typed next.
        tapGuarded(confirm);
        assertEquals(change.getString(R.string.warning_password_new_old_unfit), toast());
        ((EditText) change.findViewById(R.id.edit_view_confirm_password)).setText("newpass1");
        tapGuarded(confirm);
        // Only the matching pair closes the screen; its success toast is read after the result has
        // reached the login screen.
        closeInto(change);
        assertEquals(change.getString(R.string.warning_password_reset_success), toast());

        // Switches the login screen to password entry, after which the code field's input takes
        // the password.
        login.findViewById(R.id.hint).performClick();
        ((CodeEditTextNoPadding) login.findViewById(R.id.code)).getInputEditText().setText("newpass1");
        // Signing in with the new password, and the login screen finishing, prove that the reset
        // reached the server.
        submit(login, "13800000082", true);
        await("signed in", login::isFinishing);
        assertTrue(SessionLocator.getInstance().getUserSession().isLoggedIn());
    }

    @Test
    public void phoneBoundAfterAThirdPartySignInComesBackWithoutSigningIn() {
        LoginActivity login = openLogin();
        // what a WeChat sign-in would hand on (the app sends none: WeChat is absent here)
        ValidatePhoneActivity.start(login, true, 1, "wx-open-id");
        ValidatePhoneActivity validate = opened(login, ValidatePhoneActivity.class);
        // The bind flag passed to start gives the phone screen the binding hint as its heading,
        // checked here.
        assertEquals(login.getString(R.string.bind_phone_hint),
                ((TextView) validate.findViewById(R.id.hint_title)).getText().toString());
        ((EditText) validate.findViewById(R.id.et_validate_phone)).setText("13800000083");
        validate.findViewById(R.id.btn_validate).performClick();
        EnterCodeActivity enter = opened(validate, EnterCodeActivity.class);
        typeCode(enter, backend.smsCode("86", "13800000083"));
        closeInto(enter);

        // The phone screen's own result is returned: for a binding it asks the login screen to go
        // on to role selection, with an empty role list for this new phone.
        Intent bound = closeInto(validate);
        assertEquals("selectRole", bound.getStringExtra("action"));
        assertEquals(0, ((java.util.List<?>) bound.getSerializableExtra("roleList")).size());
        // Binding a phone alone neither signs the user in nor closes the login screen.
        assertFalse(login.isFinishing());
        assertFalse(SessionLocator.getInstance().getUserSession().isLoggedIn());
    }

    /**
     * Depth-first search that checks the root first and returns the first match in tree order, or
     * null when none matches; only ViewGroups are descended into.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
