/*
 * Starts a media send when the Flowable is subscribed. The files in fileList are compressed along
 * with the chat uid from getChatUid(true), and MediaCompressFunction turns the result into saved
 * beans and an upload. MediaSendResultConsumer then reports the outcome on the same emitter. The
 * fields are fixed at construction and are read by MediaCompressFunction while it builds each
 * bean.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.util.Log;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.compress.CompressFile;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class MediaSendSubscriber implements FlowableOnSubscribe<IChatUiRefresh> {
    final MessageService messageService;
    /**
     * Raw list, handed unchanged to compressFiles as the inputs to compress.
     */
    final List fileList;
    final int msgType;
    final int fileMsgType;
    final String atNickname;
    final String atClientId;
    final String atExtraId;
    final String sourceLang;
    final String destLang;

    MediaSendSubscriber(MessageService messageService, List fileList, int msgType, int fileMsgType, String atNickname, String atClientId, String atExtraId, String sourceLang, String destLang) {
        this.messageService = messageService;
        this.fileList = fileList;
        this.msgType = msgType;
        this.fileMsgType = fileMsgType;
        this.atNickname = atNickname;
        this.atClientId = atClientId;
        this.atExtraId = atExtraId;
        this.sourceLang = sourceLang;
        this.destLang = destLang;
    }

    @SuppressLint("CheckResult")
    @Override
    public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
        //压缩文件再发送
        FrameBusManager.getInstance().getDataRepository().compressFiles(1, fileList, ChatSessionManager.getInstanceOrNull().getChatUid(true))
                .onErrorReturn(new Function<Throwable, List<CompressFile>>() {
                    @Override
                    public List<CompressFile> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        Log.e("发送媒体消息", "压缩文件异常: " + throwable.getMessage());
                        // An empty list keeps the stream alive, so a compression failure arrives
                        // as an EXPRESS_EXCEPTION event and then as an emitter error, instead of
                        // reaching the error consumer below.
                        return new ArrayList<>();
                    }
                }).flatMap(new MediaCompressFunction(this, emitter)).subscribe(
                new MediaSendResultConsumer(this, emitter), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("发送媒体消息", "发送异常: " + throwable.getMessage());
                        // Anything that still fails the inner stream is forwarded, so the caller's
                        // Flowable ends with the same error.
                        emitter.onError(throwable);
                    }
                });
    }
}
