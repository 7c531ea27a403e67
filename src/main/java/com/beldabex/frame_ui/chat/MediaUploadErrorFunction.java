/*
 * Recovers from a failed media upload by marking every stored row of the upload task and every
 * bean with status 5, and by returning an UPLOAD_EXCEPTION event in place of the error. It is the
 * onErrorReturn step built by MediaCompressFunction, and MediaSendResultConsumer then re-emits the
 * beans from obj1.
 */
package com.beldabex.frame_ui.chat;

import android.util.Log;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;

import io.reactivex.functions.Function;

import java.util.List;

class MediaUploadErrorFunction implements Function<Throwable, UploadEvent> {
    final UploadTask uploadTask;
    final List uploadList;

    MediaUploadErrorFunction(MediaCompressFunction compressFunction, UploadTask uploadTask, List uploadList) {
        this.uploadTask = uploadTask;
        this.uploadList = uploadList;
    }

    @Override
    public UploadEvent apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
        Log.e("发送媒体消息", "上传文件异常: " + throwable.getMessage());
        UploadEvent uploadEvent = new UploadEvent(UploadEvent.UPLOAD_EXCEPTION);
        // Rows are found by the task id the beans were created with, and each row is written back
        // on its own.
        List<ChatMessage> chatMessages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(uploadTask.getId());
        for (ChatMessage chatMessage : chatMessages) {
            chatMessage.setMsgStatus(5);
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
        }
        // The rows carried on the event are the ones stored with status 5 above.
        uploadEvent.setObj(chatMessages);

        // These are the same bean objects MediaCompressFunction already emitted, so the re-emitted
        // objects are the ones the UI first received.
        for (IChatUiRefresh chatBean : (List<IChatUiRefresh>) uploadList) {
            chatBean.setMsgStateChange(5);
        }
        uploadEvent.setObj1(uploadList);
        return uploadEvent;
    }
}
