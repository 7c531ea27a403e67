/*
 * Completes a finished media upload by writing each returned object id and status 1 into the
 * stored rows of the upload task. It then relabels the event UPLOAD_SUCCESS, with the rows in obj
 * and the beans in obj1. It is the map step after MediaUploadErrorFunction in
 * MediaCompressFunction's chain, and any event that is not a finished upload with a result list
 * passes through unchanged.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.remote.upload.UploadTask;

import io.reactivex.functions.Function;

import java.util.List;

class MediaUploadResultFunction implements Function<UploadEvent, UploadEvent> {
    final UploadTask uploadTask;
    final List uploadList;

    MediaUploadResultFunction(MediaCompressFunction compressFunction, UploadTask uploadTask, List uploadList) {
        this.uploadTask = uploadTask;
        this.uploadList = uploadList;
    }

    @Override
    public UploadEvent apply(@io.reactivex.annotations.NonNull UploadEvent uploadEvent) throws Exception {
        if (uploadEvent.requestUploadFinish() && uploadEvent.getMediaResultList() != null) {//假如上传成功，本地保存
            List<ChatMessage> chatMessages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(uploadTask.getId());
            // Row i takes result i, so the result list must follow the order of the rows the query
            // returns and be at least as long.
            for (int i = 0; i < chatMessages.size(); i++) {
                ChatMessage chatMessage = chatMessages.get(i);
                if (uploadEvent.requestUploadFinish()) {
                    chatMessage.setOriginalObjID(uploadEvent.getMediaResultList().get(i).getData());
                    chatMessage.setMsgStatus(1);
                } else {
                    chatMessage.setMsgStatus(5);
                }
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);

            }

            uploadEvent.setObj(chatMessages);
            uploadEvent.setObj1(uploadList);
            uploadEvent.setResult(UploadEvent.UPLOAD_SUCCESS);
        }

        return uploadEvent;
    }
}
