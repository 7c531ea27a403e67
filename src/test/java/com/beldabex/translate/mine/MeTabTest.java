package com.beldabex.translate.mine;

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

/**
 * J21: the Me tab shows the signed-in user's phone and wallet as the server has them.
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
    }
}
