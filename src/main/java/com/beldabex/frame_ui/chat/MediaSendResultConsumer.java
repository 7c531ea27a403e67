/*
 * Final consumer of the media send pipeline, turning each UploadEvent into output on the send
 * Flowable's emitter. On success each bean and its stored row go to notifyAfterSave. An upload
 * exception re-emits the beans already marked upstream, and an express exception fails the
 * Flowable with a fixed message.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;

import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

class MediaSendResultConsumer implements Consumer<UploadEvent> {
    final MediaSendSubscriber subscriber;
    final FlowableEmitter emitter;

    MediaSendResultConsumer(MediaSendSubscriber subscriber, FlowableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(UploadEvent uploadEvent) throws Exception {
        if (uploadEvent.success()) {
            List<ChatMessage> chatMessages = (List<ChatMessage>) uploadEvent.getObj();
            List<ChatBean> chatBeen = (List<ChatBean>) uploadEvent.getObj1();
            // Beans and rows are paired by position, so obj (rows) and obj1 (beans) must list the
            // same messages in the same order.
            for (int i = 0; i < chatBeen.size(); i++) {
                subscriber.messageService.notifyAfterSave(emitter, chatBeen.get(i), chatMessages.get(i), false);
            }
        } else if (uploadEvent.exceptionUpload()) {
            List<ChatBean> chatBeen = (List<ChatBean>) uploadEvent.getObj1();
            for (IChatUiRefresh chatBean : chatBeen) {
                emitter.onNext(chatBean);

            }
        } else if (uploadEvent.exceptionExpress()) {
            emitter.onError(new Throwable("发送失败，无效的文件！"));
        }
    }
}
