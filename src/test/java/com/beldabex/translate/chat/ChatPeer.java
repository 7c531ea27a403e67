package com.beldabex.translate.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.mine.RechargePriceResult;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.net.UserAccountApi;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.manager.UserSession;
import com.beldabex.translate.AppHarness;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.chat.proto.model.message.ChatProtos;
import app.chat.proto.model.message.StateProtos;
import backend.BackendServer;
import backend.Payments;

/**
 * The other user of a chat: a second account of the backend, signed in the app's way, on an MQTT
 * connection of its own with that account's tokens. It sends chats as the app does
 * (recordtranslator/...) and hears what the backend delivers to it and the receipts clients send.
 * Sign the peer in before the app's own user: the app keeps the last session signed in.
 */
public final class ChatPeer {
    public final String uid;
    public final String name;
    private final MqttClient client;
    private final MqttConnectOptions options;
    private final String cid;
    private final BlockingQueue<ChatProtos.ChatMsg> chats = new LinkedBlockingQueue<>();
    private final BlockingQueue<StateProtos.MsgState> receipts = new LinkedBlockingQueue<>();

    private ChatPeer(String uid, String name, MqttClient client, MqttConnectOptions options, String cid) {
        this.uid = uid;
        this.name = name;
        this.client = client;
        this.options = options;
        this.cid = cid;
    }

    public static ChatPeer signIn(BackendServer backend, String phone) throws MqttException {
        String uid = AppHarness.signIn(backend, phone);
        UserSession session = SessionLocator.getInstance().getUserSession();
        MqttClient client = new MqttClient(backend.brokerUrl(), session.getMultiClientId(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName(session.getLoginDeviceId());
        options.setPassword(session.getReconnectToken().toCharArray());
        ChatPeer peer = new ChatPeer(uid, phone, client, options, session.getMultiClientId());
        peer.connect();
        return peer;
    }

    /** Connects (again, after the broker was down) and subscribes. */
    public void connect() throws MqttException {
        client.connect(options);
        client.subscribe("chats/" + cid, (topic, message) -> chats.add(ChatProtos.ChatMsg.parseFrom(message.getPayload())));
        client.subscribe("notifytranslator/state",
                (topic, message) -> receipts.add(StateProtos.ChatState.parseFrom(message.getPayload()).getMsgState()));
    }

    /** Sends a text to the user as the app's message client does; returns its message id. */
    public String sendText(String to, String text) throws MqttException {
        return send(to, 0, "{\"body\":\"" + text + "\"}");
    }

    /** Sends a message of the given content type and content JSON; returns its message id. */
    public String send(String to, int contentType, String content) throws MqttException {
        String msgId = UUID.randomUUID().toString();
        ChatProtos.CommonChat chat = ChatProtos.CommonChat.newBuilder().setMsgId(msgId)
                .setClientId(uid).setChatClientId(to).setContentTypeValue(contentType)
                .setMsgContent(content).setFromName(name)
                .setSendTime(System.currentTimeMillis()).build();
        client.publish("recordtranslator/chat_" + to.charAt(to.length() - 1),
                ChatProtos.ChatMsg.newBuilder().setCommonChat(chat).build().toByteArray(), 1, false);
        return msgId;
    }

    /** The next chat the backend delivered to the peer, waited for while the app runs. */
    public ChatProtos.ChatMsg nextChat() {
        AppHarness.await("a chat for the peer", () -> !chats.isEmpty());
        return chats.poll();
    }

    /** The next receipt of the given status (3 delivered, 4 read) that a client sent. */
    public StateProtos.MsgState nextReceipt(int status) {
        AppHarness.await("a receipt of status " + status, () -> receipts.stream().anyMatch(r -> r.getStatus() == status));
        StateProtos.MsgState receipt = receipts.stream().filter(r -> r.getStatus() == status).findFirst().get();
        receipts.remove(receipt);
        return receipt;
    }

    public void close() throws MqttException {
        if (client.isConnected()) {
            client.disconnect();
        }
        client.close();
    }

    /** Calls one of the backend's own /stub routes (playing a translator, ...); returns its data. */
    public static JsonElement stub(BackendServer backend, String method, String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.baseUrl() + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject envelope = JsonParser.parseReader(body).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 0) {
                throw new AssertionError(pathAndQuery + ": " + envelope);
            }
            return envelope.get("data");
        }
    }

    /** Tops up the signed-in user's wallet: a recharge order made by the app, marked paid here. */
    public static void fundSignedInUser(BackendServer backend, String uid) throws IOException {
        UserAccountApi wallet = FrameBusManager.getInstance().getApiClient().getWalletApi();
        List<RechargePriceResult> packages = AppHarness.result(wallet.getRechargePrices()).getData();
        AppHarness.result(wallet.getAliPayOrder(packages.get(packages.size() - 1).id));
        for (JsonElement recharge : stub(backend, "GET", "stub/recharges?uid=" + uid).getAsJsonArray()) {
            Payments.paid(backend, recharge.getAsJsonObject().get("orderNo").getAsString());
        }
    }

    /** The shown view whose text contains the given text, or null. */
    public static View shownText(Activity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text);
    }

    public static View shownText(View root, String text) {
        return find(root, text);
    }

    /** The first view of the given type in and under the given one, or null. */
    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Ends the app's MQTT session after a test, as a sign-out does; the sandbox keeps the app's
     * singletons for the next test, which connects anew.
     */
    public static void disconnectApp() {
        AppHarness.result(TranslatorMqttClient.getInstance().disconnect());
        SessionLocator.getInstance().getUserSession().setInLogin(false);
        SessionLocator.getInstance().getUserSession().setAuthSocketConnected(false);
    }

    /** The screen the app opens from the given one, once it asks for it. */
    public static Activity opened(Activity from) {
        AppHarness.await("the next screen", () -> org.robolectric.Shadows.shadowOf(from.getApplication()).peekNextStartedActivity() != null);
        return AppHarness.follow(from);
    }

    /** The nearest view around the given one with the given id. */
    public static View enclosing(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
