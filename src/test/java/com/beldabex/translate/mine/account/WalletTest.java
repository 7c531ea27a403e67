/*
 * Robolectric tests cover the wallet and its sub-screens against one backend per class. openWallet
 * is the shared entry point: it signs in, has the backend take a number of payments of one
 * package, starts the app (skipping the guide when it comes first) and waits until the balance and
 * four packages show. This class's own tap waits past the screens' double-tap guards and then runs
 * the main looper, so each check that follows a tap sees its effects. The tests then check
 * balances, recharge extras, flow paging, rule pricing and currency conversion, using the amounts
 * those payments produce.
 */
package com.beldabex.translate.mine.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.presenter.main.UserRepository;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.GuideActivity;
import com.beldabex.translate.R;
import com.beldabex.translate.common.RechargeActivity;
import com.beldabex.translate.widget.AppToolbar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import backend.Payments;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, opened from the Me tab: the balance and recharge packages from the backend, the
 * account flow paged 20 at a time, the charging rules, and the balance in the other currencies.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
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
    public void pointAppAtBackend() {
        AppHarness.pointAppAtBackend();
    }

    /**
     * Signs in, has the backend take n payments of a package (test code only), starts the app and
     * opens My account from the Me tab.
     */
    public static MyAccountActivity openWallet(BackendServer backend, String phone, String pId, int payments) throws Exception {
        AppHarness.signIn(backend, phone);
        for (int i = 0; i < payments; i++) {
            String order = AppHarness.result(new UserRepository().createAliPayOrder(pId)).getData();
            Payments.paid(backend, order.replaceAll(".*out_trade_no=([^&]*).*", "$1"));
        }
        Activity main = AppHarness.startApp();
        // The guide screen comes first when the pay switch is on; skipping it leads to the main
        // screen.
        if (main instanceof GuideActivity) {
            // the pay switch is on (as the wallet needs): the guide comes first
            tap(main.findViewById(R.id.tvTextSkip));
            main = follow(main);
        }
        tap(main.findViewById(R.id.me_tab));
        Activity home = main;
        // The account row may not exist or show right after the tab switch, so the wait checks
        // both.
        await("the account row", () -> home.findViewById(R.id.layoutAccount) != null
                && home.findViewById(R.id.layoutAccount).isShown());
        tap(main.findViewById(R.id.layoutAccount));
        MyAccountActivity wallet = (MyAccountActivity) follow(main);
        RecyclerView packages = wallet.findViewById(R.id.account_recharge_price_list);
        // Waiting for exactly four package rows and a non-empty balance means the wallet has
        // loaded from the backend.
        await("the wallet and packages", () -> packages.getChildCount() == 4
                && ((TextView) wallet.findViewById(R.id.account_balance_text)).length() > 0);
        return wallet;
    }

    /**
     * A tap past the screens' double-tap guards.
     */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a view's text; the view must be a TextView or the cast throws.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myAccountShowsTheBalanceAndThePickedPackageGoesToRecharge() throws Exception {
        MyAccountActivity wallet = openWallet(backend, "13800000261", "P2", 1);
        // One payment of P2 pays 50.00 and credits 55.00, which is the balance shown.
        assertEquals("55.00", text(wallet, R.id.account_balance_text));
        assertEquals("$", text(wallet, R.id.account_currency_symbol));
        List<String> texts = visibleTexts(wallet);
        assertTrue(texts.toString(), texts.containsAll(List.of("10.00", "50.00", "Pay 50.00, get 55.00", "500.00", "Top-up", "Currency exchange")));

        View recharge = wallet.findViewById(R.id.account_recharge);
        RecyclerView packages = wallet.findViewById(R.id.account_recharge_price_list);
        // The second package row is P2 at 50.00, and its id, amount and currency travel as extras
        // to the recharge screen.
        tap(packages.getChildAt(1));
        assertTrue(recharge.isEnabled());
        tap(recharge);
        Intent intent = shadowOf(wallet).getNextStartedActivityForResult().intent;
        assertEquals(RechargeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("P2", intent.getStringExtra("pId"));
        assertEquals("50.00", intent.getStringExtra("amount"));
        assertEquals("$", intent.getStringExtra("currency"));
    }

    @Test
    public void rechargeWaitsForAPickedPackage() throws Exception {
        MyAccountActivity wallet = openWallet(backend, "13800000262", "P1", 0);
        View recharge = wallet.findViewById(R.id.account_recharge);
        // With no package picked, recharge is disabled and tapping it starts nothing.
        assertFalse(recharge.isEnabled());
        tap(recharge);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        RecyclerView packages = wallet.findViewById(R.id.account_recharge_price_list);
        tap(packages.getChildAt(0));
        assertTrue(recharge.isEnabled());
        // Tapping the picked package again unpicks it and disables recharge again.
        tap(packages.getChildAt(0));
        assertFalse(recharge.isEnabled());
    }

    @Test
    public void accountDetailsPagesTheFlowTwentyAtATime() throws Exception {
        // 25 payments of the 10.00 package give a balance of 250.00 and 25 flow entries: 20 on the
        // first page and 5 on the second.
        MyAccountActivity wallet = openWallet(backend, "13800000263", "P1", 25);
        tap(((AppToolbar) wallet.findViewById(R.id.my_account_toolbar)).getExtraTextView());
        Activity details = follow(wallet);
        assertEquals("Balance $250.00", text(details, R.id.account_balance_text));
        RecyclerView flows = details.findViewById(R.id.account_flow_recyclerview);
        await("the first page", () -> flows.getAdapter().getItemCount() == 20);
        List<String> texts = visibleTexts(details);
        assertTrue(texts.toString(), texts.containsAll(List.of("Top-up", "+$10.00")));

        flows.scrollToPosition(19);
        pullUp(details.findViewById(R.id.account_flow_refresh_layout));
        await("the second page", () -> flows.getAdapter().getItemCount() == 25);
        // A third pull finds no more entries, so after a second of idling the count must still be
        // 25.
        pullUp(details.findViewById(R.id.account_flow_refresh_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(25, flows.getAdapter().getItemCount());
    }

    /**
     * Drags the list up past its end and lets go, which asks for more.
     */
    private static void pullUp(View refresh) {
        // Idles first so the list is laid out before the drag. It presses 20 px above the bottom,
        // moves up 25 px every 10 ms for ten steps, and lifts 250 px above the start at 120 ms.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float from = refresh.getHeight() - 20;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from - i * 25, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, from - 250, 0));
    }

    @Test
    public void accountingRulesListTheBackendsRules() throws Exception {
        MyAccountActivity wallet = openWallet(backend, "13800000264", "P1", 0);
        tap(wallet.findViewById(R.id.accounting_rules));
        Activity rules = follow(wallet);
        RecyclerView list = rules.findViewById(R.id.rules_list);
        await("the rules", () -> list.getAdapter().getItemCount() > 0);
        // every ordered pair of the backend's 7 languages; levels below 3 are left out
        assertEquals(42, list.getAdapter().getItemCount());
        List<String> texts = visibleTexts(rules);
        // Prices of 0.15 and 0.20 show, while 0.10 must not.
        assertTrue(texts.toString(), texts.containsAll(List.of("$0.15", "$0.20")));
        assertFalse(texts.toString(), texts.contains("$0.10"));
        assertEquals("Minute per message", text(rules, R.id.type_one_unit_text));
    }

    @Test
    public void currencyExchangeShowsTheBalanceInTheOtherCurrencies() throws Exception {
        MyAccountActivity wallet = openWallet(backend, "13800000265", "P2", 1);
        tap(wallet.findViewById(R.id.currency_exchange));
        Activity exchange = follow(wallet);
        await("the wallets", () -> text(exchange, R.id.account_translation_amount).length() > 0);
        assertEquals("$55.00", text(exchange, R.id.account_translation_amount));
        // 55.00 dollars shows as 390.50 yuan, which is 55 × 7.1.
        assertEquals("¥390.50", text(exchange, R.id.account_translation_target_amount));

        tap(exchange.findViewById(R.id.account_translation_target_currency));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0)).setValue(1);
        tap(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("3", text(exchange, R.id.account_translation_target_currency));
        assertEquals("Rp852500.00", text(exchange, R.id.account_translation_target_amount));

        tap(exchange.findViewById(R.id.currency_exchange_button));
        // Confirms the exchange with the dialog's right button; the screen should then finish with
        // RESULT_OK.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        await("the screen closing", exchange::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(exchange).getResultCode());
    }
}
