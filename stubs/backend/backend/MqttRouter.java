/*
 * Replacement backend (stand-in for the app's MQTT message service): the server's own MQTT client
 * (Paho) on the embedded broker. It routes what the app publishes:
 *   recordtranslator/chat_*  chats: to every connected client of the receiver on chats/<client id>
 *                            (held for the order's human translator when they ask for translation,
 *                            translated at once by the robot translator; a blocked sender gets a
 *                            blacklist notice instead)
 *   notifytranslator/state   receipts: delivered/read state of the records
 *   appsvrtranslator/client  offline pulls (pages on demand/<client id>, the last one empty),
 *                            push tokens, push token removal
 * and sends the HTTP side's events: translator notices on demand/<client id>, translations on
 * translate/<client id>, system notices on system/<client id> or system/all. Everything a user
 * is sent is also kept for the offline pull. The payloads are the protobuf messages of
 * src/main/proto.
 */
package backend;

import app.chat.enums.ProtoEnums;
import app.chat.proto.message.enums.TranslatorMessages;
import app.chat.proto.model.message.ChatProtos;
import app.chat.proto.model.message.ClientProtos;
import app.chat.proto.model.message.DemandProtos;
import app.chat.proto.model.message.StateProtos;
import app.chat.proto.model.message.SystemProtos;
import app.chat.proto.model.message.TranslationProtos;
import core.proto.chat.message.record.ChatRecordProto;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MqttRouter implements Messenger, MqttCallbackExtended {

    static final int PAGE = 50;

    private final BackendServer server;
    private final Store store;
    private final Broker broker;
    private final Map<String, String> pushTokens = new HashMap<>();
    private MqttAsyncClient client;

    MqttRouter(BackendServer server, Broker broker) {
        this.server = server;
        this.store = server.store;
        this.broker = broker;
    }

    void start(String brokerUrl) throws MqttException {
        client = new MqttAsyncClient(brokerUrl, Broker.ROUTER_ID, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setUserName("backend");
        options.setPassword(broker.routerKey.toCharArray());
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setMaxInflight(10000);
        options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        client.connect(options).waitForCompletion(10_000);
    }

    /** Connects again at once (after the broker came back) rather than at the next retry. */
    void reconnect() {
        try {
            if (!client.isConnected()) {
                client.reconnect();
            }
        } catch (MqttException e) {
            Log.line("router reconnect: " + e);
        }
    }

    void stop() {
        try {
            if (client != null && client.isConnected()) {
                client.disconnect().waitForCompletion(2_000);
            }
            if (client != null) {
                client.close();
            }
        } catch (MqttException e) {
            Log.line("router stop: " + e);
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        try {
            client.subscribe(new String[]{"recordtranslator/+", "notifytranslator/state", "appsvrtranslator/client"},
                    new int[]{1, 0, 1});
        } catch (MqttException e) {
            Log.line("router subscribe failed: " + e);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.line("router connection lost: " + cause);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        try {
            synchronized (store) {
                if (topic.startsWith("recordtranslator/")) {
                    onChat(ChatProtos.ChatMsg.parseFrom(message.getPayload()));
                } else if (topic.equals("notifytranslator/state")) {
                    onState(StateProtos.ChatState.parseFrom(message.getPayload()));
                } else if (topic.equals("appsvrtranslator/client")) {
                    onClient(ClientProtos.ClientMsg.parseFrom(message.getPayload()));
                }
            }
        } catch (Exception e) {
            Log.line("router: " + topic + " not handled: " + e);
        }
    }

    private void publish(String topic, byte[] payload) {
        try {
            client.publish(topic, payload, 1, false);
        } catch (MqttException e) {
            Log.line("router publish to " + topic + " failed: " + e);
        }
    }

    /** To every connected client of the user: topic prefix + client id. */
    private void toUser(String uid, String prefix, byte[] payload) {
        for (String cid : broker.clientsOf(uid)) {
            publish(prefix + cid, payload);
        }
    }

    static String s(String v) {
        return v == null ? "" : v;
    }

    static String uidOf(String clientId) {
        int i = clientId == null ? -1 : clientId.indexOf('_');
        return i < 0 ? s(clientId) : clientId.substring(0, i);
    }

    // ---- chats ----

    private void onChat(ChatProtos.ChatMsg msg) {
        Store.ChatRecord r = new Store.ChatRecord();
        long now = System.currentTimeMillis();
        if (msg.hasCommonChat()) {
            ChatProtos.CommonChat c = msg.getCommonChat();
            r.msgId = c.getMsgId();
            r.from = uidOf(c.getClientId());
            r.to = uidOf(c.getChatClientId());
            r.fromName = c.getFromName();
            r.contentType = c.getContentTypeValue();
            r.content = c.getMsgContent();
            r.sessionId = c.getSessionId();
            r.orderId = c.getChatSession();
            r.translatorType = c.getTranslatorTypeValue();
            r.sendTime = c.getSendTime();
        } else if (msg.hasPrivateChat()) {
            ChatProtos.PrivateChat p = msg.getPrivateChat();
            r.privateChat = true;
            r.msgId = p.getMsgId();
            r.from = uidOf(p.getClientId());
            r.to = uidOf(p.getPeerClientId());
            r.extraUid = uidOf(p.getUserClientId());
            r.fromName = p.getFromName();
            r.contentType = p.getContentTypeValue();
            r.content = p.getMsgContent();
            r.sessionId = p.getSessionId();
            r.atNickname = p.getAtNickname();
            r.sendTime = now;
        } else {
            Log.line("router: a chat message of no known kind");
            return;
        }
        Store.User sender = store.user(r.from);
        Store.User receiver = store.user(r.to);
        if (sender == null || receiver == null || r.msgId.isEmpty()) {
            Log.line("router: chat " + r.msgId + " from " + r.from + " to " + r.to + " dropped (unknown user)");
            return;
        }
        for (Store.ChatRecord old : store.chats) {
            if (old.msgId.equals(r.msgId) && old.from.equals(r.from)) {
                return; // a resend of a message already relayed
            }
        }
        r.time = now;
        r.chatIndex = store.nextChatIndex();
        Store.Rel block = receiver.rels.get(sender.id);
        if (block != null && block.blocked) {
            ChatRecordProto.ChatRecord notice = ChatRecordProto.ChatRecord.newBuilder()
                    .setMsgId(r.msgId).setChatRecordId(r.msgId).setChatIndex(r.chatIndex)
                    .setDestId(receiver.id).setSessionId(s(r.sessionId)).build();
            byte[] bytes = ChatProtos.ChatMsg.newBuilder().setBlacklistMsg(notice).build().toByteArray();
            keep("chat", sender.id, r.chatIndex, bytes);
            toUser(sender.id, "chats/", bytes);
            Log.line("chat " + r.msgId + ": " + receiver.id + " blocked " + sender.id + ", not delivered");
            return;
        }
        if (r.privateChat) {
            Store.Order o = activeOrder(r.from, r.to, r.extraUid);
            Store.Translator t = o == null ? null : store.translators.get(o.translatorId);
            r.fromRole = t != null && t.uid.equals(r.from) ? ProtoEnums.SenderRole.TRANSLATE_VALUE : ProtoEnums.SenderRole.USER_VALUE;
        }
        store.chats.add(r);
        Log.line("chat " + r.msgId + " (index " + r.chatIndex + ") " + r.from + " -> " + r.to);
        Store.Order order = r.privateChat ? null : orderOfChat(r);
        if (order != null) {
            Store.Translator t = store.translators.get(order.translatorId);
            r.translationOrderId = order.id;
            r.held = true;
            if (t.robot) {
                robotTranslate(order, t, r);
                return;
            }
            Log.line("chat " + r.msgId + " waits for translator " + t.id + " (order " + order.id + ")");
            return;
        }
        toUser(r.to, "chats/", chatFor(r).toByteArray());
    }

    /** The active order of the chat the message belongs to, when the sender asks for translation. */
    private Store.Order orderOfChat(Store.ChatRecord r) {
        if (s(r.orderId).isEmpty()) {
            return null;
        }
        Store.Order o = store.orders.get(r.orderId);
        if (o == null || !Orders.active(o)) {
            o = activeOrder(r.from, r.to, null);
        }
        return o;
    }

    /** An active order with both users as its members (the user and its chat partner, or the translator). */
    private Store.Order activeOrder(String a, String b, String c) {
        for (Store.Order o : store.orders.values()) {
            if (!Orders.active(o)) {
                continue;
            }
            Store.Translator t = store.translators.get(o.translatorId);
            List<String> members = new ArrayList<>();
            members.add(o.uid);
            if (o.chatUid != null) {
                members.add(o.chatUid);
            }
            if (t != null) {
                members.add(t.uid);
            }
            if (members.contains(a) && members.contains(b) && (c == null || c.isEmpty() || members.contains(c))) {
                return o;
            }
        }
        return null;
    }

    private static String translatorJson(Store.Translator t, Store.User u) {
        return Http.GSON.toJson(Views.map("uid", t.uid, "nickname", t.name, "portrait", u == null ? null : u.portrait));
    }

    /** The robot translates text itself (RobotTranslator) and leaves other content untranslated. */
    private void robotTranslate(Store.Order o, Store.Translator t, Store.ChatRecord r) {
        if (r.contentType != ProtoEnums.ContentType.TEXT_VALUE) {
            translation(o, r, null, true);
            return;
        }
        String body;
        try {
            body = Http.GSON.fromJson(r.content, com.google.gson.JsonObject.class).get("body").getAsString();
        } catch (Exception e) {
            body = r.content;
        }
        boolean fromOwner = r.from.equals(o.uid);
        String result = RobotTranslator.translate(body, fromOwner ? o.source : o.dest, fromOwner ? o.dest : o.source);
        translation(o, r, Http.GSON.toJson(Views.map("body", result)), false);
    }

    /** The ChatMsg a receiver gets for a relayed record, with its translation once it has one. */
    private ChatProtos.ChatMsg chatFor(Store.ChatRecord r) {
        if (r.privateChat) {
            Store.User to = store.users.get(r.to);
            ChatProtos.PrivateChat p = ChatProtos.PrivateChat.newBuilder()
                    .setMsgId(r.msgId).setTypeValue(r.contentType).setContentTypeValue(r.contentType)
                    .setContent(s(r.content)).setMsgContent(s(r.content))
                    .setFrom(r.from).setTo(r.to).setExtraUid(s(r.extraUid)).setFromRoleValue(r.fromRole)
                    .setToName(!s(r.atNickname).isEmpty() ? r.atNickname : s(to == null ? null : to.nickname))
                    .setFromName(s(r.fromName)).setTime(r.time).setTimeLine(r.time).setSessionId(s(r.sessionId))
                    .setChatIndex(r.chatIndex).setClientId(r.to).setAtNickname(s(r.atNickname))
                    .setUserClientId(s(r.extraUid)).setPeerClientId(r.from).build();
            return ChatProtos.ChatMsg.newBuilder().setPrivateChat(p).build();
        }
        ChatProtos.CommonChat.Builder c = ChatProtos.CommonChat.newBuilder()
                .setMsgId(r.msgId).setTypeValue(r.contentType).setContentTypeValue(r.contentType)
                .setContent(s(r.content)).setMsgContent(s(r.content))
                .setFrom(r.from).setTo(r.to).setClientId(r.to).setChatClientId(r.from)
                .setFromName(s(r.fromName)).setTime(r.time).setTimeLine(r.time).setSendTime(r.sendTime)
                .setSessionId(s(r.sessionId)).setChatSession(s(r.translationOrderId))
                .setNeedTranslate(r.translationOrderId != null)
                .setTranslatorTypeValue(r.translatorType).setTranslateTypeValue(r.translatorType)
                .setConversationTypeValue(ProtoEnums.ConversationType.USERTOUSER_VALUE)
                .setChatIndex(r.chatIndex);
        if (r.translations > 0) {
            if (r.ignored) {
                c.setIgnoreTranslate(ignoreOf(r, r.chatIndex));
            } else {
                c.setTranslate(translateOf(r, r.chatIndex));
            }
        }
        return ChatProtos.ChatMsg.newBuilder().setCommonChat(c).build();
    }

    private TranslationProtos.Translate translateOf(Store.ChatRecord r, long index) {
        return TranslationProtos.Translate.newBuilder()
                .setMsgId(r.msgId).setTypeValue(r.contentType).setContent(s(r.translation))
                .setChatIndex(index).setSessionId(s(r.sessionId)).setChatRecordId(r.msgId)
                .setOrderId(s(r.translationOrderId)).setTranslator(s(r.translatorJson))
                .setIsReTrans(r.translations > 1).build();
    }

    private ChatRecordProto.ChatRecord ignoreOf(Store.ChatRecord r, long index) {
        return ChatRecordProto.ChatRecord.newBuilder()
                .setMsgId(r.msgId).setChatRecordId(r.msgId).setChatIndex(index).setDestId(r.to)
                .setSessionId(s(r.sessionId)).setOrderId(s(r.translationOrderId))
                .setTranslator(s(r.translatorJson)).build();
    }

    @Override
    public void translation(Store.Order order, Store.ChatRecord r, String content, boolean ignore) {
        Store.Translator t = store.translators.get(order.translatorId);
        r.translations++;
        r.ignored = ignore;
        r.translation = content;
        r.translationOrderId = order.id;
        r.translatorJson = translatorJson(t, store.users.get(t.uid));
        long index = store.nextChatIndex();
        TranslationProtos.TranslationMsg.Builder tm = TranslationProtos.TranslationMsg.newBuilder();
        if (ignore) {
            tm.setIgnoreTranslate(ignoreOf(r, index));
        } else {
            tm.setTranslate(translateOf(r, index));
        }
        byte[] bytes = tm.build().toByteArray();
        keep("translate", r.from, index, bytes);
        toUser(r.from, "translate/", bytes);
        if (r.held) {
            r.held = false;
            toUser(r.to, "chats/", chatFor(r).toByteArray());
        } else {
            keep("translate", r.to, index, bytes);
            toUser(r.to, "translate/", bytes);
        }
        Log.line("chat " + r.msgId + (ignore ? " left untranslated" : " translated") + " by " + t.id);
    }

    /** Messages still waiting for the order's translator go out untranslated when it ends. */
    private void release(Store.Order order) {
        for (Store.ChatRecord r : store.chats) {
            if (r.held && order.id.equals(r.translationOrderId)) {
                r.held = false;
                toUser(r.to, "chats/", chatFor(r).toByteArray());
            }
        }
    }

    private void keep(String kind, String uid, long index, byte[] payload) {
        Store.Pending p = new Store.Pending();
        p.kind = kind;
        p.uid = uid;
        p.index = index;
        p.payload = payload;
        p.time = System.currentTimeMillis();
        store.pending.add(p);
    }

    // ---- receipts, offline pulls, push tokens ----

    private void onState(StateProtos.ChatState state) {
        if (!state.hasMsgState()) {
            return;
        }
        StateProtos.MsgState ms = state.getMsgState();
        String uid = uidOf(ms.getClientId());
        if (ms.getReceiptType() == ProtoEnums.MessageSource.CHAT_VALUE) {
            for (Store.ChatRecord r : store.chats) {
                if (r.to.equals(uid) && ms.getIndexIdsList().contains(r.chatIndex) && ms.getStatus() > r.status) {
                    r.status = ms.getStatus();
                }
            }
        }
        Log.line("receipt from " + ms.getClientId() + ": " + ms.getIndexIdsList() + " status " + ms.getStatus()
                + " type " + ms.getReceiptType());
    }

    String pushToken(String clientId) {
        synchronized (store) {
            return pushTokens.get(clientId);
        }
    }

    private void onClient(ClientProtos.ClientMsg msg) {
        if (msg.hasPullOffline()) {
            ClientProtos.PullOffline pull = msg.getPullOffline();
            String cid = pull.getClientId();
            byte[] page = offlinePage(uidOf(cid), pull.hasChatIndex() ? pull.getChatIndex() : 0,
                    pull.hasSystemIndex() ? pull.getSystemIndex() : 0);
            publish("demand/" + cid, page);
        } else if (msg.hasPushToken()) {
            ClientProtos.PushToken p = msg.getPushToken();
            pushTokens.put(p.getClientId(), p.getPushType() + ":" + p.getToken());
            Log.line("push token of " + p.getClientId() + " (" + p.getPushType() + ")");
        } else if (msg.hasDelUserInfo()) {
            pushTokens.remove(msg.getDelUserInfo().getClientId());
            Log.line("push token of " + msg.getDelUserInfo().getClientId() + " removed");
        }
    }

    /**
     * The records after the given indexes: up to PAGE chats, the translations up to the last of
     * them, up to PAGE system notices, and the translators now at work in the user's chats. A page
     * with no chats and no notices tells the app it has everything.
     */
    byte[] offlinePage(String uid, long chatIndex, long systemIndex) {
        List<Object[]> chats = new ArrayList<>(); // {index, ChatMsg}
        for (Store.ChatRecord r : store.chats) {
            if (r.to.equals(uid) && !r.held && r.chatIndex > chatIndex) {
                chats.add(new Object[]{r.chatIndex, chatFor(r)});
            }
        }
        List<Store.Pending> translations = new ArrayList<>();
        List<Store.Pending> system = new ArrayList<>();
        for (Store.Pending p : store.pending) {
            if ("chat".equals(p.kind) && uid.equals(p.uid) && p.index > chatIndex) {
                try {
                    chats.add(new Object[]{p.index, ChatProtos.ChatMsg.parseFrom(p.payload)});
                } catch (Exception e) {
                    Log.line("router: bad kept chat: " + e);
                }
            } else if ("translate".equals(p.kind) && uid.equals(p.uid) && p.index > chatIndex) {
                translations.add(p);
            } else if ("system".equals(p.kind) && (p.uid == null || uid.equals(p.uid)) && p.index > systemIndex) {
                system.add(p);
            }
        }
        chats.sort(Comparator.comparingLong(o -> (Long) o[0]));
        long limit = Long.MAX_VALUE;
        if (chats.size() > PAGE) {
            chats = chats.subList(0, PAGE);
            limit = (Long) chats.get(PAGE - 1)[0];
        }
        DemandProtos.PushOfflineRecord.Builder page = DemandProtos.PushOfflineRecord.newBuilder()
                .setServerTime(System.currentTimeMillis());
        for (Object[] c : chats) {
            page.addChats((ChatProtos.ChatMsg) c[1]);
        }
        translations.sort(Comparator.comparingLong(p -> p.index));
        for (Store.Pending p : translations) {
            if (p.index <= limit) {
                try {
                    page.addTranslatorMsg(TranslationProtos.TranslationMsg.parseFrom(p.payload));
                } catch (Exception e) {
                    Log.line("router: bad kept translation: " + e);
                }
            }
        }
        system.sort(Comparator.comparingLong(p -> p.index));
        for (Store.Pending p : system.subList(0, Math.min(PAGE, system.size()))) {
            try {
                page.addSystemMsg(SystemProtos.SystemMsgInfo.parseFrom(p.payload));
            } catch (Exception e) {
                Log.line("router: bad kept notice: " + e);
            }
        }
        for (Store.Order o : store.orders.values()) {
            if (!Orders.active(o)) {
                continue;
            }
            Store.Translator t = store.translators.get(o.translatorId);
            String target = uid.equals(o.uid) ? (o.chatUid != null ? o.chatUid : o.uid)
                    : uid.equals(o.chatUid) || uid.equals(t.uid) ? o.uid : null;
            if (target != null) {
                page.addDemands(DemandProtos.DemandMsg.newBuilder()
                        .setTranslatorIn(status(o, target, "seek".equals(o.kind) ? IN_INITIATIVE : IN_PASSIVE)));
            }
        }
        Log.line("offline page for " + uid + " after chat " + chatIndex + "/system " + systemIndex + ": "
                + page.getChatsCount() + " chats, " + page.getTranslatorMsgCount() + " translations, "
                + page.getSystemMsgCount() + " notices");
        return DemandProtos.DemandMsg.newBuilder().setPushOfflineRecord(page).build().toByteArray();
    }

    // ---- demand notices ----

    private TranslatorMessages.TranslatorStatus status(Store.Order o, String target, int type) {
        Store.Translator t = store.translators.get(o.translatorId);
        Store.User tu = store.users.get(t.uid);
        TranslatorMessages.TranslatorStatus.Builder b = TranslatorMessages.TranslatorStatus.newBuilder()
                .setOrderId(o.id).setTargetId(target)
                .setTranslator(TranslatorMessages.UserInfo.newBuilder().setUid(t.uid).setNickname(s(t.name))
                        .setPortrait(s(tu == null ? null : tu.portrait)))
                .setTypeValue(type).setMsgId(UUID.randomUUID().toString()).setClearingLevel(o.level)
                .setPrice(Store.money(o.price)).setUnit(s(o.unit)).setCurrency(Money.USD).setIsRobot(t.robot)
                .setDemandIndex(store.nextDemandIndex()).setSessionId(s(o.sessionId)).setOrderCreateTime(o.createTime);
        b.addLanguageIds(s(o.source));
        b.addLanguageIds(s(o.dest));
        return b.build();
    }

    private void demand(String uid, DemandProtos.DemandMsg msg) {
        toUser(uid, "demand/", msg.toByteArray());
    }

    @Override
    public void translatorIn(Store.Order order, String toUid, String targetUid, int type) {
        demand(toUid, DemandProtos.DemandMsg.newBuilder().setTranslatorIn(status(order, targetUid, type)).build());
    }

    @Override
    public void translatorOut(Store.Order order, String toUid, String targetUid, int reason, String whoId) {
        release(order);
        Store.Translator t = store.translators.get(order.translatorId);
        long used = order.beginTime == null ? 0 : (order.endTime - order.beginTime) / 1000;
        demand(toUid, DemandProtos.DemandMsg.newBuilder().setTranslatorOut(TranslatorMessages.TranslatorEnd.newBuilder()
                .setOrderId(order.id).setTargetId(targetUid).setReasonValue(reason).setWhoId(s(whoId))
                .setTranslatorId(t.uid).setTime((int) used).setMsgId(UUID.randomUUID().toString())
                .setIsRobot(t.robot).setDemandIndex(store.nextDemandIndex()).setSessionId(s(order.sessionId))).build());
    }

    @Override
    public void findOrderNotify(Store.Order order, int type, String title, String content) {
        demand(order.uid, DemandProtos.DemandMsg.newBuilder().setFindOrderMsgNotify(TranslatorMessages.FindOrderNotify.newBuilder()
                .setTitle(title).setContent(content).setTime(System.currentTimeMillis())
                .setMsgId(UUID.randomUUID().toString()).setTypeValue(type)
                .setTargetId(order.chatUid != null ? order.chatUid : order.uid).setOrderId(order.id)
                .setChatIndex(store.nextDemandIndex())).build());
    }

    @Override
    public void applyFinish(Store.Order order, String content) {
        demand(order.uid, DemandProtos.DemandMsg.newBuilder().setApplyFinishTranslate(TranslatorMessages.TranslatorApply.newBuilder()
                .setMsgId(UUID.randomUUID().toString()).setOrderId(order.id).setContent(content)
                .setServerTime(System.currentTimeMillis()).setChatIndex(store.nextDemandIndex())).build());
    }

    @Override
    public void askChange(Store.Order order, String content) {
        demand(order.uid, DemandProtos.DemandMsg.newBuilder().setAskWhetherToChangeTranslator(TranslatorMessages.AskChangeTranslator.newBuilder()
                .setMsgId(UUID.randomUUID().toString()).setContent(content).setServerTime(System.currentTimeMillis())
                .setTargetId(order.chatUid != null ? order.chatUid : order.uid)
                .setChatIndex(store.nextDemandIndex())).build());
    }

    /** A text notice (with a button when buttonTitle is given), live and kept for the offline pull. */
    @Override
    public void system(String uid, String title, String content, String openUrl, String buttonTitle) {
        long index = store.nextSystemIndex();
        long now = System.currentTimeMillis();
        String msgId = UUID.randomUUID().toString();
        SystemProtos.SystemMsgInfo.Builder b = SystemProtos.SystemMsgInfo.newBuilder();
        if (buttonTitle == null || buttonTitle.isEmpty()) {
            b.setTextNotice(SystemProtos.TextNotice.newBuilder().setMsgId(msgId).setTitle(title).setContent(content)
                    .setSystemIndex(index).setOpenUrl(s(openUrl)).setTime(now));
        } else {
            b.setTextContainsButtonNotice(SystemProtos.TextContainsButtonNotice.newBuilder().setMsgId(msgId).setTitle(title)
                    .setContent(content).setSystemIndex(index).setOpenUrl(s(openUrl)).setTime(now).setButtonTitle(buttonTitle));
        }
        byte[] bytes = b.build().toByteArray();
        keep("system", uid, index, bytes);
        if (uid == null) {
            publish("system/all", bytes);
        } else {
            toUser(uid, "system/", bytes);
        }
        Log.line("system notice " + index + " to " + (uid == null ? "all" : uid) + ": " + title);
    }

    /** A private message of the order's translator to one of its users (RoleChatMsg, role TRANSLATE). */
    Store.ChatRecord translatorPrivate(Store.Order o, Store.Translator t, String to, String content) {
        Store.ChatRecord r = new Store.ChatRecord();
        r.privateChat = true;
        r.msgId = UUID.randomUUID().toString();
        r.from = t.uid;
        r.to = to;
        r.extraUid = to.equals(o.uid) ? (o.chatUid != null ? o.chatUid : o.uid) : o.uid;
        r.fromRole = ProtoEnums.SenderRole.TRANSLATE_VALUE;
        r.fromName = t.name;
        r.contentType = ProtoEnums.ContentType.TEXT_VALUE;
        r.content = content;
        r.sessionId = o.sessionId;
        r.atNickname = "";
        r.time = System.currentTimeMillis();
        r.sendTime = r.time;
        r.chatIndex = store.nextChatIndex();
        store.chats.add(r);
        toUser(to, "chats/", chatFor(r).toByteArray());
        return r;
    }

    @Override
    public void disconnect(String uid) {
        broker.disconnect(uid);
    }
}
