/*
 * Exercises the home tab's face-to-face translation through the real screens, with one backend for
 * the class. The cloud recogniser is replaced per test through NativeNui.service, and the
 * microphone is fed through ShadowAudioRecord's source; both are reset after every test. The
 * helpers read the chat list by walking each laid-out row's visible TextViews, so a row becomes
 * the texts it shows. Typing goes through the input dialog, and speaking is done with a timed
 * touch on a record button. The last test starts the app without a sign-in to check the first-run
 * guide.
 */
package com.beldabex.translate.main.message;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.idst.nui.NativeNui;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.widget.WheelView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.home.TranslateSteps.call;
import static com.beldabex.translate.home.TranslateSteps.dialogWith;
import static com.beldabex.translate.home.TranslateSteps.home;
import static com.beldabex.translate.home.TranslateSteps.layOut;
import static com.beldabex.translate.home.TranslateSteps.startSignedIn;
import static com.beldabex.translate.home.TranslateSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Face-to-face translation on the home tab: typed and spoken text translated by the robot
 * translator into the list, the language pair picker, the long-press actions and the coach marks.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTranslateTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void noSpeechService() {
        // Clearing both after each test keeps one test's recogniser and audio from reaching the
        // next.
        NativeNui.service = null;
        ShadowAudioRecord.clearSource();
    }

    /** The home tab once its delayed set-up (list, input sheet, recorder) has run and the pair shows. */
    private static View homeTab(MainActivity main) {
        View root = home(main).getView();
        // The tab's set-up is posted with a delay, so the main looper is moved on 200 ms before
        // waiting for the left label to fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await("the language pair", () -> ((TextView) root.findViewById(R.id.left_lang_label)).getText().length() > 0);
        return root;
    }

    private static void type(View root, String text) throws InterruptedException {
        tap(root.findViewById(R.id.tv_input));
        // Tapping the input bar opens a dialog holding the edit field.
        EditText edit = dialogWith(R.id.edit).findViewById(R.id.edit);
        edit.setText(text);
        // IME_ACTION_SEND submits the text as the keyboard's send key would, and the idle that
        // follows runs the work it posts.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown in the message list, row by row. */
    private static List<String> rows(View root) {
        RecyclerView list = root.findViewById(R.id.chat_list);
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes its visible texts in view-tree order joined with "|"; a row showing
            // a and then b gives "a|b".
            texts.add(String.join("|", shown(list.getChildAt(i), new ArrayList<>())));
        }
        return texts;
    }

    private static List<String> shown(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children, so only what the
        // user sees counts.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty TextViews are left out, so blank labels add nothing to the joined row.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void awaitRows(View root, String what, int count) {
        await(what, () -> {
            // Each poll first moves the main looper on by 600 ms, so posted and delayed work runs
            // before the rows are counted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return rows(root).size() == count;
        });
    }

    @Test
    public void typedTextIsTranslatedIntoTheListAndEmptyTextIsNotSent() throws Exception {
        View root = homeTab(startSignedIn(backend, "13800001201"));
        assertEquals("English (United States)", ((TextView) root.findViewById(R.id.left_lang_label)).getText().toString());

        type(root, "");
        // A full second of looper time passes after the empty submission, and the list must still
        // have no rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, rows(root).size());

        type(root, "good morning");
        await("the translation", () -> rows(root).toString().contains("早上好"));
        assertEquals(1, rows(root).size());
        // The typed text and its translation must share one row, not appear as two.
        assertTrue(rows(root).get(0), rows(root).get(0).contains("good morning"));
    }

    /** 16 kHz mono 16-bit PCM a speaker gives the recorder, then silence. */
    private static void speak(byte[] clip) {
        int[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
                try {
                    // Sleeps for the real time these bytes last at 32000 bytes a second (16 kHz,
                    // mono, 16-bit); a 3200-byte read waits 100 ms, so recording runs at its
                    // natural pace.
                    Thread.sleep(size * 1000L / 32000);
                } catch (InterruptedException e) {
                    return -1;
                }
                for (int i = 0; i < size; i++) {
                    // The at counter carries the clip position across reads. Once the clip runs
                    // out, zeros (silence) fill the rest.
                    audio[offset + i] = at[0] < clip.length ? clip[at[0]++] : 0;
                }
                // Every uninterrupted read reports the full size requested, so the recorder does
                // not see an end of stream.
                return size;
            }
        });
    }

    /** Holds the button for a second and a half and lets go, then waits for the recogniser. */
    private static void holdToTalk(View root, int button) throws InterruptedException {
        View recorder = root.findViewById(button);
        long down = SystemClock.uptimeMillis();
        // The press is stamped at down and the release at down + 1500, so event time shows a 1.5 s
        // hold. The real sleep and the looper advance give the audio source the same span.
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, down + 1500, MotionEvent.ACTION_UP, 10, 10, 0));
        View hint = root.findViewById(R.id.hint_panel);
        // The hint panel turning GONE marks the recogniser's answer. The looper moves 100 ms on
        // each poll so that result is delivered.
        await("the recogniser's answer", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return hint.getVisibility() == View.GONE;
        });
    }

    @Test
    public void spokenTextIsTranslatedAndNothingRecognisedSendsNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 12800 bytes are 6400 samples, 0.4 s at 16 kHz, of a sine with amplitude 8000, written
        // low byte first.
        byte[] clip = new byte[12800];
        for (int i = 0; i < clip.length; i += 2) {
            short sample = (short) (8000 * Math.sin(i / 9.0));
            clip[i] = (byte) sample;
            clip[i + 1] = (byte) (sample >> 8);
        }
        // the cloud service as this test knows it: it recognises this one clip
        NativeNui.service = pcm -> {
            // Steps through the recorded PCM two bytes at a time, on sample boundaries, and
            // answers "good morning" only where the whole clip appears; any other audio gives an
            // empty text.
            for (int i = 0; i + clip.length <= pcm.length; i += 2) {
                if (Arrays.equals(Arrays.copyOfRange(pcm, i, i + clip.length), clip)) {
                    return "good morning";
                }
            }
            return "";
        };
        View root = homeTab(startSignedIn(backend, "13800001202"));

        // An empty clip records only silence, so the recogniser returns "" and no row may appear.
        speak(new byte[0]);
        holdToTalk(root, R.id.left_record_button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("nothing recognised, nothing sent", 0, rows(root).size());

        // With the clip in the audio, the recognised text is sent and translated into exactly one
        // row.
        speak(clip);
        holdToTalk(root, R.id.left_record_button);
        await("the voice row translated", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return rows(root).toString().contains("早上好");
        });
        assertEquals(1, rows(root).size());
    }

    @Test
    public void languagePairPickerSwapsTheLanguages() throws Exception {
        View root = homeTab(startSignedIn(backend, "13800001203"));
        TextView left = root.findViewById(R.id.left_lang_label);
        TextView right = root.findViewById(R.id.right_lang_label);
        assertEquals("English (United States)", left.getText().toString());
        assertEquals("Chinese (China)", right.getText().toString());

        tap(root.findViewById(R.id.language_layout));
        // The picker dialog is found by its first wheel, and pick scrolls each wheel to the wanted
        // index.
        Dialog picker = dialogWith(R.id.wheelview1);
        // the table lists Chinese first, then English
        pick(picker.findViewById(R.id.wheelview1), 0);
        // Index 0 on the left wheel and 1 on the right give Chinese then English, the reverse of
        // the starting pair.
        pick(picker.findViewById(R.id.wheelview2), 1);
        tap(picker.findViewById(R.id.confirm));

        assertEquals("Chinese (China)", left.getText().toString());
        assertEquals("English (United States)", right.getText().toString());
        // The left record button's label follows the left language.
        assertEquals("讲中文", ((TextView) root.findViewById(R.id.left_record_button)).getText().toString());
        // The swap is also kept in the session's language options, in left-then-right order.
        List<NativeLanguageBean> pair = SessionLocator.getInstance().getAuthSession().getLanguageOptions();
        assertEquals("zh_CN", pair.get(0).getCode());
        assertEquals("en_US", pair.get(1).getCode());
    }

    /** Scrolls a wheel to the item and lets go, as a finger does. */
    private static void pick(WheelView wheel, int item) {
        layOut(wheel);
        // A row counts as a fifth of the wheel's measured height, so item 1 scrolls one fifth down
        // and item 0 stays at the top.
        int row = wheel.getMeasuredHeight() / 5;
        wheel.scrollTo(0, item * row);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, like a finger lifting after a drag. The 200 ms idle lets the
        // wheel settle on the item.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Long-presses a row's bubble and returns the action popup. */
    private static PopupWindow longPress(View root, int row) {
        RecyclerView list = root.findViewById(R.id.chat_list);
        layOut(list);
        View item = list.getChildAt(row);
        // isShown picks whichever bubble is visible: the outgoing one for the user's own rows,
        // otherwise the incoming one.
        View bubble = item.findViewById(R.id.outgoingContent).isShown()
                ? item.findViewById(R.id.outgoingContent) : item.findViewById(R.id.incomingContent);
        bubble.performLongClick();
        // The popup is read as the latest one shown, so each long press must come just before the
        // tap on its action.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the primary clip's first item as text; both the copy and the share steps put their
        // result there.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void longPressCopiesSharesRecallsAndClears() throws Exception {
        View root = homeTab(startSignedIn(backend, "13800001204"));
        type(root, "hello");
        await("the first translation", () -> rows(root).toString().contains("你好"));
        type(root, "good morning");
        await("the second translation", () -> rows(root).toString().contains("早上好"));

        tap(longPress(root, 1).getContentView().findViewById(R.id.tv_copy));
        // Row 1 is the second message, and copy gives its translation with the target code in
        // square brackets in front.
        assertEquals("[zh_CN] 早上好", clipboard());

        // Here tv_delete opens the share dialog, and tapping its dialog_cancel button leaves the
        // share link on the clipboard.
        tap(longPress(root, 1).getContentView().findViewById(R.id.tv_delete));
        Dialog share = dialogWith(R.id.dialog_cancel);
        tap(share.findViewById(R.id.dialog_cancel));
        String link = clipboard();
        assertTrue(link, link.startsWith(backend.baseUrl() + "share/translation?id="));
        // The link is fetched relative to the backend base URL, and the page must carry both the
        // original and the translation.
        String page = call(backend, "GET", link.substring(backend.baseUrl().length()));
        assertTrue(page, page.contains("good morning") && page.contains("早上好"));

        tap(longPress(root, 0).getContentView().findViewById(R.id.tv_recall));
        tap(dialogWith(R.id.tv_right).findViewById(R.id.tv_right));
        // After recalling row 0, the first message, one row remains, and it is the later "good
        // morning" row.
        awaitRows(root, "the recalled row gone", 1);
        assertTrue(rows(root).get(0).contains("good morning"));

        // tv_resend on the remaining row, once confirmed, empties the whole list.
        tap(longPress(root, 0).getContentView().findViewById(R.id.tv_resend));
        tap(dialogWith(R.id.tv_right).findViewById(R.id.tv_right));
        await("the history cleared", () -> rows(root).isEmpty());
    }

    @Test
    public void coachMarksShowOnTheFirstRunOnly() throws Exception {
        MainActivity main = (MainActivity) AppHarness.startApp();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The app is started without a sign-in, and the guide is expected as a second child laid
        // over the content view.
        assertEquals("the guide over the screen", 2, content.getChildCount());
        View guide = content.getChildAt(1);
        int pages = 0;
        // Each click moves the guide one page on. The loop ends once the guide is detached from
        // its parent, after five pages.
        while (guide.getParent() != null) {
            guide.performClick();
            pages++;
        }
        assertEquals(5, pages);

        // A second MainActivity started in the same test adds no overlay, because the guide has
        // already been seen, and it stays open.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
        assertFalse(again.isFinishing());
    }
}
