/*
 * Tests the recharge flow from My account against the test backend. openRecharge opens the wallet
 * through WalletTest, picks the second price package and waits for three payment modes to appear.
 * A card payment goes through payByCard into PayPalPayActivity, whose JavaScript bridge the tests
 * call directly in place of the web page. returnResult then hands each finished screen's result
 * one level back, from the page to recharge and from recharge to the wallet. wechatAnswers sends a
 * WeChat pay response through the SDK's message channel to the app's callback screen.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.presenter.main.UserRepository;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.mine.PayPalPayActivity;
import com.beldabex.translate.mine.account.MyAccountActivity;
import com.beldabex.translate.mine.account.WalletTest;
import com.beldabex.translate.widget.AppToolbar;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.Payments;

import static com.beldabex.translate.AppHarness.await;
import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.result;
import static com.beldabex.translate.mine.account.WalletTest.tap;
import static com.beldabex.translate.mine.account.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge from My account: the payment modes from the backend, then WeChat Pay, Alipay or
 * card (the backend's order, then the PayPal page). The payment stand-ins answer unpaid, so the
 * balance stays; only test code has a payment taken, and then the wallet reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Shared by all tests of the class: started once before them and stopped after them.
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

    /**
     * Runs before each test, so each test's app talks to the class's backend.
     */
    @Before
    public void pointAppAtBackend() {
        AppHarness.pointAppAtBackend();
    }

    /**
     * Set by openRecharge for the current test; the card test later hands the recharge result back
     * to it and reads its balance.
     */
    private MyAccountActivity wallet;

    /**
     * My account with nothing paid yet, its 50-dollar package picked, and the recharge screen
     * that opens once its modes have loaded.
     */
    private RechargeActivity openRecharge(String phone) throws Exception {
        wallet = WalletTest.openWallet(backend, phone, "P1", 0);
        // Child 1 is the second package in the list, the 50-dollar one: the card page later shows
        // "$50.00".
        tap(((RecyclerView) wallet.findViewById(R.id.account_recharge_price_list)).getChildAt(1));
        tap(wallet.findViewById(R.id.account_recharge));
        RechargeActivity recharge = (RechargeActivity) follow(wallet);
        RecyclerView modes = recharge.findViewById(R.id.recycle_view);
        // The three children are the three modes asserted later. Tapping before they exist would
        // make getChildAt return null.
        await("the payment modes", () -> modes.getChildCount() == 3);
        return recharge;
    }

    /**
     * The tests treat index 1 as Alipay and index 2 as the bank card, whose selection shows
     * bank_card_layout.
     */
    private static View mode(Activity recharge, int index) {
        return ((RecyclerView) recharge.findViewById(R.id.recycle_view)).getChildAt(index);
    }

    private static PayPalPayActivity payByCard(RechargeActivity recharge) throws Exception {
        tap(mode(recharge, 2));
        assertTrue(recharge.findViewById(R.id.bank_card_layout).isShown());
        tap(recharge.findViewById(R.id.pay_option_button));
        // The card page starts only after the backend answers with an order, so the test polls.
        // peekNextStartedActivity leaves the intent in place for follow to consume.
        await("the card page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (PayPalPayActivity) follow(recharge);
    }

    private static PayPalPayActivity.PayPalJsBridge pageBridge(PayPalPayActivity page) {
        WebView web = page.findViewById(R.id.webView);
        // The page's JavaScript reaches the app through the object the WebView exposes as "obj".
        // Calling it here plays the page's PayPal callbacks without running the page.
        return (PayPalPayActivity.PayPalJsBridge) shadowOf(web).getJavascriptInterface("obj");
    }

    /**
     * Hands a finished screen's result back to the screen that started it, as Android does.
     */
    private static void returnResult(Activity from, Activity to) {
        // Robolectric delivers no result on its own. receiveResult feeds the finished screen's
        // intent, result code and data to the screen that started it, and idling the main looper
        // runs whatever that handling posted.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aCardTopUpTheTestHasPaidReloadsTheWallet() throws Exception {
        RechargeActivity recharge = openRecharge("13800000271");
        assertEquals("0.00", text(wallet, R.id.account_balance_text));
        List<String> texts = AppHarness.visibleTexts(recharge);
        assertTrue(texts.toString(), texts.containsAll(List.of("WeChat Pay", "Alipay", "Bank card", "$", "50.00")));

        PayPalPayActivity page = payByCard(recharge);
        assertEquals("$50.00", text(page, R.id.titleText));
        WebView web = page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/paypal/index.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset throws if paypal/index.html is not packaged, so this checks the page
        // the WebView loads exists.
        page.getAssets().open("paypal/index.html").close();

        // PayPal takes the payment (test code only): the backend's order is paid, the page approves
        Payments.paid(backend, page.getIntent().getStringExtra("orderId"));
        pageBridge(page).onApproveSuccess();
        assertEquals("Top-up done", ShadowToast.getTextOfLatestToast());
        returnResult(page, recharge);
        // After a successful top-up the recharge screen finishes, so its result can be handed back
        // to the wallet next.
        assertTrue(recharge.isFinishing());
        returnResult(recharge, wallet);
        // The reload is asynchronous, hence the wait. The balance goes from 0.00 to 55.00 after
        // the 50-dollar package, the amount the backend credits.
        await("the reloaded wallet", () -> text(wallet, R.id.account_balance_text).equals("55.00"));
    }

    @Test
    public void weChatAndAlipayAnswerUnpaidSoTheBalanceStays() throws Exception {
        RechargeActivity recharge = openRecharge("13800000272");
        View pay = recharge.findViewById(R.id.pay_option_button);
        // WeChat Pay comes preselected; this device has no WeChat to take the order
        tap(pay);
        // The failure arrives asynchronously, hence the wait rather than an immediate check.
        await("the WeChat answer", () -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the latest toast, so the Alipay wait below cannot pass on the WeChat toast.
        ShadowToast.reset();
        tap(mode(recharge, 1));
        assertFalse(recharge.findViewById(R.id.bank_card_layout).isShown());
        tap(pay);
        await("the Alipay answer", () -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(recharge.isFinishing());
        // Read from the backend through UserRepository rather than from the screen, so this checks
        // that nothing was credited on the server.
        assertEquals("0.00", result(new UserRepository().getWalletList()).getData().get(0).totalAmount);
    }

    @Test
    public void cancelledOrFailedPaymentsLeaveTheRechargeOpen() throws Exception {
        RechargeActivity recharge = openRecharge("13800000273");
        // WeChat answers that the user backed out of the payment
        wechatAnswers(recharge, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());

        PayPalPayActivity page = payByCard(recharge);
        // A failed approval shows a toast but leaves the page open. The back icon below is what
        // finishes it.
        pageBridge(page).onApproveFailure("declined");
        assertEquals("Top-up failed", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        tap(((AppToolbar) page.findViewById(R.id.payPalToolbar)).getBackIcon());
        assertTrue(page.isFinishing());
        returnResult(page, recharge);
        assertFalse(recharge.isFinishing());
        // Without a result intent the wallet gets nothing back from this recharge.
        assertNull(shadowOf(recharge).getResultIntent());
    }

    /**
     * Plays the WeChat app answering a payment: its SDK sends the outcome to the app's callback
     * activity, which Android then starts.
     */
    private static void wechatAnswers(Activity from, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // toBundle writes the error code and the other response fields in the layout the SDK reads
        // back on the receiving side.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = from.getPackageName();
        // The SDK delivers pay responses to the wxapi.WXPayEntryActivity class under the app's
        // package, so the target is built from the app's own package name.
        args.targetClassName = from.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        // Fails the test if the SDK did not send the message.
        assertTrue(MMessageActV2.send(from, args));
        // follow takes the callback screen the send started. It finishes once it has handled the
        // response.
        assertTrue(follow(from).isFinishing());
    }
}
