/*
 * Feeds serialized ChatMsg payloads straight into MqttPayloadDispatcher and watches the RxBus for
 * the ChatEvent it posts. The event may arrive after the dispatcher returns, so each test waits on
 * a TestObserver rather than checking at once. Message ids are random UUIDs and chat indexes
 * differ between tests, because MessageDeduplicator is a process-wide singleton that would treat a
 * reused id as already seen.
 */
package com.beldabex.frame_bus.message.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.chat.enums.ProtoEnums;
import app.chat.proto.model.message.ChatProtos;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.message.ChatEvent;

import io.reactivex.observers.TestObserver;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A chat payload as the server delivers it on chats/<client id>, through the dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttPayloadDispatcherTest {

    @Before
    public void setUp() {
        FrameBusManager.getInstance().init(RuntimeEnvironment.getApplication(), chain -> chain.proceed(chain.request()));
    }

    /** A text message from u2 to u1, with the receiver's fields the server fills in. */
    static byte[] textChat(String msgId, long chatIndex, String body) {
        // Package-private so TranslatorMqttClientTest can reuse it. The body is wrapped as JSON,
        // and the chat index is set because the test expects it back as the message's index id.
        return ChatProtos.ChatMsg.newBuilder().setCommonChat(ChatProtos.CommonChat.newBuilder()
                .setMsgId(msgId).setType(ProtoEnums.ContentType.TEXT).setContent("{\"body\":\"" + body + "\"}")
                .setFrom("u2").setTo("u1").setFromName("Bob").setTime(1700000000000L)
                .setChatIndex(chatIndex).setSessionId("s1")).build().toByteArray();
    }

    private static void dispatch(String topic, byte[] payload) {
        // The dispatcher is a Runnable invoked directly on the test thread, with no executor in
        // between.
        new MqttPayloadDispatcher(topic, new MqttMessage(payload)).run();
    }

    @Test
    public void chatPayloadBecomesBusEventAndStoredRow() throws Exception {
        TestObserver<ChatEvent> events = RxBus.getInstance().observe(ChatEvent.class).test();
        String msgId = UUID.randomUUID().toString();
        dispatch("chats/u1_a", textChat(msgId, 41, "hello"));

        // Waits up to 2000 ms for the first event; the empty Runnable is the wait strategy between
        // checks.
        events.awaitCount(1, () -> { }, 2000);
        ChatMessage message = events.values().get(0).getChatMessage();
        assertEquals(msgId, message.getMsgID());
        assertEquals("hello", message.getMsgContent());
        assertEquals("u1", message.getClientID());
        assertEquals("u2", message.getChatClientID());
        assertEquals(Long.valueOf(41), message.getIndexId());
        assertEquals(3, message.getMsgStatus());

        // the receiver keeps it as a row; the duplicate filter then finds it by its index
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().insertChatMsg(message);
        ChatMessage row = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithIndexId("u1", 41);
        assertEquals(msgId, row.getMsgID());
        assertEquals("Bob", row.getFromName());
        assertEquals("s1", row.getServerSessionId());
        assertTrue(MessageDeduplicator.getInstance().hasChatMessage("u1", 41L));
    }

    @Test
    public void repeatedAndMalformedPayloadsPostNoEvent() throws Exception {
        TestObserver<ChatEvent> events = RxBus.getInstance().observe(ChatEvent.class).test();
        byte[] payload = textChat(UUID.randomUUID().toString(), 42, "once");
        dispatch("chats/u1_a", payload);
        dispatch("chats/u1_a", payload);
        // a length-delimited field that says 5 bytes but holds 1
        dispatch("chats/u1_a", new byte[]{0x0a, 0x05, 0x01});

        // The bus never completes, so this wait always lasts the full 300 ms, giving the repeat
        // and the malformed payload time to post an event if they were going to.
        events.await(300, TimeUnit.MILLISECONDS);
        // Only the first dispatch may produce an event: the second repeats the same message id,
        // and the truncated bytes cannot be parsed as a ChatMsg.
        assertEquals(1, events.valueCount());
        assertEquals("once", events.values().get(0).getChatMessage().getMsgContent());
    }
}
