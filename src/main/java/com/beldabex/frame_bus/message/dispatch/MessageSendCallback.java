package com.beldabex.frame_bus.message.dispatch;

import android.annotation.SuppressLint;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.mqtt.SendCallback;

import io.reactivex.FlowableEmitter;

/**
 * MessageSendCallback is intended to be called back when message sending succeeding or failing.
 */
class MessageSendCallback implements SendCallback {

    /**
     * 发送的消息内容
     */
    final ChatMessage message;
    /**
     * 订阅者
     */
    final FlowableEmitter emitter;

    /**
     * MessageSendCallback Constructor.
     *
     * @param translator MQTT translator client.
     * @param message    ChatMessage of the sending content
     * @param emitter    Emitter that receives the updated message
     */
    MessageSendCallback(TranslatorMqttClient translator, ChatMessage message, FlowableEmitter emitter) {
        // The translator argument is not kept.
        this.message = message;
        this.emitter = emitter;
    }

    /**
     * 消息发送失败回调
     */
    @Override
    public void onFailure(Object target) {
        // Updates the shared message in place, emits it once, then completes the stream.
        MqttConnector.log("消息发送【失败】 msgId：" + message.getMsgID() + " content：" + message.getMsgContent());
        // Status 5 marks a failed send; onSuccess sets 2.
        message.setMsgStatus(5);
        emitter.onNext(message);
        emitter.onComplete();
    }

    /**
     * 消息发送成功回调
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSuccess(Object target) {
        MqttConnector.log("消息发送【成功】 msgId：" + message.getMsgID() + " content：" + message.getMsgContent());
        message.setMsgStatus(2);
        emitter.onNext(message);
        emitter.onComplete();
    }
}
