/*
 * Drives the signed-in app from the Me tab into settings, checks three of its rows against the
 * URLs their web screens load, then tries each of the product page's share options. `page` taps a
 * settings row and takes the screen that tap started through AppHarness.follow. `loaded` reads the
 * last URL that screen's WebView was told to load. `share` opens the toolbar's option dialog and
 * taps one entry. One backend serves every test in the class: it starts before the first test and
 * stops after the last.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.SelectConversationActivity;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.widget.AppToolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static com.beldabex.translate.AppHarness.follow;
import static com.beldabex.translate.AppHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings open the legal pages and the product page; the product page's link is
 * forwarded to a chat, shared through the share sheet and copied.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * Set once in startBackend and stopped in stopBackend, so all tests of the class share one
     * backend and its accounts.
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
     * Each call starts from the same settings screen, so the legal pages and the product page are
     * all reached by a row tap there.
     */
    private static Activity page(Activity settings, int row) {
        tap(settings.findViewById(row));
        return follow(settings);
    }

    private static String loaded(Activity page) {
        // Robolectric renders nothing, so this is the URL the screen asked the WebView to load,
        // read from its shadow, not a page that was shown.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Opens the product page's share options and taps one. */
    private static void share(Activity page, int option) {
        // The right button has to be tapped first: getLatestDialog returns the most recently shown
        // dialog, which is the option dialog only after this tap.
        tap(((AppToolbar) page.findViewById(R.id.toolbar)).getRightButton());
        Dialog options = ShadowDialog.getLatestDialog();
        tap(options.findViewById(option));
    }

    @Test
    public void legalPagesAndTheProductPageAreShownAndTheProductLinkShared() {
        AppHarness.pointAppAtBackend();
        AppHarness.signIn(backend, "13800000901");
        MainActivity main = (MainActivity) AppHarness.startApp();
        tap(main.findViewById(R.id.me_tab));
        tap(main.findViewById(R.id.layoutSettings));
        Activity settings = follow(main);

        Activity agreement = page(settings, R.id.user_agree_row);
        // The regex accepts any one word of letters, digits or underscores between host and file
        // name, so the check does not depend on that path segment.
        assertTrue(loaded(agreement), loaded(agreement).matches("https://web\\.example/\\w+/UserAgreementForUsers\\.html"));
        // The agreement page hides the share button that the product page uses below.
        assertEquals(View.GONE, ((AppToolbar) agreement.findViewById(R.id.toolbar)).getRightButton().getVisibility());
        agreement.finish();
        Activity privacy = page(settings, R.id.terms_row);
        assertTrue(loaded(privacy), loaded(privacy).endsWith("/PrivacyPolicyForUsers_Mi.html"));
        privacy.finish();

        // The row ids do not follow the pages: terms_row opened the privacy policy above and
        // privacy_row opens the product page here. The asserted URLs tell which page is which.
        Activity product = page(settings, R.id.privacy_row);
        assertEquals("https://h5.web.example/#/description?type=1", loaded(product));
        assertTrue(AppHarness.visibleTexts(product).contains("About"));

        share(product, R.id.item1); // to a chat: shown to a signed-in user
        // getNextStartedActivity consumes the intent it returns, so each option's intent is read
        // right after its tap, before the next option starts another.
        Intent forward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectConversationActivity.class.getName(), forward.getComponent().getClassName());
        // The bean handed to the conversation picker holds the exact URL the page loaded, hash
        // fragment included.
        assertEquals(loaded(product), ((SelectConversationBean) forward.getSerializableExtra("data")).getUrl());

        share(product, R.id.item3); // the share sheet
        Intent sheet = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the ending is checked, so the shared text may carry words before the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(UrlConfig.h5DescriptionUrl));

        share(product, R.id.dialog_cancel); // copy the link
        ClipboardManager clipboard = (ClipboardManager) product.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy option is checked through the clipboard's first item and the toast it shows.
        assertEquals(UrlConfig.h5DescriptionUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", AppHarness.latestToast());
    }
}
