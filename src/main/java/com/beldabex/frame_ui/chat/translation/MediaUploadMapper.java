/*
 * Turns the compressed files into saved outgoing messages and a single upload. Each file gets a
 * bean tied to the same UploadTask id; the bean is emitted to the UI and then saved, so its row
 * can later be found by mission id. The upload stream first passes errors through
 * UploadErrorMapper and then passes every event through UploadSuccessMapper. Because of that
 * order, the success mapper also sees the error event.
 */
package com.beldabex.frame_ui.chat.translation;

import com.beldabex.frame_bus.compress.CompressFile;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.network.IdGenerator;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.chat.ChatSessionManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

class MediaUploadMapper implements Function<List<CompressFile>, Publisher<UploadEvent>> {
    final MediaSendSubscriber subscriber;
    final FlowableEmitter emitter;

    MediaUploadMapper(MediaSendSubscriber subscriber, FlowableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public Publisher<UploadEvent> apply(@NonNull List<CompressFile> compressFiles) throws Exception {
        // With no files, which includes the case after a compression error, no beans, rows or
        // upload are created; only an event built with code 1 goes downstream.
        if (compressFiles.isEmpty()) {
            return Flowable.just(new UploadEvent(1));
        }
        // One task covers all the files, so its id is shared by every row created below.
        UploadTask.UploadTaskBuilder builder = UploadTask.UploadTaskBuilder.create();
        builder.addMediaFiles(compressFiles);
        builder.withUploadType(2);
        UploadTask uploadTask = builder.build();
        List<ChatBean> chatBeanList = new ArrayList<>();
        for (CompressFile compressFile : compressFiles) {
            // Time slot, translator session and translator type are recomputed for each file from
            // the current chat.
            ChatBean chatBean = subscriber.manager.createMediaChatBean(
                    subscriber.msgPosition, subscriber.mediaType,
                    compressFile.duration,
                    compressFile.file.getAbsolutePath(),
                    uploadTask.getId(),
                    subscriber.manager.isSameTimeSlot(IdGenerator.formatTime(ChatSessionManager.getInstanceOrNull().getCorrectedTime()), ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                    ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                    subscriber.manager.resolveTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                    subscriber.source,
                    subscriber.dest);
            // 设置文件信息
            if (compressFile.fileThumbnail != null) {
                chatBean.thumbnailFilePath = compressFile.fileThumbnail.getAbsolutePath();
            }
            chatBean.fileName = compressFile.desc;
            chatBean.fileSuffix = compressFile.fileSuffix;
            chatBean.fileLength = compressFile.length;

            // 回调上层，用于组件刷新
            emitter.onNext(chatBean);
            // Each row is inserted before the upload starts, so both upload mappers can find it by
            // mission id.
            subscriber.manager.saveChatMessage(chatBean);
            chatBeanList.add(chatBean);
        }
        // onErrorReturn comes before map, so a failed upload becomes an event that
        // UploadSuccessMapper also processes.
        return subscriber.manager.applySchedulers(FrameBusManager.getInstance().getDataRepository().uploadFiles(uploadTask).onErrorReturn(new UploadErrorMapper(uploadTask, chatBeanList)).map(new UploadSuccessMapper(uploadTask, chatBeanList)));
    }
}
