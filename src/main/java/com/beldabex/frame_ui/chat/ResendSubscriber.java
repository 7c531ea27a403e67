/*
 * Resends one stored message when the Flowable is subscribed. The row is looked up by the bean's
 * id. If it exists, the bean is shown with status 1, the row gets a session id if it lacks one,
 * and the row is saved with status 1. A message whose content type is not 0 and that has no
 * original object id is uploaded first, and ResendUploadResultConsumer finishes it. Any other
 * message goes straight to notifyAfterSave, which sends it and writes the whole row back.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLog;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;

class ResendSubscriber implements FlowableOnSubscribe<IChatUiRefresh> {
    final MessageService messageService;
    final ChatBean chatBean;

    ResendSubscriber(MessageService messageService, ChatBean chatBean1) {
        this.messageService = messageService;
        this.chatBean = chatBean1;
    }

    @Override
    @SuppressLint("CheckResult")
    public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
        ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(chatBean.id);
        // With no stored row there is nothing to resend; the bean is emitted unchanged and nothing
        // else happens.
        if (chatMessage == null) {
            emitter.onNext(chatBean);
            return;
        }
        // Emitted before any database or network work, so the UI sees status 1 at once.
        chatBean.status = 1;
        emitter.onNext(chatBean);

        // A row without a server session id takes the current chat's session id, and the bean is
        // kept in step with it.
        if (TextUtils.isEmpty(chatMessage.getServerSessionId())) {
            chatMessage.setServerSessionId(ChatSessionManager.getInstanceOrNull().getChatSessionId(false));
            chatBean.sessionId = chatMessage.getServerSessionId();
        }
        chatMessage.setMsgStatus(1);
        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);

        if (chatMessage.getMsgContentType() != 0 && TextUtils.isEmpty(chatMessage.getOriginalObjID())) {
            // Without a file path there is nothing to upload, so the row and the bean get status 5
            // and the bean is emitted again.
            if (TextUtils.isEmpty(chatMessage.getFilePath())) {
                AppLog.logWarn("文件消息原始路径为空 msgId：" + chatMessage.getMsgID());
                chatMessage.setMsgStatus(5);
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                chatBean.status = chatMessage.getMsgStatus();
                emitter.onNext(chatBean);//上传失败更新导视图状态
                return;
            }
            UploadTask.UploadTaskBuilder builder = UploadTask.UploadTaskBuilder.create();
            builder.addFile(chatMessage.getMsgContentType(), new File(chatMessage.getFilePath()));
            builder.withTypeIfEmpty(chatMessage.getHdKey(), 2);
            builder.withId(chatMessage.getHdKey());
            UploadTask uploadTask = builder.build();
            FrameBusManager.getInstance().getDataRepository().uploadFile(uploadTask)
                    .map(new Function<MediaResult<String>, MediaResult<String>>() {
                        @Override
                        public MediaResult<String> apply(@io.reactivex.annotations.NonNull MediaResult<String> media) throws Exception {
                            if (media.isSuccess()) {
                                chatMessage.setOriginalObjID(media.getData());
                                chatMessage.setMsgStatus(1);
                                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
                            }
                            return media;
                        }
                    })
                    .onErrorReturn(new Function<Throwable, MediaResult<String>>() {
                        @Override
                        public MediaResult<String> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            AppLog.logError(throwable);
                            return MediaResult.errResult(-99, "上传文件发送异常：" + throwable.getLocalizedMessage());
                        }
                    })
                    .subscribe(new ResendUploadResultConsumer(this, emitter, chatMessage)
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    AppLog.logError(throwable);
                                }
                            });

        } else {
            // Messages that need no upload are sent directly, with the whole row written back
            // afterwards.
            messageService.notifyAfterSave(emitter, chatBean, chatMessage, false);
        }
    }
}
