/*
 * Handles the single upload result of a resend started by ResendSubscriber. A successful result
 * passes the subscriber's bean and the row to notifyAfterSave, which sends the row and writes it
 * back. A failed result stores status 5 on the row, copies it to the bean and emits the bean.
 */
package com.beldabex.frame_ui.chat;

import com.applog.AppLog;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_ui.bean.chat.ChatBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Consumer;

class ResendUploadResultConsumer implements Consumer<MediaResult<String>> {
    final ResendSubscriber subscriber;
    final FlowableEmitter emitter;
    final ChatMessage message;

    ResendUploadResultConsumer(ResendSubscriber subscriber, FlowableEmitter emitter, ChatMessage message) {
        this.subscriber = subscriber;
        this.emitter = emitter;
        this.message = message;
    }

    @Override
    public void accept(MediaResult<String> media) throws Exception {
        if (media.isSuccess()) {
            //上传成功
            ChatBean possibleMessageJson = subscriber.chatBean;
            // The row's original object id was already set by the map step in ResendSubscriber, so
            // passing false here writes it back with the rest of the row.
            subscriber.messageService.notifyAfterSave(emitter, possibleMessageJson, message, false);
        } else {
            AppLog.logWarn("文件上传失败？");
            message.setMsgStatus(5);
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(message);
            subscriber.chatBean.status = message.getMsgStatus();
            emitter.onNext(subscriber.chatBean);//上传失败更新导视图状态
        }
    }
}
