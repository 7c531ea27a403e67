/*
 * Drives the chat app in Robolectric against one BackendServer shared by the whole class, with
 * ChatPeer accounts as the other side of each conversation. Each test points the app at the
 * backend, signs in its peers and the app user, and starts the app. It then uses AppHarness.await
 * to poll the screen, the local database or the peer's receipts until they reach the expected
 * state before asserting. Peers and the app's connection are closed after every test, and each
 * test uses its own phone numbers, so no test relies on state left by another.
 */
package com.beldabex.translate.main.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioButton;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.ErrorEvent;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.chat.ChatPeer;
import com.beldabex.translate.common.SearchActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import app.chat.proto.model.message.StateProtos;
import backend.BackendServer;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the replacement backend and its broker: the signed-in app connects with its
 * tokens, pulls what it missed, acknowledges and reads it, shows it in the conversation list.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * Started before the first test and stopped after the last, so everything the tests create
     * stays on the same server for the whole class.
     */
    private static BackendServer backend;
    /**
     * The account that sends to the app user and takes the receipts; JUnit builds a new instance
     * per test, so this is null unless the running test signed it in.
     */
    private ChatPeer peer;
    /**
     * A second sender, set only by the first test, for a message into a chat that is not the open
     * one.
     */
    private ChatPeer other;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @After
    public void signOut() throws Exception {
        // Runs even after a failed assertion; the null checks cover tests that never set peer or
        // other, such as the search test, which sets no other.
        if (peer != null) {
            peer.close();
        }
        if (other != null) {
            other.close();
        }
        // Runs after the peers are closed and even when none were set, so the app's own connection
        // never carries over to the next test.
        ChatPeer.disconnectApp();
    }

    /** The resend mark of a message that failed to go out, while one is shown. */
    private static View failMark(Activity chat) {
        // isShown is false when the view or any ancestor is hidden or detached.
        View mark = chat.findViewById(R.id.status_fail_resend);
        // Returning null rather than a hidden view lets the waits test for a failed send with
        // failMark(chat) != null and for a completed resend with == null.
        return mark != null && mark.isShown() ? mark : null;
    }

    /**
     * Returns the same activity so the call can wrap startApp and the test keeps working on the
     * main screen.
     */
    private static Activity messagesTab(Activity main) {
        ((RadioButton) main.findViewById(R.id.message_tab)).performClick();
        return main;
    }

    @Test
    public void messageSentWhileAwayIsPulledAtStartAcknowledgedAndReadWhenOpened() throws Exception {
        AppHarness.pointAppAtBackend();
        peer = ChatPeer.signIn(backend, "13900000001");
        other = ChatPeer.signIn(backend, "13900000003");
        String me = AppHarness.signIn(backend, "13900000002");
        // The message is sent before the app starts, so it can reach the app only through the pull
        // at start-up.
        peer.sendText(me, "sent while you were away");

        Activity main = messagesTab(AppHarness.startApp());
        AppHarness.await("the pulled message in the list", () -> ChatPeer.shownText(main, "sent while you were away") != null);
        // The peer's next receipt of type 3 is expected once the app has pulled the message, and
        // its receipt type must be 1.
        StateProtos.MsgState delivered = peer.nextReceipt(3);
        assertEquals(1, delivered.getReceiptType());
        // A visible "1" must appear in the list for the one pulled message.
        assertTrue(AppHarness.visibleTexts(main).contains("1"));

        // Climbs from the shown text to its enclosing content_layout row, whose click opens the
        // conversation.
        ChatPeer.enclosing(ChatPeer.shownText(main, "sent while you were away"), R.id.content_layout).performClick();
        Activity chat = ChatPeer.opened(main);
        assertTrue(chat instanceof ChatActivity);
        AppHarness.await("the message in the chat", () -> ChatPeer.shownText(chat, "sent while you were away") != null);
        // Opening the chat sends the peer a receipt of type 4. Its first index id equals that of
        // the delivery receipt, so both refer to the same message.
        StateProtos.MsgState read = peer.nextReceipt(4);
        assertEquals(delivered.getIndexIds(0), read.getIndexIds(0));

        // a message from someone else, while this chat is open, stays unread
        other.sendText(me, "sent to another chat");
        // Polls the database rather than the screen, because that conversation is not the one on
        // display.
        AppHarness.await("the other message stored", () -> !FrameBusManager.getInstance().getBusinessDatabase()
                .chatMessageDao().searchAllChatMsg(me, other.uid).isEmpty());
        // The first stored message from other must keep status 3.
        assertEquals(3, FrameBusManager.getInstance().getBusinessDatabase()
                .chatMessageDao().searchAllChatMsg(me, other.uid).get(0).getMsgStatus());
    }

    @Test
    public void searchOpensAndAConversationDeletedFromItsRowIsGoneFromListAndDatabase() throws Exception {
        AppHarness.pointAppAtBackend();
        peer = ChatPeer.signIn(backend, "13900000031");
        String me = AppHarness.signIn(backend, "13900000032");
        peer.sendText(me, "soon deleted");
        Activity main = messagesTab(AppHarness.startApp());
        AppHarness.await("the conversation", () -> ChatPeer.shownText(main, "soon deleted") != null);
        main.findViewById(R.id.search_bar).performClick();
        // getNextStartedActivity also takes the intent off the recorded queue, so the search
        // screen is checked without being shown.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The delete button sits inside the row's swipe_layout, which is found from the shown
        // text.
        ChatPeer.enclosing(ChatPeer.shownText(main, "soon deleted"), R.id.swipe_layout).findViewById(R.id.delete).performClick();
        // tv_left of the confirmation dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        AppHarness.await("the row gone", () -> ChatPeer.shownText(main, "soon deleted") == null);
        // The conversation row and all its chat messages must both be gone from the database, not
        // only from the list.
        AppHarness.await("the conversation deleted", () -> FrameBusManager.getInstance().getBusinessDatabase()
                .conversationDao().searchConversation(me, peer.uid) == null);
        assertTrue(FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchAllChatMsg(me, peer.uid).isEmpty());
    }

    @Test
    public void translatorsRequestToFinishIsPromptedAndTheAnswerEndsTheOrder() throws Exception {
        AppHarness.pointAppAtBackend();
        peer = ChatPeer.signIn(backend, "13900000011");
        // The translator is created on the backend, and its id, read from the JSON reply, is used
        // in every later stub call.
        String tid = ChatPeer.stub(backend, "POST", "stub/translator/add?phone=13900000013&languages=zh_CN,en_US&level=1")
                .getAsJsonObject().get("id").getAsString();
        String me = AppHarness.signIn(backend, "13900000012");
        // Funds the app user before the order is created through the app.
        ChatPeer.fundSignedInUser(backend, me);
        Activity main = AppHarness.startApp();
        // The order is created through the app's own API client, so the app follows it. The id is
        // read from the response data as a map.
        ApiResponse call = AppHarness.result(FrameBusManager.getInstance().getApiClient().getChatApi()
                .createOrder(peer.uid, tid, "zh_CN", "en_US", 10));
        String orderId = (String) ((Map<?, ?>) call.getData()).get("id");
        // The backend makes the translator accept. The wait then polls ChatSessionManager until it
        // reports the translator online for the peer's uid.
        ChatPeer.stub(backend, "POST", "stub/translator/answer?tid=" + tid + "&orderId=" + orderId + "&accept=1");
        AppHarness.await("the translator at work", () -> ChatSessionManager.getInstanceOrNull().isTranslatorOnline(peer.uid));

        ChatPeer.stub(backend, "POST", "stub/translator/apply-finish?tid=" + tid + "&orderId=" + orderId + "&content=May%20I%20finish%3F");
        AppHarness.await("the prompt", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("May I finish?", ((TextView) prompt.findViewById(R.id.tv_content)).getText().toString());
        TextView commit = prompt.findViewById(R.id.tv_left);
        // tv_left must carry the commit string, and clicking it is the answer that ends the order.
        assertEquals(main.getString(R.string.commit), commit.getText().toString());
        commit.performClick();
        AppHarness.await("the order ended", () -> !ChatSessionManager.getInstanceOrNull().isTranslatorOnline(peer.uid));
        // After the order ends, the translator's order list on the backend must be empty.
        assertEquals(0, ChatPeer.stub(backend, "GET", "stub/translator/orders?tid=" + tid).getAsJsonArray().size());
    }

    @Test
    public void whileTheBrokerIsDownASendFailsAndIsResentOnceTheNetworkIsBack() throws Exception {
        AppHarness.pointAppAtBackend();
        peer = ChatPeer.signIn(backend, "13900000021");
        AppHarness.signIn(backend, "13900000022");
        // Subscribes before the app starts, so the connection-state ErrorEvents from start-up are
        // recorded as well.
        TestObserver<ErrorEvent> states = RxBus.getInstance().observe(ErrorEvent.class).test();
        Activity main = messagesTab(AppHarness.startApp());
        AppHarness.await("connected", () -> states.values().stream().anyMatch(e -> e.getData() == MqttConnector.ConnectState.success));
        OpenChatBean partner = new OpenChatBean();
        partner.uid = peer.uid;
        partner.name = peer.name;
        // The chat is opened directly with a bean built from the peer's uid and name, not through
        // the list.
        ChatActivity.start(main, partner);
        Activity chat = ChatPeer.opened(main);

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored later. Then every network is removed so
        // the app sees no connectivity.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).clearAllNetworks();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Clears the recorded events, so the next wait matches a fresh failed state and not the
        // success recorded at start-up.
        states.values().clear();
        ChatPeer.stub(backend, "POST", "stub/broker?up=0");
        AppHarness.await("the connection lost", () -> states.values().stream().anyMatch(e -> e.getData() == MqttConnector.ConnectState.failed));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the retry 5 s later fails too
        String disconnected = main.getString(R.string.conn_disconnected);
        // The conversation list's title must show the disconnected text while the retry also
        // fails.
        AppHarness.await("the list's title telling", () -> ChatPeer.shownText(main, disconnected) != null);

        EditText input = chat.findViewById(R.id.et);
        input.setText("sent while the broker is down");
        // Sending goes through the input's IME send action, the same path as the keyboard's send
        // key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppHarness.await("the send failed", () -> failMark(chat) != null);

        // Order matters: the broker comes back, the peer reconnects so it can receive, old events
        // are cleared, and only then is the network restored and CONNECTIVITY_ACTION broadcast to
        // make the app reconnect.
        ChatPeer.stub(backend, "POST", "stub/broker?up=1");
        peer.connect();
        states.values().clear();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHarness.await("connected again", () -> states.values().stream().anyMatch(e -> e.getData() == MqttConnector.ConnectState.success));

        // The title must clear once the app is connected again.
        AppHarness.await("the list's title clear", () -> ChatPeer.shownText(main, disconnected) == null);
        failMark(chat).performClick();
        // tv_right of the dialog opened by the resend mark confirms the resend.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        // The peer must receive the resent text wrapped in a JSON body.
        assertEquals("{\"body\":\"sent while the broker is down\"}", peer.nextChat().getCommonChat().getContent());
        AppHarness.await("the message sent", () -> failMark(chat) == null);
    }
}
