/*
 * Receives MQTT payloads from the translator service and routes chat, demand, system and
 * translation messages to RxBus events. It sends read receipts back and publishes outgoing chat
 * messages, push-token uploads and offline-pull requests. Incoming payloads are queued on a
 * WorkerPool as MqttPayloadDispatcher tasks, and messages with a msgId are filtered for duplicates
 * through a shared 200-entry LRU cache. Offline sync is a loop driven by shared cursor state:
 * setIndexIdsAndPull seeds chatIndexId and systemIndexId and sends a pull. Each PushOfflineRecord
 * reply advances those cursors, acknowledges what arrived, and then either pulls again or posts
 * EndOfPullOfflineMsgEvent once a reply holds no chat or system messages.
 */
package com.beldabex.frame_bus.message.dispatch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import app.chat.proto.model.message.ChatProtos.ChatMsg;
import app.chat.proto.model.message.ChatProtos.CommonChat;
import app.chat.proto.model.message.ChatProtos.PrivateChat;
import app.chat.proto.model.message.ClientProtos.ClientMsg;
import app.chat.proto.model.message.ClientProtos.DelUserInfo;
import app.chat.proto.model.message.ClientProtos.PullOffline;
import app.chat.proto.model.message.ClientProtos.PushToken;
import app.chat.proto.model.message.DemandProtos.DemandMsg;
import app.chat.proto.model.message.DemandProtos.PushOfflineRecord;
import app.chat.enums.ProtoEnums.ContentType;
import app.chat.enums.ProtoEnums.ConversationType;
import app.chat.enums.ProtoEnums.DispatchMode;
import app.chat.proto.model.message.StateProtos.ChatState;
import app.chat.proto.model.message.StateProtos.MsgState;
import app.chat.proto.model.message.SystemProtos.SystemMsgInfo;
import app.chat.proto.model.message.TranslationProtos.TranslationMsg;

import com.applog.AppLog;
import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.data.db.tables.ChatMessageCache;
import com.beldabex.frame_bus.data.db.tables.ChatMessageContentExtraJson;
import com.beldabex.frame_bus.data.db.tables.SystemMessage;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.ErrorEvent;
import com.beldabex.frame_bus.rx.event.message.ChatEvent;
import com.beldabex.frame_bus.rx.event.message.MessageRecord;
import com.beldabex.frame_bus.rx.event.system.SystemMessageEvent;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.mqtt.SendCallback;
import com.beldabex.frame_bus.network.DeviceInfo;
import com.beldabex.frame_bus.threading.WorkerPool;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.AskChangeTranslatorEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.BatchTranslateStatusEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.CorrectTimeEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.EndOfPullOfflineMsgEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.FindOrderNotifyEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.MsgBusEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslationMsgCacheListEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorApplyEvent;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorStatusEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 翻译 Mqtt 客户端
 */
public class TranslatorMqttClient extends MqttConnector {
    /**
     * Highest chat index seen in offline replies, including translation results. It stays null
     * until setIndexIdsAndPull or an offline reply sets it, and while null the pull request omits
     * the chat index field.
     */
    private Long chatIndexId;
    /**
     * System-message cursor sent with each pull. It is set from the last system message
     * acknowledged in an offline reply, not from a maximum.
     */
    private Long systemIndexId;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Remembers up to 200 recent message ids. Once more distinct ids arrive, the least recently
     * used are evicted, so an old id seen again is treated as new.
     */
    private LruCache<String, String> recentMsgIds = new LruCache<>(200);

    /**
     * Incoming payloads are queued here by onMessage rather than handled on the MQTT callback.
     */
    private WorkerPool<MqttPayloadDispatcher> messageQueue = new WorkerPool<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the singleton, which
     * is the first caller of getInstance. The delayed re-pull in handleDemandMsg runs there.
     */
    private Handler handler = new Handler();

    /**
     * Pause before each stressSend iteration, in milliseconds; it defaults to 0.
     */
    public static int burstIntervalMillis;

    public static int burstCount = 1000;

    public static Long ackTimeout = 2000L;

    /**
     * stressSend does nothing unless this is true.
     */
    public static boolean stressTestEnabled = false;

    /**
     * Set to the local time when an offline record arrives.
     */
    public static Long pushOfflineTime = 0L;
    /**
     * Shared counter for stressSend message ids. It is incremented only inside a lock on the
     * class, so concurrent stress threads never get the same value.
     */
    private static volatile Long msgSequence = 0L;
    /**
     * Time of the last pull request that the broker confirmed; handleDemandMsg compares against it
     * to throttle repeated pulls.
     */
    private long lastPullTime;
    /**
     * Per-client timeline values written by setClientIndex and read by getClientIndex.
     */
    private Map<String, Long> clientIndexes = new HashMap<>();

    /**
     * 重复消息检查
     */
    private boolean isDuplicate(String msgId) {
        // The cache maps each id to itself, so a non-empty lookup means the id was already seen.
        // The first call for an id records it and returns false, and any later call while it is
        // still cached returns true.
        if (TextUtils.isEmpty(recentMsgIds.get(msgId))) {
            // 缓存消息id
            recentMsgIds.put(msgId, msgId);
            return false;
        }
        log("拦截到【重复】消息 msgId: " + msgId);
        return true;
    }

    /**
     * The instance is created when InstanceHolder is first touched, and JVM class initialization
     * runs that at most once.
     */
    public static TranslatorMqttClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static TranslatorMqttClient INSTANCE = new TranslatorMqttClient();
    }

    /**
     * Cleared by every pullOfflineMsg and set by setIndexIdsAndPull after its pull. Only the reply
     * to that first pull therefore posts the batched translator-in statuses.
     */
    private boolean offlinePullRequested = false;

    /**
     * 发送消息回执
     */
    private void sendReceipt(Long indexId, int status, int chatType) {
        // Wraps one index in a list so single receipts take the same publish path as batches.
        sendReceipts(Arrays.asList(new Long[]{indexId}), status, chatType);
    }

    /**
     * Publishes a DelUserInfo at QoS 1 to the client topic with a fresh UUID and the current time.
     * It is skipped when there is no client id, and failures are only printed.
     */
    private void sendDeletePushInfo() {
        try {
            String clientId = getClientId();
            if (TextUtils.isEmpty(clientId)) {
                AppLog.d("sendDelPushInfo error user id is null !!!");
                return;
            }

            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setQos(1);

            ClientMsg.Builder msgTypeMessage = ClientMsg.newBuilder();
            DelUserInfo.Builder delUserInfo = DelUserInfo.newBuilder();
            delUserInfo.setClientId(getClientId());
            delUserInfo.setMsgId(UUID.randomUUID().toString());
            delUserInfo.setTimestamp(System.currentTimeMillis());
            delUserInfo.setClientType(0);
            delUserInfo.build();

            msgTypeMessage.setDelUserInfo(delUserInfo);
            mqttMessage.setPayload(msgTypeMessage.build().toByteArray());
            getClient().publish("appsvrtranslator/client", mqttMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null current means no index yet, so candidate wins. candidate must not be null, since it
     * is unboxed. For example, maxIndex(5, 9) is 9 and maxIndex(null, 7) is 7.
     */
    private Long maxIndex(Long current, Long candidate) {
        if (current == null) {
            return candidate;
        }
        // Compares the unboxed values, so two Long objects with equal values never count as a
        // change.
        return current.longValue() < candidate ? candidate : current;
    }

    @Override
    protected void onMessage(String topic, MqttMessage mqttMessage) {
        // 协议对象解析
        if (mqttMessage != null && mqttMessage.getPayload() != null && mqttMessage.getPayload().length != 0) {
            // Empty or missing payloads are dropped here, and every other message becomes one
            // queued MqttPayloadDispatcher task.
            messageQueue.execute(new MqttPayloadDispatcher(topic, mqttMessage));
        }
    }

    /**
     * Every connection state change, with its cause, which may be absent, is forwarded to the app
     * as an ErrorEvent.
     */
    @Override
    protected void onStateChanged(ConnectState state, Throwable cause) {
        // 发布业务层事件
        RxBus.getInstance().post(new ErrorEvent(state, cause));
    }

    public void logUnsupportedChatState(ChatState chatState) {
        // Only logs; a ChatState carrying an input state, a message state or a recall produces no
        // output here.
        if (!(chatState.hasInputState() || chatState.hasMsgState() || chatState.hasRecall())) {
            AppLog.d(String.format("该版本【%1s】不支持此消息： %2s", "1.0.21", chatState.toString()));
        }
    }

    /**
     * Exactly one branch runs, in priority order: common chat, chat-system, private chat,
     * blacklist. The first three convert the payload to a ChatMessage, drop it if its msgId was
     * already seen, and post a ChatEvent flagged with the offline argument. Any exception is
     * logged and swallowed, so one bad message never stops an offline batch loop.
     */
    public void handleChatMsg(ChatMsg chatMsg, boolean offline) {
        try {
            ChatMessage record;
            if (chatMsg.hasCommonChat()) {
                // 0 means a plain message. 1 means the chat carries a translate part with a msgId,
                // and 2 means it carries only an ignore-translate part with a msgId. The translate
                // check wins when both are present.
                int translateType = 0;
                if (chatMsg.getCommonChat().getTranslate() != null && !TextUtils.isEmpty(chatMsg.getCommonChat().getTranslate().getMsgId())) {
                    translateType = 1;
                } else if (chatMsg.getCommonChat().getIgnoreTranslate() != null && !TextUtils.isEmpty(chatMsg.getCommonChat().getIgnoreTranslate().getMsgId())) {
                    translateType = 2;
                }

                log("Chat 收到【聊天】消息 indexId: " + chatMsg.getCommonChat().getChatIndex());
                record = MessageConverter.fromCommonChat(getGson(), chatMsg.getCommonChat());
                // The duplicate check runs after conversion because it keys on the converted
                // record's msgId.
                if (isDuplicate(record.getMsgID())) {
                    return;
                }
                RxBus.getInstance().post(new ChatEvent(record, translateType).setOffLineMsg(offline));
            } else if (chatMsg.hasUserChatSystenMsg()) {
                log("Chat 收到【聊天系统】消息 indexId: " + chatMsg.getUserChatSystenMsg().getChatIndex());
                record = MessageConverter.fromUserChatSystemMsg(getGson(), chatMsg.getUserChatSystenMsg());
                if (isDuplicate(record.getMsgID())) {
                    return;
                }
                RxBus.getInstance().post(new ChatEvent(record).setOffLineMsg(offline));
            } else if (chatMsg.hasPrivateChat()) {
                log("Chat 收到【私聊】消息 indexId: " + chatMsg.getPrivateChat().getChatIndex());
                record = MessageConverter.fromPrivateChat(getGson(), chatMsg.getPrivateChat());
                if (isDuplicate(record.getMsgID())) {
                    return;
                }
                RxBus.getInstance().post(new ChatEvent(record).setOffLineMsg(offline));
            } else if (chatMsg.hasBlacklistMsg()) {
                log("Chat 收到【黑名单】消息 indexId: " + chatMsg.getBlacklistMsg().getChatIndex());
                // Online blacklist messages get an immediate receipt (status 3, type 1). Offline
                // ones are skipped here because handleDemandMsg acknowledges the whole batch.
                // Blacklist messages are never checked for duplicates.
                if (!offline) {
                    getInstance().sendReceipt(chatMsg.getBlacklistMsg().getChatIndex(), 3, 1);
                }
                RxBus.getInstance().post(new MsgBusEvent(chatMsg.getBlacklistMsg(), offline));
            } else {
                AppLog.d(String.format("该版本【%1s】不支持此消息： %2s", "1.0.21", chatMsg.toString()));
            }
        } catch (Exception e) {
            AppLog.e(e);
        }
    }

    public Long getClientIndex(String clientId) {
        // Returns 0L for unknown clients. setClientIndex stores primitive longs, so a present key
        // never yields null.
        if (clientIndexes.containsKey(clientId)) {
            return clientIndexes.get(clientId);
        }
        return 0L;
    }

    public String getRecordTopic(String clientId) {
        // Shards by the last character of the client id: "user42" maps to
        // "recordtranslator/chat_2", and a null or empty id maps to "recordtranslator/chat_z".
        return "recordtranslator" + "/chat_" + (TextUtils.isEmpty(clientId) ? "z" : clientId.substring(clientId.length() - 1));
    }

    public Flowable resetPushSession() {
        // Push info is deleted before the client disconnects; when not connected, no message is
        // sent.
        if (connected) {
            sendDeletePushInfo();
            // Subscriptions held by this client are dropped before the disconnect Flowable is
            // returned to the caller.
            disposables.clear();
            return disconnect();
        } else {
            return Flowable.just("未连接");
        }
    }

    /**
     * 需求通知消息
     */
    public void handleDemandMsg(DemandMsg demandMsg) {
        try {
            // One demand type is handled per message. Start, end, finish-apply, find-order and
            // ask-change notifications are turned into RxBus events, and the last three are also
            // acknowledged with status 3, type 4. Balance and too-fast notices are ignored, and an
            // offline record drives the pull loop.
            if (demandMsg.hasTranslatorIn()) {
                log("Demand 收到【翻译开始】通知 indexId: " + demandMsg.getTranslatorIn().getDemandIndex());
                RxBus.getInstance().post(new TranslatorStatusEvent(demandMsg.getTranslatorIn()));
            } else if (demandMsg.hasTranslatorOut()) {
                log("Demand 收到【翻译结束】通知 indexId: " + demandMsg.getTranslatorOut().getDemandIndex());
                RxBus.getInstance().post(new TranslatorStatusEvent(demandMsg.getTranslatorOut()));
            } else if (demandMsg.hasTransInsufficientBalance()) {
                // 余额不足通知不做处理
            } else if (demandMsg.hasApplyFinishTranslate()) {
                log("Demand 收到【申请结束翻译】通知 indexId: " + demandMsg.getApplyFinishTranslate().getChatIndex());
                sendReceipt(demandMsg.getApplyFinishTranslate().getChatIndex(), 3, 4);
                RxBus.getInstance().post(new TranslatorApplyEvent(demandMsg.getApplyFinishTranslate()));
            } else if (demandMsg.hasFindOrderMsgNotify()) {
                log("Demand 收到【发单】通知 indexId: " + demandMsg.getFindOrderMsgNotify().getChatIndex());
                sendReceipt(demandMsg.getFindOrderMsgNotify().getChatIndex(), 3, 4);
                RxBus.getInstance().post(new FindOrderNotifyEvent(demandMsg.getFindOrderMsgNotify()));
            } else if (demandMsg.hasAskWhetherToChangeTranslator()) {
                log("Demand 收到【询问切换翻译官】通知 indexId: " + demandMsg.getAskWhetherToChangeTranslator().getChatIndex());
                sendReceipt(demandMsg.getAskWhetherToChangeTranslator().getChatIndex(), 3, 4);
                RxBus.getInstance().post(new AskChangeTranslatorEvent(demandMsg.getAskWhetherToChangeTranslator()));
            } else if (demandMsg.hasMsgToFast()) {
                log("Demand 收到【消息发送过快】通知 msgId: " + demandMsg.getMsgToFast().getMsgId());
                // 收到此消息不做任何处理
            } else if (demandMsg.hasPushOfflineRecord()) {
                // An offline record carries chats, system messages and translation results. All
                // three are posted and acknowledged, the cursors are advanced, and then the next
                // pull is scheduled or the end of the sync is signalled.
                pushOfflineTime = System.currentTimeMillis();
                PushOfflineRecord pushOfflineRecord = demandMsg.getPushOfflineRecord();
                log("Demand 收到【离线】消息 开始时间: " + pushOfflineTime);
                RxBus.getInstance().post(new CorrectTimeEvent(pushOfflineRecord.getServerTime()));
                // Only the reply to the pull started by setIndexIdsAndPull collects translator-in
                // demands into a single BatchTranslateStatusEvent; later pages skip it.
                if (offlinePullRequested) {
                    List<TranslatorStatusEvent> batchTranslatorStatus = new ArrayList<>();
                    for (DemandMsg demand : pushOfflineRecord.getDemandsList()) {
                        if (demand.hasTranslatorIn()) {
                            batchTranslatorStatus.add(new TranslatorStatusEvent(demand.getTranslatorIn()));
                        }
                    }
                    RxBus.getInstance().post(new BatchTranslateStatusEvent(batchTranslatorStatus));
                }

                List<Long> chatReceipts = new ArrayList<>();

                // 交谈消息
                if (pushOfflineRecord.getChatsCount() > 0) {
                    for (ChatMsg chatMsg : pushOfflineRecord.getChatsList()) {
                        // 接收并发布事件
                        handleChatMsg(chatMsg, true);

                        // The index is read straight from the proto so it is known even when
                        // handleChatMsg dropped the message as a duplicate. Such messages are
                        // still acknowledged and still advance the cursor. Unrecognised chat kinds
                        // leave it null and are neither acknowledged nor counted.
                        Long chatIndex = null;
                        if (chatMsg.hasCommonChat()) {
                            chatIndex = chatMsg.getCommonChat().getChatIndex();
                        } else if (chatMsg.hasUserChatSystenMsg()) {
                            chatIndex = chatMsg.getUserChatSystenMsg().getChatIndex();
                        } else if (chatMsg.hasPrivateChat()) {
                            chatIndex = chatMsg.getPrivateChat().getChatIndex();
                        } else if (chatMsg.hasBlacklistMsg()) {
                            chatIndex = chatMsg.getBlacklistMsg().getChatIndex();
                        }

                        if (chatIndex != null) {
                            chatIndexId = maxIndex(chatIndexId, chatIndex);
                            chatReceipts.add(chatIndex);
                        }
                    }
                    // 接收到离线消息回执
                    if (!chatReceipts.isEmpty()) {
                        // One batched receipt for the whole page (status 3, type 1), sent only
                        // after every chat in it has been posted.
                        sendReceipts(chatReceipts, 3, 1);
                    }
                }

                // 系统消息
                List<Long> systemReceipts = new ArrayList<>();
                if (pushOfflineRecord.getSystemMsgCount() > 0) {
                    for (SystemMsgInfo systemMsg : pushOfflineRecord.getSystemMsgList()) {
                        // handleSystemMsg returns null for messages without an id or that failed
                        // to convert, so those are not acknowledged.
                        SystemMessage record = handleSystemMsg(systemMsg, true);
                        if (record != null) {
                            systemReceipts.add(record.getIndexId());
                        }
                    }
                    // 接收到离线消息回执
                    if (!systemReceipts.isEmpty()) {
                        // The cursor takes the last acknowledged index in server order. For
                        // indexes 10, 12 and 11 it becomes 11, not 12.
                        systemIndexId = systemReceipts.get(systemReceipts.size() - 1);
                        sendReceipts(systemReceipts, 3, 0);
                    }
                }

                // 翻译结果消息
                List<Long> translationReceipts = new ArrayList<>();
                if (pushOfflineRecord.getTranslatorMsgCount() > 0) {
                    List<ChatMessageCache> caches = new ArrayList<>();
                    // Translation results are tagged with the base client id and raise chatIndexId
                    // like chats do. Entries with neither a translate nor an ignore-translate part
                    // are skipped entirely.
                    for (TranslationMsg terminalMsg : pushOfflineRecord.getTranslatorMsgList()) {
                        ChatMessageCache record = null;
                        if (terminalMsg.hasTranslate()) {
                            record = MessageConverter.toTranslateCache(getGson(), terminalMsg.getTranslate());
                            record.setClientID(getBaseClientId());
                        } else if (terminalMsg.hasIgnoreTranslate()) {
                            record = MessageConverter.toIgnoreTranslateCache(terminalMsg.getIgnoreTranslate());
                            record.setClientID(getBaseClientId());
                        }

                        if (record != null) {
                            Long indexId = record.getIndexId();
                            chatIndexId = maxIndex(chatIndexId, indexId);
                            translationReceipts.add(record.getIndexId());
                            caches.add(record);
                        }
                    }

                    // Translation receipts use status 4, type 2, unlike chats and system messages.
                    if (!translationReceipts.isEmpty()) {
                        // 接收到离线消息回执
                        sendReceipts(translationReceipts, 4, 2);
                    }

                    // Posted whenever the record listed translation messages, even if none of them
                    // converted and the list is empty.
                    RxBus.getInstance().post(new TranslationMsgCacheListEvent(caches));
                }

                // Milliseconds since the broker last confirmed a pull request.
                long delta = System.currentTimeMillis() - lastPullTime;

                // Only chats and system messages keep the loop going; a page holding just
                // translation results ends the sync.
                if (chatReceipts.isEmpty() && systemReceipts.isEmpty()) {
                    RxBus.getInstance().post(new EndOfPullOfflineMsgEvent());
                } else if (delta < 500) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullOfflineMsg();
                        }
                    }, 200);
                } else {
                    pullOfflineMsg();
                }
            } else {
                AppLog.d(String.format("该版本【%1s】不支持此消息： %2s", "1.0.21", demandMsg.toString()));
            }
        } catch (Exception e) {
            AppLog.e(e);
        }
    }

    public void sendReceipts(List<Long> indexIds, int status, int receiptType) {
        try {
            // Nothing is published for a null or empty list; it is only logged.
            if (indexIds == null || indexIds.isEmpty()) {
                log("消息回执发送【失败】 异常信息：indexId 为空 indexIds: " + indexIds + " status: " + status + " receiptType: " + receiptType);
                return;
            }

            String clientId = getClientId();
            final String msgId = UUID.randomUUID().toString();

            MqttMessage mqttMessage = new MqttMessage();
            // Receipts go out at QoS 0, and a failure is only logged, never retried.
            mqttMessage.setQos(0);

            ChatState.Builder sendState = ChatState.newBuilder();
            MsgState.Builder state = MsgState.newBuilder();
            // One MsgState carries every index plus a single random msgId shared by the whole
            // batch, which the log lines also print.
            for (Long indexId : indexIds) {
                state.addIndexIds(indexId);
            }

            state.setClientId(clientId);
            state.setStatus(status);
            state.setReceiptType(receiptType);
            state.setClientType(0);
            state.setMsgId(msgId);
            state.build();

            sendState.setMsgState(state);

            mqttMessage.setPayload(sendState.build().toByteArray());

            // Receipts use the state topic, which differs from the client topic used for pulls and
            // token uploads.
            getClient().publish("notifytranslator/state", mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    log("消息回执发送【成功】 indexIds: " + indexIds + " status: " + status + " receiptType: " + receiptType + " msgId: " + msgId);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    log("消息回执发送【失败】 indexIds: " + indexIds + " status: " + status + " receiptType: " + receiptType + " msgId: " + msgId);
                }
            });
        } catch (Exception e) {
            log("消息回执发送【异常】 信息：" + e.getLocalizedMessage() + " indexIds: " + indexIds + " status: " + status + " receiptType: " + receiptType);
        }
    }

    /**
     * 发送普通消息
     */
    public Flowable<ChatMessage> sendChatMessage(ChatMessage message) {
        // 转换成 protobuf
        return Flowable.create(new FlowableOnSubscribe<ChatMessage>() {
            // Runs once per subscription on the io scheduler. Nothing is built or sent until the
            // returned Flowable is subscribed.
            @Override
            public void subscribe(final FlowableEmitter<ChatMessage> emitter) {
                MqttMessage mqttMessage = new MqttMessage();
                mqttMessage.setQos(1);

                ChatMsg.Builder sendMsg = ChatMsg.newBuilder();
                // Chat type 0 is sent as a CommonChat; every other type is sent as a PrivateChat.
                if (message.getChatType() == 0) {
                    CommonChat.Builder broadcast = CommonChat.newBuilder();
                    String content = MessageConverter.encodeContent(getGson(), message);
                    // 发送聊天消息 根据类型判断具体的内容
                    broadcast.setContentType(ContentType.forNumber(message.getMsgContentType()));
                    if (!TextUtils.isEmpty(message.getTranslatorSession())) {
                        broadcast.setChatSession(message.getTranslatorSession()); // ChatSession
                    }

                    if (!TextUtils.isEmpty(message.getServerSessionId())) {
                        broadcast.setSessionId(message.getServerSessionId());
                    } else {
                        log("普通消息发送【警告】，session id 为空");
                    }
                    broadcast.setFromName(TextUtils.isEmpty(message.getFromName()) ? "" : message.getFromName());
                    broadcast.setAtUserId(0L);

                    broadcast.setNeedTranslate(!TextUtils.isEmpty(message.getTranslatorSession())); // 判断是否含有Session,有Session则需要翻译

                    broadcast.setTranslatorType(DispatchMode.forNumber(message.getTranslatorType()));
                    broadcast.setMsgId(message.getMsgID());
                    broadcast.setClientId(message.getClientID());
                    broadcast.setChatClientId(message.getChatClientID());

                    broadcast.setTimeLine(message.getMsgTimeLine()); // 添加时间轴位置

                    broadcast.setMsgContent(content); // MsgContent
                    broadcast.setSendTime(System.currentTimeMillis());
                    broadcast.setConversationType(ConversationType.USERTOUSER);
                    broadcast.setClientType(0);
                    // showWhere is sent as a flag that is true only when the stored value is 0.
                    broadcast.setShowWhere(message.getShowWhere() == 0);

                    sendMsg.setCommonChat(broadcast.build());
                } else {

                    PrivateChat.Builder p2pMsg = PrivateChat.newBuilder();
                    if (!TextUtils.isEmpty(message.getServerSessionId())) {
                        p2pMsg.setSessionId(message.getServerSessionId());
                    } else {
                        log("私聊消息发送【警告】，session id 为空");
                    }
                    p2pMsg.setMsgId(message.getMsgID());
                    p2pMsg.setContentType(ContentType.forNumber(message.getMsgContentType()));
                    p2pMsg.setClientId(message.getClientID());
                    p2pMsg.setFromName(TextUtils.isEmpty(message.getFromName()) ? "" : message.getFromName());
                    p2pMsg.setClientType(0);// 终端类型
                    p2pMsg.setMsgContent(MessageConverter.encodeContent(getGson(), message));
                    p2pMsg.setTimeLine(message.getMsgTimeLine());
                    // For chat type 2, chatClientID "A" and extraClientId "B" give userClientId A,
                    // peerClientId B, normalSend 0 and revertSend 1. Any other private type swaps
                    // the two ids and sets normalSend 1 and revertSend 0.
                    boolean revertSend = message.getChatType() == 2;
                    p2pMsg.setUserClientId(revertSend ? message.getChatClientID() : message.getExtraClientId());
                    p2pMsg.setNormalSend(revertSend ? 0 : 1);
                    p2pMsg.setPeerClientId(revertSend ? message.getExtraClientId() : message.getChatClientID());

                    p2pMsg.setRevertSend(revertSend ? 1 : 0);
                    p2pMsg.setRevertStatus(0);

                    if (!TextUtils.isEmpty(message.getMsgContentExtra())) {
                        // The at-nickname comes from the extra JSON when present; otherwise the
                        // field is left unset.
                        ChatMessageContentExtraJson jsonObject = getGson().fromJson(message.getMsgContentExtra(), ChatMessageContentExtraJson.class);
                        p2pMsg.setAtNickname(!TextUtils.isEmpty(jsonObject.getAtNickname()) ? jsonObject.getAtNickname() : "");
                    }

                    sendMsg.setPrivateChat(p2pMsg.build());
                }

                mqttMessage.setPayload(sendMsg.build().toByteArray());
                // The message object is marked with status 1 before publishing, so callers see
                // that value until the send callback or the catch below updates it.
                message.setMsgStatus(1);

                try {
                    // The emitter is handed to MessageSendCallback, which receives the publish
                    // outcome.
                    publish2(getRecordTopic(message.getClientID()), mqttMessage, message, new MessageSendCallback(TranslatorMqttClient.this, message, emitter));
                } catch (Exception e) {
                    log("消息发送【失败】 异常信息：" + e.getLocalizedMessage() + " msgId：" + message.getMsgID() + " content：" + message.getMsgContent());
                    // A publish that throws is reported through the stream, not as an error: the
                    // message is emitted once with status 5 and the stream completes.
                    message.setMsgStatus(5);
                    emitter.onNext(message);
                    emitter.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io());
    }

    public void stressSend(final ChatMessage chatMessage) {
        if (!stressTestEnabled) {
            return;
        }

        // Runs burstCount sends on a new thread, mutating and reusing the single message object
        // passed in.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The original text is captured once, so each iteration appends only its own
                // counter: "hi" becomes "hi_0", "hi_1" and so on, never "hi_0_1".
                String content = chatMessage.getMsgContent();
                for (int i = 0; i < burstCount; ++i) {
                    try {
                        Thread.sleep(burstIntervalMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long sequence;
                    // Each id combines a UUID, the thread id and the sequence number, for example
                    // "<uuid>-17-42".
                    synchronized (TranslatorMqttClient.class) {
                        sequence = ++msgSequence;
                    }
                    chatMessage.setMsgID(UUID.randomUUID().toString() + "-" + Thread.currentThread().getId() + "-" + String.valueOf(sequence));
                    MqttMessage mqttMessage = new MqttMessage();
                    mqttMessage.setQos(1);
                    ChatMsg.Builder sendMsg = ChatMsg.newBuilder();
                    // Only chat type 0 gets a CommonChat body; for other types the ChatMsg payload
                    // is built with no chat body set.
                    if (chatMessage.getChatType() == 0) {
                        CommonChat.Builder broadcast = CommonChat.newBuilder();
                        chatMessage.setMsgContent(content + "_" + i);
                        String encodedContent = MessageConverter.encodeContent(getGson(), chatMessage);
                        // 发送聊天消息 根据类型判断具体的内容
                        broadcast.setContentType(ContentType.forNumber(chatMessage.getMsgContentType()));
                        if (!TextUtils.isEmpty(chatMessage.getTranslatorSession())) {
                            broadcast.setChatSession(chatMessage.getTranslatorSession()); // ChatSession
                        }

                        broadcast.setSessionId(chatMessage.getServerSessionId());
                        broadcast.setFromName(TextUtils.isEmpty(chatMessage.getFromName()) ? "" : chatMessage.getFromName());
                        broadcast.setAtUserId(0L);

                        broadcast.setNeedTranslate(!TextUtils.isEmpty(chatMessage.getTranslatorSession())); // 判断是否含有Session,有Session则需要翻译

                        broadcast.setTranslatorType(DispatchMode.forNumber(chatMessage.getTranslatorType()));
                        broadcast.setMsgId(chatMessage.getMsgID());
                        broadcast.setClientId(chatMessage.getClientID());

                        broadcast.setChatClientId(chatMessage.getChatClientID());

                        broadcast.setTimeLine(chatMessage.getMsgTimeLine()); // 添加时间轴位置

                        broadcast.setMsgContent(encodedContent); // MsgContent
                        broadcast.setSendTime(System.currentTimeMillis());
                        broadcast.setConversationType(ConversationType.USERTOUSER);
                        broadcast.setClientType(0);
                        broadcast.setShowWhere(chatMessage.getShowWhere() == 0);

                        sendMsg.setCommonChat(broadcast.build());
                    }

                    mqttMessage.setPayload(sendMsg.build().toByteArray());
                    chatMessage.setMsgStatus(1);

                    try {
                        log("消息publishmsgId：" + chatMessage.getMsgID() + "content：" + chatMessage.getMsgContent());
                        publishWithoutCache(getRecordTopic(chatMessage.getClientID()), mqttMessage, chatMessage, new SendCallback() {
                            @Override
                            public void onFailure(Object result) {
                                ChatMessage failedMessage = (ChatMessage) result;
                                log("消息发送失败 msgId：" + failedMessage.getMsgID() + " content：" + failedMessage.getMsgContent());
                            }

                            @Override
                            @SuppressLint("CheckResult")
                            public void onSuccess(Object result) {
                                ChatMessage sentMessage = (ChatMessage) result;
                                log("消息发送成功 msgId：" + sentMessage.getMsgID() + " content：" + sentMessage.getMsgContent());
                                // Marks the shared message object with status 2 on each successful
                                // send.
                                chatMessage.setMsgStatus(2);
                            }
                        });
                    } catch (Exception e) {
                        log("消息发送失败 异常信息：" + e.getLocalizedMessage() + " msgId：" + chatMessage.getMsgID() + " content：" + chatMessage.getMsgContent());
                    }
                }
            }
        }).start();
    }

    /**
     * 拉取离线消息指令
     */
    public void pullOfflineMsg() {
        try {
            // No request is sent without a client id. Otherwise the batch flag is reset and the
            // request carries whichever cursors are known.
            String clientId = getClientId();
            if (TextUtils.isEmpty(clientId)) {
                return;
            }
            offlinePullRequested = false;
            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setQos(1);
            ClientMsg.Builder pullOfflineMsg = ClientMsg.newBuilder();
            PullOffline.Builder pullOffline = PullOffline.newBuilder();
            pullOffline.setClientId(clientId);
            pullOffline.setClientType(0);
            // Unset cursors are left out of the request rather than sent as zero.
            if (chatIndexId != null) {
                pullOffline.setChatIndex(chatIndexId);
            }
            if (systemIndexId != null) {
                pullOffline.setSystemIndex(systemIndexId);
            }
            pullOffline.setBatch(false);
            pullOfflineMsg.setPullOffline(pullOffline.build());

            mqttMessage.setPayload(pullOfflineMsg.build().toByteArray());

            getClient().publish("appsvrtranslator/client", mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    log("拉取离线消息指令发送【成功】 登录用户：" + clientId + ", chatIndexId: " + chatIndexId + ", systemIndexId: " + systemIndexId);
                    // Updated only when the broker confirms the request; a failed or throwing
                    // publish leaves the previous time in place for the throttle.
                    lastPullTime = System.currentTimeMillis();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    log("拉取离线消息指令发送【失败】 登录用户：, chatIndexId: " + chatIndexId + ", systemIndexId: " + systemIndexId);
                }
            });
        } catch (Exception e) {
            log("拉取离线消息指令发送【失败】 异常信息：" + e.getLocalizedMessage());
        }
    }

    public void setIndexIdsAndPull(Long chatId, Long systemId) {
        // Seeds both cursors, which may be null, before pulling. The flag is raised after
        // pullOfflineMsg because that call clears it.
        chatIndexId = chatId;
        systemIndexId = systemId;

        pullOfflineMsg();
        offlinePullRequested = true;
    }

    /**
     * 第三方推送Token上传
     */
    public void uploadPushToken() {
        try {
            // Upload requires a live connection and a stored push token; either gap is logged and
            // the method returns.
            if (!connected) {
                log("mqtt【未连接】，无法上传token信息！");
                return;
            }

            final String token = (String) PersistenceData.getSharedPreferences("pushToken", "", "push_info");
            final String type = (String) PersistenceData.getSharedPreferences("pushType", "", "push_info");
            // Logs show at most the first six characters: "abcdef1234" logs as "abcdef***", and a
            // token of six or fewer characters logs as "***".
            if (TextUtils.isEmpty(token)) {
                log("token【为空】，无法上传token信息！");
                return;
            }
            // 日志中只输出部分token
            final String maskedToken = token.length() > 6 ? token.substring(0, 6) + "***" : "***";
            MqttMessage mqttMessage = new MqttMessage();
            mqttMessage.setQos(1);

            ClientMsg.Builder pushTokenInfo = ClientMsg.newBuilder();
            PushToken.Builder pushToken = PushToken.newBuilder();

            final String deviceId = DeviceInfo.getDeviceId();
            // Reported as manufacturer, OS release and device id joined by dashes.
            final String phoneInfo = Build.MANUFACTURER + "-" + Build.VERSION.RELEASE + "-" + deviceId;
            pushToken.setMsgId(UUID.randomUUID().toString());
            pushToken.setClientId(getClientId());
            pushToken.setPhoneInfo(phoneInfo);
            pushToken.setPushType(type);
            pushToken.setToken(token);
            // Language defaults to "zh_CN" and notifications default to enabled when the settings
            // are missing.
            pushToken.setLanguage((String) PersistenceData.getSharedPreferences("setting_language", "zh_CN", "setting_info"));
            pushToken.setNotifyEnabled((Boolean) PersistenceData.getSharedPreferences("SETTING_NOTIFY_CENTER", Boolean.TRUE, "setting_info"));
            pushToken.setClientType(0);
            pushToken.setTimestamp(System.currentTimeMillis());

            pushTokenInfo.setPushToken(pushToken);

            mqttMessage.setPayload(pushTokenInfo.build().toByteArray());

            getClient().publish("appsvrtranslator/client", mqttMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    log("推送信息发送【成功】 type: " + type + " token: " + maskedToken + " phoneInfo: " + phoneInfo);
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    log("推送信息发送【失败】 type: " + type + " token: " + maskedToken + " phoneInfo: " + phoneInfo);
                }
            });
        } catch (Exception e) {
            log("推送信息发送【异常】 信息：" + e.getLocalizedMessage());
        }
    }

    public SystemMessage handleSystemMsg(SystemMsgInfo systemMsgInfo, boolean offline) {
        try {
            // Messages whose converted record has an empty msgId are logged as unsupported and
            // yield null. Conversion errors are logged and also yield null, and handleDemandMsg
            // treats null as "do not acknowledge". System messages are never checked for
            // duplicates.
            SystemMessage record = MessageConverter.toSystemMessage(getGson(), systemMsgInfo);
            if (!TextUtils.isEmpty(record.getMsgId())) {
                log("SystemMsg 收到【系统】 indexId: " + record.getIndexId());
                RxBus bus = RxBus.getInstance();
                SystemMessageEvent event = new SystemMessageEvent(record);
                event.setFlag(offline);
                bus.post(event);
                return record;
            } else {
                log(String.format("该版本【%1s】不支持此消息： %2s", "1.0.21", systemMsgInfo.toString()));
            }
        } catch (Exception e) {
            AppLog.e(e);
        }

        return null;
    }

    @Override
    protected TopicConfig createTopicConfig() {
        try {
            // Per-client topics for chats, demands, system messages, translations and user
            // demands, plus the shared "system/all" broadcast.
            String[] topics = new String[]{
                    "chats/" + getClientId(),
                    "chatEx/" + getClientId(),
                    "demand/" + getClientId(),
                    "system/" + getClientId(),
                    "system/all",
                    "translate/" + getClientId(),
                    "userDemand/" + getClientId()
            };
            // QoS values line up with the topics by position, so the two arrays must keep the same
            // length.
            int[] qos = new int[]{1, 1, 1, 1, 1, 1, 1};
            return new TopicConfig(topics, qos);
        } catch (Exception e) {
            Log.w("AppMQTT", "configTopics: " + e);
        }
        // Reached only when building the topic list throws.
        return null;
    }

    public void handleTranslationMsg(TranslationMsg translationMsg) {
        try {
            // Translation results are converted to a ChatMessage and checked for duplicates by
            // that record's msgId. Ignore-translate notices are checked by the proto's own msgId.
            // Both share the cache with chat messages, so an id already seen as a chat is also
            // dropped here.
            if (translationMsg.hasTranslate()) {
                log("TranslationMsg 收到【翻译结果】消息 indexId: " + translationMsg.getTranslate().getChatIndex());

                ChatMessage record = MessageConverter.fromTranslate(getGson(), translationMsg.getTranslate(), null);

                if (isDuplicate(record.getMsgID())) {
                    return;
                }
                RxBus.getInstance().post(new MessageRecord(record));
            } else if (translationMsg.hasIgnoreTranslate()) {
                log("TranslationMsg 收到【忽略翻译】消息 indexId: " + translationMsg.getIgnoreTranslate().getChatIndex());
                if (isDuplicate(translationMsg.getIgnoreTranslate().getMsgId())) {
                    return;
                }
                RxBus.getInstance().post(new MessageRecord(translationMsg.getIgnoreTranslate()));
            } else {
                AppLog.d(String.format("该版本【%1s】不支持此消息： %2s", "1.0.21", translationMsg.toString()));
            }

        } catch (Exception e) {
            AppLog.e(e);
        }
    }

    public void setClientIndex(String clientId, long timeLine) {
        // Overwrites any earlier value for the same client.
        clientIndexes.put(clientId, timeLine);
    }
}
