/*
 * Last step of a media send, chosen by the kind of upload event. After a successful upload, each
 * bean is translated together with its row. After an upload exception, each failed bean is emitted
 * again. After an invalid-file exception, the stream ends with an error. Events that match none of
 * these are ignored.
 */
package com.beldabex.frame_ui.chat.translation;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;

import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

import java.util.List;

class UploadResultConsumer implements Consumer<UploadEvent> {
    final MediaSendSubscriber subscriber;
    final FlowableEmitter emitter;

    UploadResultConsumer(MediaSendSubscriber subscriber, FlowableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public void accept(UploadEvent uploadEvent) throws Exception {
        if (uploadEvent.success()) {
            List<ChatMessage> messageList = (List<ChatMessage>) uploadEvent.getObj();
            List<IChatUiRefresh> chatBeans = (List<IChatUiRefresh>) uploadEvent.getObj1();
            // Pairs bean i with row i, so the DAO must return the task's rows in bean creation
            // order, and at least as many rows as there are beans.
            for (int i = 0; i < chatBeans.size(); i++) {
                subscriber.manager.translateMessage(emitter, chatBeans.get(i), messageList.get(i), subscriber.content);
            }
        } else if (uploadEvent.exceptionUpload()) {
            // These beans already carry status 5 from UploadErrorMapper.
            List<ChatBean> chatBeans = (List<ChatBean>) uploadEvent.getObj1();
            for (ChatBean chatBean : chatBeans) {
                emitter.onNext(chatBean);
            }
        } else if (uploadEvent.exceptionExpress()) {
            // Terminates the media stream, so later emissions for this send are not delivered.
            emitter.onError(new Throwable("发送失败，无效的文件！"));
        }
    }
}
