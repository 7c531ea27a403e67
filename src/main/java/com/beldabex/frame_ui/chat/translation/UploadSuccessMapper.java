/*
 * Applies each upload event to the stored rows of its task. When the upload reports finished, row
 * i gets the server id from media result i and status 1; for any other event, every row gets
 * status 5. The rows are written back and attached to the event together with the beans. A
 * finished event is then relabelled as a success, which is what UploadResultConsumer checks.
 */
package com.beldabex.frame_ui.chat.translation;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.remote.upload.UploadTask;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

class UploadSuccessMapper implements Function {
    final UploadTask task;
    final List beans;

    UploadSuccessMapper(UploadTask task, List beans) {
        this.task = task;
        this.beans = beans;
    }

    @Override
    public UploadEvent apply(@NonNull Object o) throws Exception {
        UploadEvent uploadEvent = (UploadEvent) o;
        updateUploadResult(uploadEvent);
        return uploadEvent;
    }

    public UploadEvent updateUploadResult(@NonNull UploadEvent uploadEvent) throws Exception {
        List<ChatMessage> messageList = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(task.getId());
        // Rows and media results are paired by position, so the result list must be at least as
        // long as the row list.
        for (int i = 0; i < messageList.size(); i++) {
            ChatMessage chatMessage = messageList.get(i);
            if (uploadEvent.requestUploadFinish()) {
                MediaResult mediaResult = (MediaResult) uploadEvent.getMediaResultList().get(i);
                // The id returned for the uploaded file replaces the row's original object id.
                chatMessage.setOriginalObjID((String) mediaResult.getData());
                chatMessage.setMsgStatus(1);
            } else {
                chatMessage.setMsgStatus(5);
            }
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
        }
        // The payloads are replaced here, so an event arriving from UploadErrorMapper leaves with
        // freshly loaded rows.
        uploadEvent.setObj(messageList);
        uploadEvent.setObj1(beans);
        // A finished upload is marked a success; an error event keeps UploadErrorMapper's code.
        if (uploadEvent.requestUploadFinish()) {
            uploadEvent.setResult(UploadEvent.UPLOAD_SUCCESS);
        }
        return uploadEvent;
    }
}
