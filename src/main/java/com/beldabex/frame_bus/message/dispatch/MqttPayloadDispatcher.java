/*
 * Runnable that handles one MQTT message. It chooses a protobuf type by topic prefix, parses the
 * raw payload as that type and passes the result to the matching handler on the
 * TranslatorMqttClient singleton. Prefixes are tested in a fixed order and the first match wins.
 * Topics matching no prefix are ignored. A payload that fails to parse is logged and dropped, and
 * any other exception raised while it is handled is printed and not thrown on to the thread that
 * runs this task.
 */
package com.beldabex.frame_bus.message.dispatch;

import app.chat.proto.model.message.StateProtos;
import app.chat.proto.model.message.ChatProtos;
import app.chat.proto.model.message.DemandProtos;
import app.chat.proto.model.message.SystemProtos;
import app.chat.proto.model.message.TranslationProtos;
import com.google.protobuf.InvalidProtocolBufferException;

import com.applog.LogUtil;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttPayloadDispatcher implements Runnable {

    private String topic;
    private MqttMessage payload;

    public MqttPayloadDispatcher(String topic, MqttMessage mqttMessage) {
        this.topic = topic;
        this.payload = mqttMessage;
    }

    @Override
    public void run() {
        try {
            // Topics that start with this client's own id are parsed as chat messages, the same as
            // "chats/" topics.
            if (this.topic.startsWith("chats/") || this.topic.startsWith(TranslatorMqttClient.getInstance().getClientId())) {
                ChatProtos.ChatMsg chatMsg = null;
                try {
                    // Any parse error leaves chatMsg null, and the null check below then stops the
                    // run.
                    chatMsg = ChatProtos.ChatMsg.parseFrom(payload.getPayload());
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                if (chatMsg == null) {
                    return;
                }
                TranslatorMqttClient.getInstance().handleChatMsg(chatMsg, false);
            } else if (this.topic.startsWith("chatEx/")) {
                StateProtos.ChatState chatState = null;
                try {
                    chatState = StateProtos.ChatState.parseFrom(payload.getPayload());
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                if (chatState == null) {
                    return;
                }
                // Chat state messages are only handed to this logging method.
                TranslatorMqttClient.getInstance().logUnsupportedChatState(chatState);
            } else if (this.topic.startsWith("demand/")) {
                DemandProtos.DemandMsg demandMsg = null;
                try {
                    demandMsg = DemandProtos.DemandMsg.parseFrom(payload.getPayload());
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                if (demandMsg == null) {
                    return;
                }
                TranslatorMqttClient.getInstance().handleDemandMsg(demandMsg);
            } else if (this.topic.startsWith("system/")) {
                SystemProtos.SystemMsgInfo systemMsg = null;
                try {
                    systemMsg = SystemProtos.SystemMsgInfo.parseFrom(payload.getPayload());
                } catch (InvalidProtocolBufferException e) {
                    LogUtil.e(e);
                }
                if (systemMsg == null) {
                    return;
                }
                TranslatorMqttClient.getInstance().handleSystemMsg(systemMsg, false);
            } else if (this.topic.startsWith("translate/")) {
                TranslationProtos.TranslationMsg translationMsg = null;
                try {
                    translationMsg = TranslationProtos.TranslationMsg.parseFrom(payload.getPayload());
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                if (translationMsg == null) {
                    return;
                }
                TranslatorMqttClient.getInstance().handleTranslationMsg(translationMsg);
            }
        } catch (Exception e) {
            // Catches exceptions from the handlers as well. They are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
