/*
 * Runs a media send when the stream is subscribed. It first compresses the chosen files, then
 * hands them to MediaUploadMapper, which creates and saves one bean per file and uploads them all
 * as a single task. Each resulting upload event goes to UploadResultConsumer, which emits status
 * updates or starts translation. Both helpers share the same emitter, and it is never completed
 * here. A compression error is logged and replaced by an empty list, which MediaUploadMapper turns
 * into a bare event instead of an upload.
 */
package com.beldabex.frame_ui.chat.translation;

import android.annotation.SuppressLint;
import android.util.Log;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.compress.CompressFile;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.chat.ChatSessionManager;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

class MediaSendSubscriber implements FlowableOnSubscribe<IChatUiRefresh> {
    final ChatMessageManager manager;
    /**
     * Raw list of file paths, passed unchanged to compressFiles.
     */
    final List filePaths;
    final int msgPosition;
    final int mediaType;
    final String source;
    final String dest;
    /**
     * Text that translateMessage translates after a successful upload; it is not used as the
     * content of the media beans.
     */
    final String content;

    MediaSendSubscriber(ChatMessageManager manager, List filePaths, int msgPosition, int mediaType, String source, String dest, String content) {
        this.manager = manager;
        this.filePaths = filePaths;
        this.msgPosition = msgPosition;
        this.mediaType = mediaType;
        this.source = source;
        this.dest = dest;
        this.content = content;
    }

    @SuppressLint("CheckResult")
    @Override
    public void subscribe(final FlowableEmitter<IChatUiRefresh> e) throws Exception {
        // The Disposable of this chain is discarded, so the whole pipeline runs to its end once
        // subscribed.
        FrameBusManager.getInstance().getDataRepository().compressFiles(0, filePaths, ChatSessionManager.getInstanceOrNull().getChatUid(true))
                .onErrorReturn(new Function<Throwable, List<CompressFile>>() {
                    @Override
                    public List<CompressFile> apply(@NonNull Throwable throwable) throws Exception {
                        Log.e("发送媒体消息", "压缩文件异常: " + throwable.getMessage());
                        return new ArrayList<>();
                    }
                })
                .flatMap(new MediaUploadMapper(this, e))
                .subscribe(new UploadResultConsumer(this, e));
    }
}
