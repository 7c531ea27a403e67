/*
 * Checks the notices screen against a test backend. The test posts 21 notices through the
 * backend's stub route, opens them from the message tab's system row, and checks that the first
 * page holds 20 and that scrolling to the end loads the 21st. A notice posted while the screen is
 * open must then appear at the top of the list, and a tap on it, which carries an open URL, must
 * start the account screen. The teardown also ends the app's MQTT session, so the next test class
 * connects anew.
 */
package com.beldabex.translate.chat;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.adapter.SystemMessageAdapter;
import com.beldabex.translate.mine.account.MyAccountActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend's notices to the user, opened from the system row of the conversation list,
 * shown a page at a time, a new one inserted live, a tap routed to the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        ChatPeer.disconnectApp();
        backend.stop();
    }

    /**
     * Posts one notice for the user. Only spaces in the title are escaped, so titles must stay
     * plain words; the optional open URL is URL-encoded in full, and a null one leaves the openUrl
     * parameter out.
     */
    private static void notice(String uid, String title, String openUrl) throws Exception {
        ChatPeer.stub(backend, "POST", "stub/system?uid=" + uid + "&title=" + title.replace(" ", "%20")
                + "&content=details" + (openUrl == null ? "" : "&openUrl=" + java.net.URLEncoder.encode(openUrl, "UTF-8")));
    }

    @Test
    public void noticesArePagedInsertedLiveAndTapRoutes() throws Exception {
        AppHarness.pointAppAtBackend();
        String me = AppHarness.signIn(backend, "13600000001");
        // The oldest is posted first and the rest are numbered 2 to 21. That makes 21 notices, so
        // the oldest is the only one beyond a first page of 20.
        notice(me, "Oldest notice", null);
        for (int i = 2; i <= 21; i++) {
            notice(me, "Notice " + i, null);
        }
        Activity main = AppHarness.startApp();
        ((RadioButton) main.findViewById(R.id.message_tab)).performClick();
        // The system row shows the newest notice, Notice 21, and that text is how the row is
        // found.
        AppHarness.await("the system row", () -> ChatPeer.shownText(main, "Notice 21") != null);
        ChatPeer.enclosing(ChatPeer.shownText(main, "Notice 21"), R.id.content_layout).performClick();
        Activity notices = ChatPeer.opened(main);
        assertTrue(notices instanceof SystemMessageActivity);

        RecyclerView list = notices.findViewById(R.id.message_list);
        // The first page loads 20 of the 21 notices, and Notice 21 is among them.
        AppHarness.await("the first page", () -> list.getAdapter() != null
                && ((SystemMessageAdapter) list.getAdapter()).getItems().size() == 20);
        assertNotNull(ChatPeer.shownText(list, "Notice 21"));
        // Scrolling to the end and letting the main looper run for two seconds loads the next
        // page, which adds the single remaining notice, making 21.
        list.smoothScrollToPosition(20);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHarness.await("the second page", () -> ((SystemMessageAdapter) list.getAdapter()).getItems().size() == 21);
        // Lays out the last item so that its text is shown and can be found.
        list.scrollToPosition(20);
        AppHarness.await("the oldest notice shown", () -> ChatPeer.shownText(list, "Oldest notice") != null);

        // Posted while the screen is open; the list must gain it at index 0.
        notice(me, "Live notice", "translateUserClient://payment/account");
        AppHarness.await("the live notice on top", () -> "Live notice".equals(
                ((SystemMessageAdapter) list.getAdapter()).getItems().get(0).title));
        list.scrollToPosition(0);
        AppHarness.await("the live notice shown", () -> ChatPeer.shownText(list, "Live notice") != null);
        // This notice's open URL routes a tap on its sm_root row to MyAccountActivity.
        ChatPeer.enclosing(ChatPeer.shownText(list, "Live notice"), R.id.sm_root).performClick();
        assertEquals(MyAccountActivity.class.getName(),
                shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
    }
}
