/*
 * Drives TranslatorMqttClient against a Moquette broker on a free local port, with a plain Paho
 * MqttClient named "backend" playing the server. The server side subscribes to the client's pull
 * and receipt topics and queues what arrives, and the test publishes offline records on the
 * client's demand topic. runUntil advances Robolectric's main looper and sleeps, so the broker and
 * Paho threads make progress, and next waits for a queued message. The expected sequence is:
 * connect; a first pull with no index; the offline chat delivered and acknowledged; a second pull
 * from that chat's index; then an empty page that ends the pull.
 */
package com.beldabex.frame_bus.message.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import app.chat.proto.model.message.ChatProtos;
import app.chat.proto.model.message.ClientProtos;
import app.chat.proto.model.message.DemandProtos;
import app.chat.proto.model.message.StateProtos;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.EndOfPullOfflineMsgEvent;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.message.ChatEvent;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.reactivex.observers.TestObserver;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Over a real broker (Moquette on this machine): the client connects and subscribes through
 * Paho's Android service, pulls its offline records, acknowledges them and pulls until an empty page.
 * The test plays the server with a plain MQTT client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TranslatorMqttClientTest {
    private Server broker;
    private MqttClient server;
    /**
     * Paho calls the subscription callbacks on its own thread, so these queues must be thread-safe
     * for the test thread that takes from them.
     */
    private final BlockingQueue<MqttMessage> pulls = new LinkedBlockingQueue<>();
    private final BlockingQueue<MqttMessage> receipts = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port; the socket is closed again so the broker
        // can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("host", "127.0.0.1");
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("allow_anonymous", "true");
        // Anonymous access and no persistence give each test an empty in-memory broker that
        // accepts clients without credentials.
        settings.setProperty("persistence_enabled", "false");
        broker = new Server();
        broker.startServer(new MemoryConfig(settings));
        // The app's MQTT address is a static field; pointing it here makes the client under test
        // connect to this broker.
        UrlConfig.socketUrl = "tcp://127.0.0.1:" + port;

        Application app = RuntimeEnvironment.getApplication();
        FrameBusManager.getInstance().init(app, chain -> chain.proceed(chain.request()));
        // Robolectric binds no service by itself: hand the client Paho's service, as Android would
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));

        server = new MqttClient(UrlConfig.socketUrl, "backend", new MemoryPersistence());
        server.connect();
        server.subscribe("appsvrtranslator/client", (topic, message) -> pulls.add(message));
        server.subscribe("notifytranslator/state", (topic, message) -> receipts.add(message));
    }

    @After
    public void tearDown() throws Exception {
        server.disconnect();
        broker.stopServer();
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each advancing the looper by 20 ms of simulated time and sleeping 10
        // ms of real time. That is roughly five real seconds before the assertion below fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private MqttMessage next(BlockingQueue<MqttMessage> queue) throws InterruptedException {
        runUntil(() -> !queue.isEmpty());
        // poll cannot return null here: only the test thread takes from the queue, and runUntil
        // has just seen it non-empty.
        return queue.poll();
    }

    @Test
    public void offlineChatIsReceivedAcknowledgedAndPulledToTheEnd() throws Exception {
        TestObserver<ChatEvent> chats = RxBus.getInstance().observe(ChatEvent.class).test();
        TestObserver<EndOfPullOfflineMsgEvent> end = RxBus.getInstance().observe(EndOfPullOfflineMsgEvent.class).test();
        TranslatorMqttClient client = TranslatorMqttClient.getInstance();
        // A one-element array lets the lambda record the latest state the connect stream emits.
        MqttConnector.ConnectState[] state = {null};
        client.connect("u1_a", "dev1", "token", null).subscribe(s -> state[0] = s);
        runUntil(() -> state[0] == MqttConnector.ConnectState.success);

        client.setIndexIdsAndPull(null, null);
        ClientProtos.PullOffline pull = ClientProtos.ClientMsg.parseFrom(next(pulls).getPayload()).getPullOffline();
        assertEquals("u1_a", pull.getClientId());
        assertFalse(pull.hasChatIndex());

        String msgId = UUID.randomUUID().toString();
        // Reuses the dispatcher test's payload and parses it back into a ChatMsg, so it can be
        // embedded in a PushOfflineRecord with chat index 51.
        ChatProtos.ChatMsg chat = ChatProtos.ChatMsg.parseFrom(MqttPayloadDispatcherTest.textChat(msgId, 51, "while away"));
        server.publish("demand/u1_a", new MqttMessage(DemandProtos.DemandMsg.newBuilder().setPushOfflineRecord(
                DemandProtos.PushOfflineRecord.newBuilder().setServerTime(1L).addChats(chat)).build().toByteArray()));

        runUntil(() -> chats.valueCount() == 1);
        assertEquals(msgId, chats.values().get(0).getChatMessage().getMsgID());
        assertTrue(chats.values().get(0).isOffLineMsg());
        // The receipt must name the delivered record by its index, 51; status and receipt type are
        // the values the client is expected to send for it.
        StateProtos.MsgState receipt = StateProtos.ChatState.parseFrom(next(receipts).getPayload()).getMsgState();
        assertEquals(51L, receipt.getIndexIds(0));
        assertEquals(3, receipt.getStatus());
        assertEquals(1, receipt.getReceiptType());

        // the next page starts after the record just received; an empty page ends the pull
        ClientProtos.PullOffline again = ClientProtos.ClientMsg.parseFrom(next(pulls).getPayload()).getPullOffline();
        assertEquals(51, again.getChatIndex());
        // A record with a server time but no chats is the empty page.
        server.publish("demand/u1_a", new MqttMessage(DemandProtos.DemandMsg.newBuilder().setPushOfflineRecord(
                DemandProtos.PushOfflineRecord.newBuilder().setServerTime(2L)).build().toByteArray()));
        runUntil(() -> end.valueCount() == 1);
        assertNotNull(end.values().get(0));
    }
}
