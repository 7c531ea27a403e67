/*
 * Manages one MQTT session over Paho's Android client and reports connection progress as RxJava
 * Flowables of ConnectState. connect stores the parameters, builds the client and options,
 * connects, and then subscribes to the subclass's topics, emitting create, connecting, subscribe
 * and success along the way. Every failure goes through handleConnectError, which picks a state,
 * fails queued publishes and may schedule a retry. A main-looper Handler drives those retries
 * through reconnect, which reuses the stored ConnectParams. Publishes made while disconnected wait
 * in pendingQueue, and ChatMessage ids in flight are saved per client id to the send_msg_config
 * file.
 */
package com.beldabex.frame_bus.mqtt;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.applog.AppLog;
import com.applog.AppLogger;
import com.google.gson.Gson;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.net.UrlConfig;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/**
 * MQTT 连接器，发布到 MQTT Broker
 */
public abstract class MqttConnector implements MqttCallback {

    protected MqttConnector() {
    }

    /**
     * Emitted by connect and passed to onStateChanged; reconnect starts a new attempt only from
     * failed and returns early while the state is create.
     */
    public enum ConnectState {
        none, create, connecting, subscribe, success, refresh, another,serverReset,
        failed, reConnect,passwordOrCodeError
    }

    /**
     * Recreated lazily by getGson if it is ever null.
     */
    private Gson gson = new Gson();

    public static void log(String msg) {
        System.out.println("mqLog " + msg);
    }

    private MqttAndroidClient client;
    private MqttConnectOptions connectOptions;
    /**
     * Seconds, passed to MqttConnectOptions.setConnectionTimeout on each attempt.
     */
    private int connectTimeout = 30;
    /**
     * Seconds, passed to MqttConnectOptions.setKeepAliveInterval on each attempt.
     */
    private int keepAliveInterval = 60;

    /**
     * Time of the last connectionLost that was handled; callbacks within 200 ms of it are skipped.
     */
    private long lastConnectionLostTime = 0;

    /**
     * Counts reason-code-4 rejections across attempts until disconnect resets it; more than three
     * turns refresh into another.
     */
    private int reconnectCount = 0;
    /**
     * Set once a subscription succeeds, so a later subscribe call reports success at once; cleared
     * by connectionLost and disconnect.
     */
    private boolean subscribed = false;
    /**
     * Decides whether publish2 and publishWithoutCache send now or queue, and stops the retry
     * handler once true.
     */
    protected boolean connected;

    /**
     * Set by each connect and reused by reconnect and createClientAndConnect; disconnect clears
     * it, which also stops the retry loop and makes getClientId throw.
     */
    private ConnectParams connectParams;
    private ConnectState state = ConnectState.none;

    /**
     * FIFO of publishes made while disconnected; sendNextPending drains it one entry per completed
     * publish, and failPendingMessages empties it with onFailure on a connection error.
     */
    private Queue<PendingPublish> pendingQueue = new LinkedBlockingQueue<>();

    /**
     * 已发送了但未收到回执的消息
     */
    private Map<String, List<String>> sendMsgCache = new HashMap<>();
    /**
     * Working reference to the id list for the current client id, reassigned by addSentMessage and
     * removeSentMessage.
     */
    private List<String> pendingMsgIds;
    // 每次connect开始时间
    private long connectStartTime = 0L;
    // 是否已安排状态检查
    private boolean reconnectScheduled = false;
    /**
     * 定时器，检查当前socket的连接状态
     */
    private Handler stateCheckHandler = new Handler(Looper.getMainLooper()) {
        // Handles every message posted by scheduleReconnect or by itself. While disconnected with
        // parameters stored, it calls reconnect and posts itself again 60 seconds later, so
        // retries repeat once a minute. Only when connected, or when connectParams has been
        // cleared, is reconnectScheduled reset, which lets scheduleReconnect arm a new cycle.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (connected || connectParams == null) {
                AppLog.d("暂停执行检查Socket状态！");
                reconnectScheduled = false;
                return;
            }
            reconnect();
            stateCheckHandler.sendMessageDelayed(Message.obtain(), 60L * 1000L);
        }
    };

    /**
     * 删除已发送的消息ID
     */
    private synchronized void removeSentMessage(ChatMessage chatMessage) {
        // getClientId throws when connectParams is null; the catch below logs that and leaves the
        // cache unchanged.
        try {
            if (sendMsgCache.containsKey(getClientId())) {
                String id = chatMessage.getMsgID();
                pendingMsgIds = sendMsgCache.get(getClientId());
                if (pendingMsgIds == null || pendingMsgIds.isEmpty()) {
                    return;
                }
                // The loop runs over the whole list, so when the id appears more than once the
                // last match is removed; for ids [a, b, a] and id a, index ends at 2.
                int index = -1;
                for (int i = 0; i < pendingMsgIds.size(); i++) {
                    if (TextUtils.equals(id, pendingMsgIds.get(i))) {
                        index = i;
                    }
                }
                if (index != -1) {
                    pendingMsgIds.remove(index);
                    sendMsgCache.put(getClientId(), pendingMsgIds);
                    // The whole map is written out after each removal, so the file follows the
                    // in-memory cache.
                    FrameBusManager.getInstance().getFileManager().saveDataConfigToFile(sendMsgCache, "send_msg_config");
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Errors the connect Flowable and logs any exception that onError throws instead of passing it
     * on. The finally block still schedules the retry when reconnect is true, even if emitting
     * failed.
     */
    private void emitError(FlowableEmitter<ConnectState> e, Throwable t, boolean reconnect) {
        try {
            e.onError(t);
        } catch (Exception ex) {
            AppLog.d("LW-ATTENTION【connectExceptionFailed-发射通知时异常】" + reconnect + "\n" + ex);
        } finally {
            if (reconnect) {
                scheduleReconnect();
            }
        }
    }

    /**
     * Arms the first retry 5 seconds out; later retries come from dispatchMessage every 60
     * seconds. The flag keeps a second call from starting a parallel chain while one is pending.
     */
    private void scheduleReconnect() {
        if (!reconnectScheduled) {
            reconnectScheduled = true;
            // 不使用指数退避，固定延时
            stateCheckHandler.sendMessageDelayed(Message.obtain(), 5L * 1000L);
        }
    }

    @SuppressLint("CheckResult")
    private void reconnect() {
        if (connectParams == null) {
            AppLog.d("synConnection 重连参数为空");
            onStateChanged(ConnectState.failed, new Throwable("重连参数为空"));
            return;
        }
        // Any state other than failed returns here, so calls from publish2 or the handler do
        // nothing during an attempt, after success, or in refresh, another or reConnect.
        if (state == ConnectState.create) {
            AppLog.d("synConnection 正在连接中");
            return;
        } else if (state != ConnectState.failed) {
            AppLog.d("synConnection 连接状态异常: " + state);
            return;
        }
        connectStartTime = System.currentTimeMillis();
        AppLog.d("synConnection 使用重连令牌进行重新连接..." + (TextUtils.isEmpty(connectParams.getReconnectionToken()) ? "" : "***") + ",,,,," + (TextUtils.isEmpty(connectParams.getPasswordToken()) ? "" : "***") + ",,," + connectStartTime + ",,," + state);
        // Setting create before connect makes overlapping calls hit the early return above.
        state = ConnectState.create;
        // Passes the reconnection token when it is present, with a null password token; otherwise
        // it passes the password token. createClientAndConnect then uses whichever token is
        // non-empty as the MQTT password.
        connect(connectParams.getClientId(), connectParams.getUserName(), TextUtils.isEmpty(connectParams.getReconnectionToken()) ? connectParams.getPasswordToken() : null, connectParams.getReconnectionToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, ConnectState>() {
                    @Override
                    public ConnectState apply(@NonNull Throwable throwable) throws Exception {
                        return ConnectState.failed;
                    }
                })
                .subscribe(new Consumer<ConnectState>() {
                    @Override
                    public void accept(ConnectState connectState) throws Exception {
                        // Each emitted state, from none through success, is passed on to the
                        // subclass.
                        onStateChanged(connectState, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onStateChanged(state, throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }

    /**
     * Appends the id to the list for the current client id, creating the list when absent, and
     * saves the map to send_msg_config; duplicate ids are kept. Any exception, including
     * getClientId's when connectParams is null, is logged and the id is not recorded.
     */
    private void addSentMessage(ChatMessage chatMessage) {
        try {
            if (sendMsgCache.containsKey(getClientId())) {
                pendingMsgIds = sendMsgCache.get(getClientId());
            } else {
                pendingMsgIds = null;
            }
            if (pendingMsgIds == null) { //数据没有保存
                pendingMsgIds = new ArrayList<>();
            }
            pendingMsgIds.add(chatMessage.getMsgID());
            sendMsgCache.put(getClientId(), pendingMsgIds);
            FrameBusManager.getInstance().getFileManager().saveDataConfigToFile(sendMsgCache, "send_msg_config");
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /**
     * Shared failure path for connect and subscribe. It marks the connector disconnected and fails
     * every queued publish, then picks a state from the cause: reason code 5 gives another plus a
     * disconnect, code 4 drops the client and gives refresh or another, and neither schedules a
     * retry. Any other cause gives failed with a retry scheduled. After erroring the Flowable, it
     * also reports to onStateChanged.
     */
    @SuppressLint("CheckResult")
    private void handleConnectError(final FlowableEmitter<ConnectState> e, Throwable t) {
        AppLog.d("LW-ATTENTION【connectExceptionFailed-连接异常】" + t);
        connected = false;
        // Queued publishes get onFailure now rather than waiting for a later attempt.
        failPendingMessages();
        if (t instanceof MqttSecurityException) {
            /*
             返回码说明：
             0 - 连接已接受 
             1 - 连接被拒绝，客户端版本不支持服务器 
             2 - 连接被拒绝，拒绝客户端标识符 
             3 - 连接被拒绝，不可用的服务
             4 - 连接拒绝，错误的用户名或密码 
             5 - 连接被拒绝，无授权 
             */
            switch (((MqttSecurityException) t).getReasonCode()) {
                case 5:
                    state = ConnectState.another;
                    try {
                        // disconnect also clears connectParams and resets reconnectCount, so the
                        // retry handler stops after this rejection.
                        disconnect().subscribe();
                        emitError(e, t, false);
                    } catch (Exception ex) {
                        AppLog.d("LW-ATTENTION【connectExceptionFailed-code【5】断开连接时异常】" + ex);
                        emitError(e, t, false);
                    }
                    break;
                case 4:
                    try {
                        // For example, the first three code-4 rejections give refresh and the
                        // fourth makes the count 4, which is more than 3, giving another.
                        reconnectCount++;
                        client.disconnect();
                        // A null client makes createClientAndConnect build a new one on the next
                        // attempt.
                        client = null;
                    } catch (Exception ex) {
                        AppLog.d("LW-ATTENTION【connectExceptionFailed-code【4】断开连接时异常】" + ex);
                    } finally {
                        if (reconnectCount > 3) {
                            state = ConnectState.another;
                        } else {
                            state = ConnectState.refresh;
                        }
                        emitError(e, t, false);
                    }
                    break;
                default:
                    state = ConnectState.failed;
                    emitError(e, t, true);
                    break;
            }
        } else if (t.getCause() instanceof SocketTimeoutException) {
            state = ConnectState.failed;
            emitError(e, t, true);
        } else {
            // Other causes drop the client before retrying, so the next attempt builds a new one.
            state = ConnectState.failed;
            try {
                client.disconnect();
                client = null;
            } catch (Exception ex) {
                AppLog.d("LW-ATTENTION【connectExceptionFailed-断开连接时异常】" + ex);
            } finally {
                emitError(e, t, true);
            }
        }
        // Trigger state changed event
        onStateChanged(state, t);
    }

    /**
     * Emits connecting, then starts Paho's asynchronous connect. On success it continues into
     * subscribe with the same emitter, so one Flowable carries the whole sequence to success or
     * error. A synchronous MqttException takes the same error path as an asynchronous failure.
     */
    private void doConnect(final FlowableEmitter<ConnectState> e) {
        state = ConnectState.connecting;
        log("connect ... " + state);
        e.onNext(state);

        try {
            client.connect(connectOptions, null, new IMqttActionListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribe(e);
                }

                @SuppressLint("CheckResult")
                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable t) {
                    handleConnectError(e, t);
                }
            });
        } catch (MqttException ex) {
            handleConnectError(e, ex);
        }
    }

    /**
     * An existing client is reused unless its server URI or client id is empty, in which case it
     * is released and rebuilt. A reused client keeps the client id it was built with, even if
     * connectParams now holds another.
     */
    private synchronized void createClientAndConnect(final FlowableEmitter<ConnectState> e) {
        if (client == null) {//第一次才直接new
            client = new MqttAndroidClient(FrameBusManager.getInstance().getApplication(), UrlConfig.socketUrl, connectParams.getClientId());
        } else {
            // 地址或clientId为空时重建客户端
            if (TextUtils.isEmpty(client.getServerURI()) || TextUtils.isEmpty(client.getClientId())) {
                AppLog.d("AppMQTT createMqttClientAndConnect uri or client id is empty!!! uri: " + client.getServerURI() + ",client id: " + client.getClientId());
                try {
                    client.disconnect();
                    client.unregisterResources();
                } catch (Exception ignore) {
                    AppLog.d("AppMQTT createMqttClientAndConnect uri or client id is empty,unregisterResources exception ..." + ignore.getMessage());
                } finally {
                    client = null;
                    client = new MqttAndroidClient(FrameBusManager.getInstance().getApplication(), UrlConfig.socketUrl, connectParams.getClientId());
                    state = ConnectState.create;
                }
            }
        }

        // Options are rebuilt on each attempt, so connectTimeout, keepAliveInterval and the
        // current tokens apply on every retry.
        connectOptions = new MqttConnectOptions();
        connectOptions.setMaxInflight(10000);
        connectOptions.setCleanSession(true);
        connectOptions.setConnectionTimeout(getConnectTimeout());
        connectOptions.setKeepAliveInterval(getKeepAliveInterval());
        // Paho's own reconnect is off; retries come only from scheduleReconnect and the Handler.
        connectOptions.setAutomaticReconnect(false);

        if (!TextUtils.isEmpty(connectParams.getUserName())) {
            connectOptions.setUserName(connectParams.getUserName());
        }
        // ConnectParams guarantees that at least one token is non-empty; the password token wins
        // when both are set.
        connectOptions.setPassword(TextUtils.isEmpty(connectParams.getPasswordToken())
                ? connectParams.getReconnectionToken().toCharArray()
                : connectParams.getPasswordToken().toCharArray());
        connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);

        // Routes connectionLost and messageArrived from this client back to this connector.
        client.setCallback(MqttConnector.this);

        state = ConnectState.create;
        log("connect ... " + state);
        e.onNext(ConnectState.create);
        doConnect(e);
    }

    /**
     * Publishes one queued entry through publish2. The next entry is sent only from that publish's
     * completion listener, so the queue drains one at a time. If publish2 throws, the entry fails
     * and the method moves straight to the next. If the connection has dropped, publish2 puts the
     * entry back at the tail and calls reconnect.
     */
    private void sendNextPending() {
        if (pendingQueue.isEmpty()) return;
        PendingPublish p = pendingQueue.poll();
        if (p != null) {
            try {
                publish2(p.topic, p.message, p.payload, p.callback);
            } catch (MqttException e) {
                e.printStackTrace();
                p.callback.onFailure(p.payload);
                sendNextPending();
            }
        }
    }

    /**
     * Polls and fails each entry in FIFO order until the queue is empty.
     */
    private void failPendingMessages() {
        if (pendingQueue.isEmpty()) return;
        PendingPublish p = pendingQueue.poll();
        p.callback.onFailure(p.payload);
        failPendingMessages();
    }

    /**
     * 代理自callback messageArrived
     *
     * @param topic   消息主题
     * @param message 消息内容
     */
    protected abstract void onMessage(String topic, MqttMessage message);

    /**
     * 子类实现状态改变时的处理逻辑
     *
     * @param connectState 状态类型
     * @param throwable    异常
     */
    protected abstract void onStateChanged(final ConnectState connectState, Throwable throwable);

    /**
     * Asks the subclass for a new config on every call; subscribe calls it twice and disconnect
     * once.
     */
    private TopicConfig getTopicConfig() {
        return createTopicConfig();
    }

    protected abstract TopicConfig createTopicConfig();

    /**
     * The topic and QoS arrays go straight to client.subscribe, so qos[i] applies to topics[i] and
     * the two should be the same length.
     */
    public class TopicConfig {
        private String[] topics;
        private int[] qos;

        public TopicConfig(String[] topics, int[] qos) {
            this.topics = topics;
            this.qos = qos;
        }

        public int[] getQos() {
            return qos;
        }

        public String[] getTopics() {
            // Logs only the first topic, and only when the array is non-empty.
            if (topics.length > 0) {
                log("MQTTConfig getTopics: " + topics[0]);
            }
            return topics;
        }
    }

    /**
     * Its constructor rejects an empty clientId or userName, and rejects the case where both
     * tokens are empty. Inside connect, that exception reaches onErrorReturn.
     */
    public class ConnectParams {
        private String clientId;
        private String userName;
        private String passwordToken;
        private String reconnectionToken;

        public ConnectParams(String clientId, String userName,
                             String passwordToken, String reconnectionToken) throws Exception {
            if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(userName)
                    || (TextUtils.isEmpty(passwordToken) && TextUtils.isEmpty(reconnectionToken))) {
                throw new Exception("AppMqtt MQTTParams has empty value"
                        + "\nclientId: " + clientId + "\nuserName: " + userName
                        + "\npasswordToken: " + passwordToken + "\nreconnectionToken: " + reconnectionToken);
            }
            this.clientId = clientId;
            this.userName = userName;
            this.passwordToken = passwordToken;
            this.reconnectionToken = reconnectionToken;
        }

        public String getClientId() {
            return clientId;
        }

        public String getPasswordToken() {
            return passwordToken;
        }

        public String getReconnectionToken() {
            return reconnectionToken;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * 待发送的消息实体
     */
    public class PendingPublish {
        private String topic;
        private MqttMessage message;
        private Object payload;
        private SendCallback callback;

        public PendingPublish(String topic, MqttMessage message, Object payload, SendCallback callback) {
            this.topic = topic;
            this.message = message;
            this.payload = payload;
            this.callback = callback;
            UUID.randomUUID().toString();
        }
    }

    /**
     * 获取正在使用的 ClientId
     */
    public String getClientId() throws Exception {
        // Throws before the first connect and after disconnect, since both leave connectParams
        // null.
        if (connectParams == null) {
            throw new Exception("mqttParams is null, check socket state");
        }
        return connectParams.clientId;
    }

    /**
     * Returns the part before the first underscore; for example "abc_01" gives "abc", "abc" stays
     * "abc", and "_x" gives an empty string.
     */
    public String getBaseClientId() throws Exception {
        if (connectParams == null) {
            throw new Exception("mqttParams is null, check socket state");
        }
        if (!TextUtils.isEmpty(connectParams.clientId) && connectParams.clientId.contains("_")) {
            return connectParams.clientId.substring(0, connectParams.clientId.indexOf("_"));
        }
        return connectParams.clientId;
    }

    /**
     * 获取 Gson （可替换默认）
     */
    protected Gson getGson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    protected MqttAndroidClient getClient() {
        return client;
    }

    /**
     * MQTT 连接超时时间（单位：秒）
     */
    protected int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * MQTT 连接保活心跳间隔（单位：秒）
     */
    protected int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    /**
     * Not connected: queue the publish and try reconnect(), which only acts in failed. Connected:
     * a ChatMessage payload has its id recorded before sending and removed on success or failure,
     * and each outcome sends the next queued entry.
     */
    protected void publish2(String topic, MqttMessage message, Object payload, SendCallback callback) throws MqttException {
        if (!connected) {
            // 未连接时加入待发队列并触发重连
            PendingPublish pp = new PendingPublish(topic, message, payload, callback);
            pendingQueue.offer(pp);
            reconnect();
            return;
        }
        // The id is saved before publishing, so it stays on disk while delivery is outstanding.
        if (payload instanceof ChatMessage) addSentMessage((ChatMessage) payload);
        client.publish(topic, message, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                // The caller hears first, then the id is cleared, then the next queued entry is
                // sent; failure follows the same order.
                callback.onSuccess(payload);
                if (payload instanceof ChatMessage) removeSentMessage((ChatMessage) payload);
                sendNextPending();
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                callback.onFailure(payload);
                if (payload instanceof ChatMessage) removeSentMessage((ChatMessage) payload);
                sendNextPending();
            }
        });
    }

    /**
     * Queues and reconnects like publish2, but it tracks no ids and does not drain the queue on
     * completion. A ChatMessage queued here is still tracked when sendNextPending resends it
     * through publish2.
     */
    protected void publishWithoutCache(String topic, MqttMessage message, Object payload, SendCallback callback) throws MqttException {
        if (!connected) {
            // 未连接时加入待发队列并触发重连
            PendingPublish pp = new PendingPublish(topic, message, payload, callback);
            pendingQueue.offer(pp);
            reconnect();
            return;
        }
        client.publish(topic, message, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                callback.onSuccess(payload);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                exception.printStackTrace();
                callback.onFailure(payload);
            }
        });
    }

    /**
     * When already subscribed, it reports success and completes without contacting the broker.
     * Otherwise it subscribes to the subclass topics; on success it sets both flags, emits
     * success, completes the emitter, and then sends the first queued publish.
     */
    public void subscribe(final FlowableEmitter<ConnectState> e) {
        if (subscribed) {
            log("connect ... is already subscribe!");
            state = ConnectState.success;
            connected = true;
            e.onNext(state);
            e.onComplete();
            return;
        }

        state = ConnectState.subscribe;
        log("connect ... " + state);
        e.onNext(state);

        try {
            client.subscribe(getTopicConfig().getTopics(), getTopicConfig().getQos(), null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    subscribed = true;
                    connected = true;
                    state = ConnectState.success;
                    log(String.format("connect ... %1s(%2s)", state, client.getClientId()));

                    e.onNext(state);
                    e.onComplete();
                    sendNextPending();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    handleConnectError(e, exception);
                }
            });
        } catch (Exception ex) {
            handleConnectError(e, ex);
        }
    }

    /**
     * 取消订阅，清理 MQTTParams
     */
    public Flowable disconnect() {
        // Releases the current client on an io thread and resets every session field, whether or
        // not teardown throws. It then emits one marker string and completes. Unsubscribe and a
        // disconnect with a 300 ms quiesce timeout are tried only while the client is connected.
        return Flowable.create(e -> {
            if (client == null) {
                e.onNext("");
                e.onComplete();
                return;
            }
            try {
                // The client reports its own disconnect as connectionLost(null); this connector may
                // already be connecting again, so the old client stops reporting to it first.
                client.setCallback(null);
                if (client.isConnected()) {
                    client.unsubscribe(getTopicConfig().getTopics());
                    client.disconnect(300L);
                }
                client.close();
                client.unregisterResources();
            } catch (Exception ex) {
                AppLog.error("Exception: " + Log.getStackTraceString(ex));
            } finally {
                AppLog.info("登出账户 id: " + (connectParams == null ? "" : connectParams.getClientId()));
                state = ConnectState.none;
                subscribed = false;
                connected = false;
                client = null;
                // A null connectParams stops the retry handler at its next message and makes later
                // reconnect calls report failed.
                connectParams = null;
                reconnectCount = 0;

                e.onNext("go");
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        return "error";
                    }
                });
    }

    public ConnectState getState() {
        return state;
    }

    /**
     * 连接断开时回调
     *
     * @param e the reason for the loss of connection
     */
    @Override
    public void connectionLost(Throwable e) {
        // Flags are cleared first, so publishes made from now on are queued. A return inside the
        // try still runs the finally block, so onStateChanged fires with the current state even
        // when the loss is skipped.
        try {
            connected = false;
            subscribed = false;
            log("connectionLost ... " + e);

            long connectionLostTime = System.currentTimeMillis();
            // For example, losses at 1000 ms and 1150 ms are 150 ms apart, so the second only
            // clears the flags and keeps lastConnectionLostTime at 1000.
            if (connectionLostTime - lastConnectionLostTime < 200) {
                log("connectionLost ... the time interval is too small");
                return;
            }
            connected = false;
            lastConnectionLostTime = connectionLostTime;

            // Keeps refresh, set by a code-4 rejection, from being overwritten by the drop that
            // follows.
            if (ConnectState.refresh == state) {
                // 正在刷新令牌时不改变状态
                log("connectionLost ... is refreshing message token, waiting... ");
                return;
            }
            if (connectParams == null) {
                log("connectionLost ... connect params is null");
                return;
            }
            // reconnect returns early in reConnect, so this state on its own starts no new
            // attempt.
            ConnectState tempState = ConnectState.reConnect;
            state = tempState;
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            // Trigger state changed event
            onStateChanged(state, e);
        }
    }

    /**
     * 收到服务器消息时回调，交给 {@link #onMessage(String, MqttMessage)} 处理
     *
     * @param topic   name of the topic on the message was published to
     * @param message the actual message.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Every incoming message goes straight to the subclass on the callback's thread.
        onMessage(topic, message);
    }

    /**
     * 消息投递完成时回调
     *
     * @param token the delivery token associated with the message.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * 创建 MqttClient 并连接。
     *
     * @param clientId          连接clientId
     * @param username          连接username
     * @param passwordToken     密码令牌
     * @param reconnectionToken 重连令牌，密码令牌为空时用作密码
     */
    @SuppressLint("CheckResult")
    public Flowable<ConnectState> connect(final String clientId, final String username,
                                          final String passwordToken, final String reconnectionToken) {
        // Loads the saved pending-id map separately from the returned Flowable. A Boolean result
        // means nothing is stored, and anything else replaces sendMsgCache with the loaded map.
        FrameBusManager.getInstance().getFileManager().readDataConfigToFile(
                "send_msg_config"
        ).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof Boolean) {
                    log("readDataConfigToFile 暂无需要发送的消息缓存");
                } else {
                    sendMsgCache = (Map<String, List<String>>) o;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLogger.error(throwable);
            }
        });
        // The Flowable is cold: nothing connects until it is subscribed, and that work runs on an
        // io thread.
        return Flowable
                .create((FlowableOnSubscribe<ConnectState>) e -> {
                    AppLog.info(
                            "TEST connect 连接服务器"
                                    + "\ncurrent: " + this
                                    + "\nclientId: " + clientId
                                    + "\nuserName: " + username
                                    + "\npasswordToken: " + (TextUtils.isEmpty(passwordToken) ? "" : "***")
                                    + "\nreconnectionToken: " + (TextUtils.isEmpty(reconnectionToken) ? "" : "***")
                    );
                    // Starting from none makes every attempt report the full sequence again.
                    state = ConnectState.none;
                    log("connect ... " + state);
                    e.onNext(state);

                    // Replaces any earlier parameters, so later reconnect calls use these
                    // credentials.
                    connectParams = new ConnectParams(clientId, username, passwordToken, reconnectionToken);
                    createClientAndConnect(e);
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, ConnectState>() {
                    @Override
                    public ConnectState apply(Throwable throwable) throws Exception {
                        return state;
                    }
                });
    }
}
