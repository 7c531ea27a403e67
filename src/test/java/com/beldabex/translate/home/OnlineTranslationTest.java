/*
 * Drives the online-translator screens through taps and dialogs against one backend that is
 * started before the class and stopped after it. Translator state is changed from outside through
 * the backend's stub routes, which take a translator offline or online, answer a call or take an
 * order. The helpers openList, row and hire wrap the repeated list steps. Each test signs in with
 * its own phone number.
 */
package com.beldabex.translate.home;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.mine.account.MyAccountActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.home.TranslateSteps.addTranslator;
import static com.beldabex.translate.home.TranslateSteps.call;
import static com.beldabex.translate.home.TranslateSteps.close;
import static com.beldabex.translate.home.TranslateSteps.closeInto;
import static com.beldabex.translate.home.TranslateSteps.dialogWith;
import static com.beldabex.translate.home.TranslateSteps.layOut;
import static com.beldabex.translate.home.TranslateSteps.opened;
import static com.beldabex.translate.home.TranslateSteps.payTopUp;
import static com.beldabex.translate.home.TranslateSteps.started;
import static com.beldabex.translate.home.TranslateSteps.startSignedIn;
import static com.beldabex.translate.home.TranslateSteps.tap;
import static com.beldabex.translate.home.TranslateSteps.waitingOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Hiring an online translator from the home tab: the recommended list, a call refused for a
 * low wallet and for a translator gone offline, a call answered and cancelled; a seek order posted,
 * cancelled, and taken by a translator.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineTranslationTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @After
    public void closeScreens() {
        // JUnit runs this after every test, even a failing one, so screens a test left open are
        // destroyed before the next test starts.
        TranslateSteps.closeAll();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opens the translator list from the home tab's online button. */
    private static OnlineTranslationActivity openList(MainActivity main) throws InterruptedException {
        tap(main.findViewById(R.id.online_layout));
        OnlineTranslationActivity list = opened(main, OnlineTranslationActivity.class);
        // The list counts as loaded only once a row starting with "Robot" appears, so openList
        // waits until such a row shows.
        await("the translators", () -> row(list, "Robot") != null);
        return list;
    }

    /** The list row showing a translator whose name starts so, or null. */
    private static View row(OnlineTranslationActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows exist as child views only after measure and layout; without this step getChildCount
        // stays zero and every lookup returns null.
        layOut(list);
        // Only rows laid out within the 1080 by 1920 area are checked. Matching is by prefix, so
        // "Lena" also matches a longer name that begins so, and the first such row wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.name);
            if (shown != null && shown.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the translator's row and agrees to call it. */
    private static void hire(OnlineTranslationActivity screen, String name) throws InterruptedException {
        tap(row(screen, name));
        // The confirm dialog is the latest showing dialog with a tv_right view, and its right
        // button agrees to the call.
        tap(dialogWith(R.id.tv_right).findViewById(R.id.tv_right));
    }

    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void callsATranslatorAfterTopUpAndCancelsTheService() throws Exception {
        // The translator is added before sign-in, so the first list opened already shows her row.
        String tid = addTranslator(backend, "13900001301", "Lena");
        MainActivity main = startSignedIn(backend, "13800001301");
        OnlineTranslationActivity list = openList(main);
        assertTrue(row(list, "Lena") != null);

        hire(list, "Lena");
        Dialog lowWallet = dialogWith(R.id.tv_right);
        // With the wallet not yet topped up, the call is refused with this dialog, and its right
        // button leads to the account screen.
        assertEquals("Your balance is low", dialogText(lowWallet));
        tap(lowWallet.findViewById(R.id.tv_right));
        started(MyAccountActivity.class);

        payTopUp(backend);
        // online=0 is set from the backend side while the open list still shows her row, so the
        // next hire meets the no-translator case.
        call(backend, "POST", "stub/translator/online?tid=" + tid + "&online=0");
        hire(list, "Lena");
        Dialog idle = dialogWith(R.id.tv_right);
        assertEquals("No translator is free right now", dialogText(idle));
        tap(idle.findViewById(R.id.tv_right));
        // await polls until the refreshed list no longer has her row.
        await("the list without her", () -> row(list, "Lena") == null);

        call(backend, "POST", "stub/translator/online?tid=" + tid + "&online=1");
        // The old list is closed and a fresh one opened, so her online state is read again.
        close(list);
        OnlineTranslationActivity again = openList(main);
        hire(again, "Lena");
        await("the call connected", () -> "Translator connected".equals(ShadowToast.getTextOfLatestToast()));
        // Hiring finishes the list screen; closeInto hands its result back to MainActivity before
        // the translator answers.
        closeInto(again);
        // The order id is read from the translator's waiting orders, and accept=1 answers the call
        // as the translator would.
        call(backend, "POST", "stub/translator/answer?tid=" + tid + "&orderId=" + waitingOrder(backend, tid) + "&accept=1");

        OnlineTranslationActivity inService = openList(main);
        View cancel = inService.findViewById(R.id.cancelButton);
        // The reopened list shows the cancel button only while the service is active. Cancelling
        // and confirming hides it again.
        await("the service shown", () -> cancel.getVisibility() == View.VISIBLE);
        tap(cancel);
        tap(dialogWith(R.id.tv_right).findViewById(R.id.tv_right));
        await("the service ended", () -> cancel.getVisibility() == View.GONE);
        // Order ids start with O, so no "id":"O in the translator's orders means the cancelled
        // order is gone.
        assertFalse(call(backend, "GET", "stub/translator/orders?tid=" + tid).contains("\"id\":\"O"));
    }

    /** Submits the seek dialog as it opens (the levels from 3 up); returns the waiting screen. */
    private static SeekForTranslatorActivity seek(OnlineTranslationActivity list) throws InterruptedException {
        View button = list.findViewById(R.id.seekButton);
        await("the seek button", () -> button.getVisibility() == View.VISIBLE);
        tap(button);
        // The seek dialog is found by its recycleview. Confirming it unchanged keeps its preset
        // levels.
        Dialog dialog = dialogWith(R.id.recycleview);
        tap(dialog.findViewById(R.id.confirm));
        SeekForTranslatorActivity waiting = opened(list, SeekForTranslatorActivity.class);
        View cancel = waiting.findViewById(R.id.cancelLayout);
        // The cancel area shows only after the order is posted, so its visibility marks the end of
        // posting.
        await("the order posted", () -> cancel.getVisibility() == View.VISIBLE);
        return waiting;
    }

    @Test
    public void seekOrderIsCancelledOrTakenByATranslator() throws Exception {
        MainActivity main = startSignedIn(backend, "13800001302");
        payTopUp(backend);
        OnlineTranslationActivity list = openList(main);

        SeekForTranslatorActivity waiting = seek(list);
        assertTrue(((TextView) waiting.findViewById(R.id.routeText)).getText().toString().contains("⇋"));
        tap(waiting.findViewById(R.id.cancelLayout));
        tap(dialogWith(R.id.tv_right).findViewById(R.id.tv_right));
        // The default of true means a missing isSeek extra fails the check; only an explicit false
        // passes.
        assertFalse(closeInto(waiting).getBooleanExtra("isSeek", true));
        close(list);

        String tid = addTranslator(backend, "13900001302", "Mira");
        OnlineTranslationActivity again = openList(main);
        SeekForTranslatorActivity taken = seek(again);
        // The translator takes the posted seek order from the backend side, and the app then shows
        // a notice with her name.
        call(backend, "POST", "stub/translator/take?tid=" + tid + "&orderId=" + waitingOrder(backend, tid));
        Dialog notice = dialogWith(R.id.tv_nike);
        assertEquals("Mira", ((TextView) notice.findViewById(R.id.tv_nike)).getText().toString());
        tap(notice.findViewById(R.id.confirm));
        // isGrab defaults to false here, so only an explicit true passes. The list screen that
        // opened the seek must be finishing too.
        assertTrue(closeInto(taken).getBooleanExtra("isGrab", false));
        assertTrue(again.isFinishing());
        TextView served = TranslateSteps.home(main).getView().findViewById(R.id.countdown_text);
        String counting = main.getString(R.string.limit_time_text1);
        // The home countdown text starting with limit_time_text1 marks the chat with the hired
        // translator.
        await("the home chat with the translator", () -> served.getText().toString().startsWith(counting));
    }
}
