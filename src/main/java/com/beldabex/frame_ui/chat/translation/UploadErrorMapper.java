/*
 * Converts an upload failure into an event with the exception code, carrying the task's stored
 * rows and the UI beans, both set to status 5. The rows are changed in memory only. Because
 * UploadSuccessMapper runs after this mapper, it reads the rows again, sets and writes their
 * status according to the event, and replaces both payloads.
 */
package com.beldabex.frame_ui.chat.translation;

import android.util.Log;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

class UploadErrorMapper implements Function<Throwable, UploadEvent> {
    final UploadTask task;
    final List beans;

    UploadErrorMapper(UploadTask task, List beans) {
        this.task = task;
        this.beans = beans;
    }

    @Override
    public UploadEvent apply(@NonNull Throwable throwable) throws Exception {
        Log.e("发送媒体消息", "上传文件异常: " + throwable.getMessage());
        UploadEvent uploadEvent = new UploadEvent(UploadEvent.UPLOAD_EXCEPTION);
        List<ChatMessage> messageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(task.getId());
        // Status is set on the loaded objects only; no DAO update follows in this class.
        for (ChatMessage chatMessage : messageList) {
            chatMessage.setMsgStatus(5);
        }
        uploadEvent.setObj(messageList);
        // Unchecked cast: beans must hold IChatUiRefresh items, which the ChatBean list from
        // MediaUploadMapper does.
        for (IChatUiRefresh chatBean : (List<IChatUiRefresh>) beans) {
            chatBean.setMsgStateChange(5);
        }
        uploadEvent.setObj1(beans);
        return uploadEvent;
    }
}
