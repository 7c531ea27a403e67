package com.beldabex.translate;

import android.app.Activity;
import android.content.Intent;

import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.common.ComplaintActivity;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.mine.ExpenseDetailActivity;
import com.beldabex.translate.mine.PersonalHomepageActivity;
import com.beldabex.translate.mine.account.MyAccountActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A translateUserClient:// link (from a chat message or a system notice) opens the screen it
 * names, with its arguments as extras.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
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
     * getNextStartedActivity removes the intent it returns, so each call sees only its own link's
     * result; null means no activity was started.
     */
    private static Intent open(Activity from, String link) {
        RouteManager.getInstance().navigate(from, link);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares only the target class name; extras are checked separately where they matter.
     */
    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void linksOpenTheScreensTheyName() {
        Activity main = AppHarness.startApp();

        Intent chat = open(main, "translateUserClient://message/chat?uid=5001");
        assertOpens(ChatActivity.class, chat);
        // The chat route packs the uid into a serializable OpenChatBean under the "data" extra
        // rather than a plain string extra.
        assertEquals("5001", ((OpenChatBean) chat.getSerializableExtra("data")).uid);

        Intent profile = open(main, "translateUserClient://user/userInfo?cUid=5002");
        assertOpens(PersonalHomepageActivity.class, profile);
        assertEquals("5002", profile.getStringExtra("cUid"));
        // fromChat comes back true even though the link carries no such parameter.
        assertTrue(profile.getBooleanExtra("fromChat", false));

        assertOpens(MyAccountActivity.class, open(main, "translateUserClient://payment/account"));

        Intent web = open(main, "translateUserClient://guide/web?url=https://h5.example/help");
        assertOpens(ProtocolActivity.class, web);
        // The web route opens the protocol screen with the fixed type 6; the url parameter itself
        // is not checked.
        assertEquals(6, web.getIntExtra("type", 0));

        Intent complaint = open(main, "translateUserClient://chat/complaint?uid=5003&orderId=77");
        assertOpens(ComplaintActivity.class, complaint);
        assertEquals("5003", complaint.getStringExtra("uid"));
        // Both query parameters pass through as strings, including the numeric orderId.
        assertEquals("77", complaint.getStringExtra("orderId"));

        Intent order = open(main, "translateUserClient://translationOrder/orderDetails?orderId=77");
        assertOpens(ExpenseDetailActivity.class, order);
        // The same orderId key is used here as in the complaint route, but it leads to the expense
        // detail screen.
        assertEquals("77", order.getStringExtra("orderId"));

        // a link to no registered screen, or not a link at all, opens nothing
        assertNull(open(main, "translateUserClient://shop/home?id=1"));
        assertNull(open(main, "www.example.com"));
    }
}
