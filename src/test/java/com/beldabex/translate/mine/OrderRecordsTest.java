/*
 * Checks the order records screen opened from the Me tab, against a backend started once for the
 * class with a translator and a funded app user. Orders are created through the app's
 * TranslateApi. Backend stub calls then finish them, or the API cancels them. The test reads the
 * three TranslateOrderFragment lists by position, pulls one to refresh, and opens a finished order
 * to rate its translator. TranslateSteps.closeAll runs after each test to close the screens it
 * opened.
 */
package com.beldabex.translate.mine;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.net.TranslateApi;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.home.TranslateSteps;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.mine.fragment.TranslateOrderFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import io.reactivex.schedulers.Schedulers;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.result;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static com.beldabex.translate.home.TranslateSteps.addTranslator;
import static com.beldabex.translate.home.TranslateSteps.call;
import static com.beldabex.translate.home.TranslateSteps.layOut;
import static com.beldabex.translate.home.TranslateSteps.opened;
import static com.beldabex.translate.home.TranslateSteps.payTopUp;
import static com.beldabex.translate.home.TranslateSteps.started;
import static com.beldabex.translate.home.TranslateSteps.startSignedIn;
import static com.beldabex.translate.home.TranslateSteps.tap;
import static com.beldabex.translate.home.TranslateSteps.waitingOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order records from the Me tab: the tabs of finished, open and cancelled orders, pulled to
 * refresh, an order's detail and rating its translator.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRecordsTest {
    /**
     * Shared by the whole class, so the translator and users created by a test stay on it until
     * stopBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @After
    public void closeScreens() {
        // Runs after each test, even a failed one, so its screens do not carry into the next test.
        TranslateSteps.closeAll();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Calls the translator for the face-to-face chat through the app's API; returns the order id. */
    private static String callTranslator(String tid) throws Exception {
        TranslateApi api = FrameBusManager.getInstance().getApiClient().getTranslateApi();
        // subscribeOn(io) keeps the network call off the main thread while result waits for it.
        // The order id then comes from the backend's waiting order for the translator, not from
        // the reply.
        assertTrue(result(api.createOrder(null, tid, "en_US", "zh_CN", 0).subscribeOn(Schedulers.io())).isSuccess());
        return waitingOrder(backend, tid);
    }

    private static RecyclerView tab(ExpenseRecordActivity records, int index) {
        List<Fragment> tabs = new ArrayList<>();
        // Keeps only the TranslateOrderFragment instances, in the fragment manager's order. The
        // test treats index 0 as finished, 1 as open and 2 as cancelled.
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TranslateOrderFragment) {
                tabs.add(fragment);
            }
        }
        RecyclerView list = tabs.get(index).getView().findViewById(R.id.recycler_view);
        // Laid out before returning, so getChildCount and getChildAt reflect the adapter's rows.
        layOut(list);
        return list;
    }

    /** Pulls the tab's list down from the top and lets go. */
    private static void pullDown(ExpenseRecordActivity records, int index) {
        // The list's parent is taken as the pull-to-refresh layout that receives the drag.
        View refresh = (View) tab(records, index).getParent();
        layOut(refresh);
        long t = SystemClock.uptimeMillis();
        // Down at y 50, then moves to 100 and 900 before lifting at 900: a drag long enough to
        // trigger a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
        // Advances the main looper by a second so the refresh's delayed main-thread work runs
        // before the test waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void ordersShowByTabRefreshOpenTheirDetailAndTheTranslatorIsRated() throws Exception {
        String tid = addTranslator(backend, "13900002801", "Olga");
        MainActivity main = startSignedIn(backend, "13800002801");
        // The top-up comes before any order, so the calls below can be paid.
        payTopUp(backend);
        String finished = callTranslator(tid);
        // The translator accepts and then finishes, so the first order belongs in the finished
        // tab.
        call(backend, "POST", "stub/translator/answer?tid=" + tid + "&orderId=" + finished + "&accept=1");
        call(backend, "POST", "stub/translator/finish?tid=" + tid + "&orderId=" + finished);

        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutExpense));
        ExpenseRecordActivity records = started(ExpenseRecordActivity.class);
        await("the finished order", () -> tab(records, 0).getChildCount() == 1);
        assertTrue(visibleTexts(tab(records, 0).getChildAt(0)).contains("Olga"));
        // At this point the open and cancelled tabs must both be empty.
        assertEquals(0, tab(records, 1).getChildCount());
        assertEquals(0, tab(records, 2).getChildCount());

        // This order is cancelled after the records screen has loaded, so it can appear in tab 2
        // only after the pull refreshes that list.
        String withdrawn = callTranslator(tid);
        assertTrue(result(FrameBusManager.getInstance().getApiClient().getTranslateApi()
                .cancelOrder(withdrawn).subscribeOn(Schedulers.io())).isSuccess());
        pullDown(records, 2);
        await("the cancelled order after a refresh", () -> tab(records, 2).getChildCount() == 1);

        tap(tab(records, 0).getChildAt(0));
        ExpenseDetailActivity detail = opened(records, ExpenseDetailActivity.class);
        View submit = detail.findViewById(R.id.btn_submit);
        await("the order's detail", () -> visibleTexts(detail).contains("Olga") && submit.getVisibility() == View.VISIBLE);
        // Submit is visible but disabled until a rating is given.
        assertTrue(!submit.isEnabled());
        RatingBar stars = detail.findViewById(R.id.rbr_score);
        stars.setRating(4);
        RecyclerView tags = detail.findViewById(R.id.rcyc_evaluate);
        layOut(tags);
        // The first evaluation tag must read "Accurate"; tapping it selects it along with the four
        // stars.
        assertEquals("Accurate", visibleTexts(tags.getChildAt(0)).get(0));
        tap(tags.getChildAt(0));
        tap(submit);
        // After submitting, the button is hidden and the stars become a read-only indicator that
        // keeps the rating of 4.
        await("the rating kept", () -> submit.getVisibility() == View.GONE);
        assertTrue(stars.isIndicator());
        assertEquals(4f, stars.getRating(), 0f);
    }
}
