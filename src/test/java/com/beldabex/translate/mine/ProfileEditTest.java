/*
 * Robolectric tests drive my profile editor, opened from the Me tab, against one backend that the
 * class starts before its first test and stops after its last; each test first points the app at
 * it again. Each test signs in its own number, starts the app and reaches the editor through
 * profileEditor, then checks both the screen and the account read back from the backend's stub
 * endpoint. The nickname test must run its steps in order (nickname screen, sex dialog, date
 * dialog, back to Me), because each step starts from the screen the last one left. The avatar test
 * feeds a generated JPEG through the picker and crop screens, and the QR test decodes the shown
 * bitmap with ZXing.
 */
package com.beldabex.translate.mine;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldabex.frame_ui.bean.common.ScanResult;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My profile editor saves the nickname (not an empty one), sex and birthday on the server;
 * a new avatar picked from the album is cropped, uploaded and saved; my QR code names me.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    /**
     * Shared by every test in the class; it is set in startBackend before any test runs and is
     * read by account for the server-side checks.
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

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with the app pointed at the backend started
        // in startBackend.
        AppHarness.pointAppAtBackend();
    }

    /** Signs in, starts the app and opens my profile editor from the Me tab. */
    private static EditPersonalInfoActivity profileEditor(MainActivity main) {
        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutProfile));
        EditPersonalInfoActivity editor = (EditPersonalInfoActivity) follow(main);
        TextView phone = editor.findViewById(R.id.tv_phone);
        // The editor is returned only once the phone field has text, so callers act on a profile
        // that has already loaded.
        await("my profile", () -> phone.getText().length() > 0);
        return editor;
    }

    /** My account as the server holds it. */
    private static JsonObject account(String uid) {
        try {
            // Reads the account from the backend's stub endpoint by uid. The IOException is
            // rethrown as an AssertionError so that the lambdas handed to await can call this, and
            // a failed read fails the test.
            return AppHarness.stubGet(backend, "stub/user?uid=" + uid).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void nicknameSexAndBirthdayAreSavedOnTheServer() throws Exception {
        String me = AppHarness.signIn(backend, "13800000311");
        MainActivity main = (MainActivity) AppHarness.startApp();
        EditPersonalInfoActivity editor = profileEditor(main);

        tap(editor.findViewById(R.id.rl_nickname));
        Activity nickname = follow(editor);
        EditText field = nickname.findViewById(R.id.edit_view_nickname);
        // An empty nickname must be refused: the save tap shows a toast and the nickname screen
        // stays open.
        field.setText("");
        tap(nickname.findViewById(R.id.tv_show_privew));
        assertEquals("Please enter a nickname", AppHarness.latestToast());
        assertFalse(nickname.isFinishing());
        field.setText("Alice");
        tap(nickname.findViewById(R.id.tv_show_privew));
        // The save is asynchronous, so the test waits for the screen to finish instead of checking
        // right away.
        await("the nickname saved", nickname::isFinishing);
        // Hands the finished nickname screen's result back to the editor; without it tv_nickname
        // would not get the new name.
        AppHarness.returnResult(editor, nickname);
        assertEquals("Alice", ((TextView) editor.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Alice", account(me).get("nickname").getAsString());

        tap(editor.findViewById(R.id.rl_sex));
        AlertDialog sex = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(sex).getView()).setValue(1); // the second choice: female
        tap(sex.getButton(AlertDialog.BUTTON_POSITIVE));
        // Picker index 1 is stored on the server as sex 2. The await polls the account because the
        // save happens off the tap.
        await("the sex saved", () -> account(me).get("sex").getAsInt() == 2);

        tap(editor.findViewById(R.id.rl_birthday));
        AlertDialog birthday = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(birthday).getView()).updateDate(1990, 4, 17);
        tap(birthday.getButton(AlertDialog.BUTTON_POSITIVE));
        await("the birthday saved", () -> {
            JsonElement day = account(me).get("birthday"); // null until saved
            // isJsonNull is checked first because Gson's getAsString throws on a JSON null, which
            // would abort the polling instead of retrying.
            return !day.isJsonNull() && "1990-05-17".equals(day.getAsString());
        });

        // back on the Me tab the new nickname shows
        tap(editor.findViewById(R.id.iv_left));
        // Passing the editor's result to MainActivity is what lets the Me tab show the new
        // nickname checked below.
        AppHarness.returnResult(main, editor);
        assertEquals("Alice", ((TextView) main.findViewById(R.id.tvNickname)).getText().toString());
    }

    @Test
    public void aNewAvatarFromTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        String me = AppHarness.signIn(backend, "13800000312");
        MainActivity main = (MainActivity) AppHarness.startApp();
        EditPersonalInfoActivity editor = profileEditor(main);
        tap(editor.findViewById(R.id.rl_portrait));
        Activity portrait = follow(editor);

        // The read permission is granted before the right button is tapped, so the album choice
        // goes straight to the system picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(portrait.findViewById(R.id.iv_right));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker)); // album
        Intent pick = shadowOf(portrait).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // A 300 by 200 solid blue JPEG in the cache directory is enough for the picker: only a
        // decodable image file is needed.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the picker's request with the file's URI, as if the user had chosen that photo.
        shadowOf(portrait).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Activity crop = follow(portrait);
        // Returning the crop screen's result to the portrait screen right away is what starts the
        // upload.
        AppHarness.returnResult(portrait, crop);
        // The portrait screen sets its result only after saving, so a non-null result intent marks
        // the end of the upload and save.
        await("the avatar saved", () -> shadowOf(portrait).getResultIntent() != null);
        String saved = shadowOf(portrait).getResultIntent().getStringExtra("mine_portrait");
        assertTrue(saved.length() > 0);
        // The mine_portrait extra must be non-empty and equal to the portrait the server stored.
        assertEquals(saved, account(me).get("portrait").getAsString());
    }

    @Test
    public void myQrCodeNamesMe() throws Exception {
        String me = AppHarness.signIn(backend, "13800000313");
        MainActivity main = (MainActivity) AppHarness.startApp();
        EditPersonalInfoActivity editor = profileEditor(main);
        tap(editor.findViewById(R.id.rl_qr_code));
        Activity code = follow(editor);
        ImageView image = code.findViewById(R.id.qr_image_view);
        // The QR image is filled in asynchronously; decoding before a drawable is set would fail.
        await("my code", () -> image.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The bitmap's ARGB pixels are copied row by row into one int array, which
        // RGBLuminanceSource needs, binarized and decoded; MultiFormatReader throws if it finds no
        // code, failing the test.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must parse as a link of type 0 whose cUid is the signed-in user's uid.
        ScanResult scanned = ScanResult.parseQrLink(text);
        assertEquals(0, scanned.type);
        assertEquals(me, scanned.cUid);
    }
}
