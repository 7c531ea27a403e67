package com.beldabex.translate.mine;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.tap;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab shows the signed-in user's phone and wallet as the server has them; a pull on it
 * refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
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
    public void theMeTabShowsMyPhoneAndWallet() {
        AppHarness.pointAppAtBackend();
        AppHarness.signIn(backend, "13800000301");
        MainActivity main = (MainActivity) AppHarness.startApp();
        tap(main.findViewById(R.id.me_tab));
        // a new account's wallet holds nothing, in US dollars (currency code 1)
        await("my profile", () -> visibleTexts(main).containsAll(java.util.Arrays.asList(
                "Phone：+86 13800000301", "Wallet $0.00")));

        // the pull is taken up (it starts the spinner whose end asks for the reload; Robolectric
        // does not run that view animation)
        SwipeRefreshLayout pull = main.findViewById(R.id.refreshLayoutMine);
        pullDown(pull);
        assertTrue(pull.isRefreshing());
    }

    /** A finger dragging the page down from its top half. */
    private static void pullDown(View view) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() * 0.2f, 0));
        for (float f = 0.3f; f <= 0.9f; f += 0.1f) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, view.getHeight() * f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, view.getHeight() * 0.9f, 0));
    }
}
