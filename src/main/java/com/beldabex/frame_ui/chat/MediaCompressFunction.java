/*
 * Turns a batch of compressed media files into chat messages and one upload, as the flatMap step
 * of MediaSendSubscriber's pipeline. An empty batch becomes a single EXPRESS_EXCEPTION event,
 * which MediaSendResultConsumer turns into an error. Otherwise each file becomes a saved and
 * emitted bean tagged with the shared upload task id. The upload stream is returned with
 * MediaUploadErrorFunction and MediaUploadResultFunction, which share the same uploadList so
 * either of them can pass the beans on.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.compress.CompressFile;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.network.IdGenerator;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.home.TranslateBean;

import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.ArrayList;
import java.util.List;

class MediaCompressFunction implements Function<List<CompressFile>, Publisher<UploadEvent>> {
    /**
     * Source of the per-send message types, @ fields and languages, and of messageService, whose
     * translateHelper and scheduler wrapper are used here.
     */
    final MediaSendSubscriber subscriber;
    /**
     * Emitter of the outer send Flowable; each bean is pushed here while apply runs, before the
     * returned upload stream is subscribed.
     */
    final FlowableEmitter emitter;

    MediaCompressFunction(MediaSendSubscriber subscriber, FlowableEmitter emitter) {
        this.subscriber = subscriber;
        this.emitter = emitter;
    }

    @Override
    public Publisher<UploadEvent> apply(@io.reactivex.annotations.NonNull List<CompressFile> compressFiles) throws Exception {
        if (compressFiles.isEmpty()) {
            return Flowable.just(new UploadEvent(UploadEvent.EXPRESS_EXCEPTION));
        }
        UploadTask.UploadTaskBuilder uploadTaskBuilder = UploadTask.UploadTaskBuilder.create();
        uploadTaskBuilder.addMediaFiles(compressFiles);
        uploadTaskBuilder.withUploadType(2);
        UploadTask uploadTask = uploadTaskBuilder.build();
        List uploadList = new ArrayList();
        ChatBean chatBean;

        for (CompressFile compressFile : compressFiles) {
            // Every bean carries uploadTask.getId(), which is how the upload functions later find
            // these stored rows with searchChatMsgWithMissionID.
            chatBean = TranslateBean.createSendMediaMsg(subscriber.msgType, subscriber.fileMsgType, compressFile.duration, compressFile.file.getAbsolutePath(),
                    uploadTask.getId(), subscriber.messageService.translateHelper.isSameTimeSlot(IdGenerator.formatTimeStamp(ChatSessionManager.getInstanceOrNull().getCorrectedTime()), ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                    ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                    subscriber.messageService.translateHelper.resolveTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(true)), subscriber.atNickname, subscriber.atClientId,
                    subscriber.atExtraId, subscriber.sourceLang, subscriber.destLang);
            chatBean.fileName = compressFile.desc;
            chatBean.fileSuffix = compressFile.fileSuffix;
            chatBean.fileLength = compressFile.length;
            subscriber.messageService.translateHelper.saveChatMessage(chatBean);
            uploadList.add(chatBean);
            emitter.onNext(chatBean);
        }

        // onErrorReturn sits before map, so an upload error reaches MediaUploadResultFunction as
        // an ordinary event instead of ending the stream.
        return subscriber.messageService.applySchedulers(FrameBusManager.getInstance().getDataRepository().uploadTask(uploadTask)
                .onErrorReturn(new MediaUploadErrorFunction(this, uploadTask, uploadList))
                .map(new MediaUploadResultFunction(this, uploadTask, uploadList)));
    }
}
