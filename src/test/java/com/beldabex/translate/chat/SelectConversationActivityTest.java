/*
 * Drives the forward-to-chat flow end to end against a test backend. A second account, the peer,
 * first sends the app's user a text so that a recent conversation exists. The test then opens the
 * picker with a link bean, taps that conversation, confirms, and checks what the peer receives.
 * Last, it opens the chat with the peer and taps the sent link to check which screen it starts and
 * with which URL. The static backend and peer are set up here and released by the class teardown.
 */
package com.beldabex.translate.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.translate.AppHarness;
import com.beldabex.translate.R;
import com.beldabex.translate.common.ProtocolActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.chat.proto.model.message.ChatProtos;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page forwarded, as the page's share menu does, to a chat picked from the recent
 * conversations; the other user receives it as a link, and the link in the chat opens the page.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectConversationActivityTest {
    /**
     * Started once for the class and stopped in the teardown.
     */
    private static BackendServer backend;
    /**
     * Assigned by the test itself, after the app is pointed at the backend, and closed in the
     * teardown.
     */
    private static ChatPeer peer;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppHarness.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        peer.close();
        ChatPeer.disconnectApp();
        backend.stop();
    }

    @Test
    public void webPageForwardedToARecentChatArrivesAsALink() throws Exception {
        AppHarness.pointAppAtBackend();
        // Signed in first: ChatPeer.signIn reads its MQTT tokens from the app's current session,
        // and the app keeps the last session signed in, so the app's own user has to sign in after
        // it.
        peer = ChatPeer.signIn(backend, "13500000001");
        String me = AppHarness.signIn(backend, "13500000002");
        // This text creates the conversation between the two users that the picker lists as
        // recent.
        peer.sendText(me, "a chat to forward to");
        Activity main = AppHarness.startApp();
        // Waits until the delivered chat is stored as a conversation, so that the picker has a row
        // to show.
        AppHarness.await("the chat stored", () -> FrameBusManager.getInstance().getBusinessDatabase()
                .conversationDao().searchConversation(me, peer.uid) != null);

        SelectConversationActivity.start(main, SelectConversationBean.forwardIntroduceLink(
                "Guide", "How to hire a translator", "http://localhost/guide"));
        Activity select = ChatPeer.opened(main);
        AppHarness.await("the recent chat", () -> ChatPeer.shownText(select, peer.name) != null);
        // Clicks the row itself, found by walking up from the peer's name text to the enclosing
        // view with the swipe_layout id.
        ChatPeer.enclosing(ChatPeer.shownText(select, peer.name), R.id.swipe_layout).performClick();
        // Tapping a conversation first asks for confirmation in a dialog; positive_button sends.
        AppHarness.await("the confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_button).performClick();

        // Blocks until the backend delivers the forwarded message on the peer's chats topic. Its
        // content is JSON holding the page's URL and title, and its type value is 6.
        ChatProtos.CommonChat link = peer.nextChat().getCommonChat();
        JsonObject content = JsonParser.parseString(link.getContent()).getAsJsonObject();
        assertEquals(6, link.getTypeValue());
        assertEquals("http://localhost/guide", content.get("webURL").getAsString());
        assertEquals("Guide", content.get("title").getAsString());
        // A sent forward also closes the picker.
        AppHarness.await("the picker closed", select::isFinishing);

        // The partner bean reuses the peer's uid and name, the same identity the peer signs its
        // messages with.
        OpenChatBean partner = new OpenChatBean();
        partner.uid = peer.uid;
        partner.name = peer.name;
        ChatActivity.start(main, partner);
        Activity chat = ChatPeer.opened(main);
        AppHarness.await("the link in the chat", () -> ChatPeer.shownText(chat, "How to hire a translator") != null);
        // The link sits in a right_bubble view. Tapping it must start ProtocolActivity with the
        // page URL in the url extra.
        ChatPeer.enclosing(ChatPeer.shownText(chat, "How to hire a translator"), R.id.right_bubble).performClick();
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/guide", page.getStringExtra("url"));
    }
}
