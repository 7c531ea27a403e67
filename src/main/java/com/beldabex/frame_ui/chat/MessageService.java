/*
 * Singleton front end for sending chat messages. Text, shares, media batches, resends and copies
 * each run inside a Flowable that is scheduled by applySchedulers and emits IChatUiRefresh beans
 * to the UI. The usual flow builds a bean, emits it, saves it through messageHelper or
 * translateHelper, and sends the row with TranslatorMqttClient. On the result it emits the bean
 * again and writes the status back, and a failed send or upload sets status 5 on the row. Media
 * paths first compress and upload files, linking the rows to the upload by task id. The helper
 * classes reach back through a messageService field for notifyAfterSave, applySchedulers and
 * translateHelper.
 */
package com.beldabex.frame_ui.chat;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLog;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.compress.CompressFile;
import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.net.MediaResult;
import com.beldabex.frame_bus.net.UploadEvent;
import com.beldabex.frame_bus.network.IdGenerator;
import com.beldabex.frame_bus.remote.upload.UploadTask;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.bean.chat.ChatBean;
import com.beldabex.frame_ui.bean.chat.IChatUiRefresh;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.frame_ui.bean.home.TranslateBean;
import com.beldabex.frame_ui.chat.message.ChatMessageState;
import com.beldabex.frame_ui.chat.translation.ChatMessageManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageService {

    /**
     * Helper for the plain chat paths: saving beans, time-line checks, translator types and the
     * retry queries.
     */
    private ChatPresenter messageHelper = new ChatPresenter();
    /**
     * Helper for the translate paths; it is package-visible so MediaCompressFunction can save
     * beans through subscriber.messageService.translateHelper.
     */
    ChatMessageManager translateHelper = new ChatMessageManager();
    private static MessageService instance = null;

    /**
     * Created on first call. The lock is taken on ChatSessionManager.class, and the second null
     * check stops two threads that both passed the first check from each building an instance.
     */
    public static MessageService getInstance() {
        if (instance == null) {
            synchronized (ChatSessionManager.class) {
                if (instance == null) {
                    instance = new MessageService();
                }
            }
        }
        return instance;
    }


    /**
     * Requeues stored messages by status. Status 0 goes to uploadMediaBatch and status 1 goes to
     * resendPendingMessages. The two queries run independently, and an error in either one is only
     * logged.
     */
    @SuppressLint("CheckResult")
    public void retryPendingMessages() {
        // Neither query goes through applySchedulers, so each runs on whatever scheduler
        // loadMessagesWithStatus itself uses.
        messageHelper.loadMessagesWithStatus(0).subscribe(new Consumer<List<ChatMessage>>() {
            @Override
            public void accept(List<ChatMessage> chatMessages) throws Exception {
                messageHelper.uploadMediaBatch(chatMessages);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLog.logError(throwable);
            }
        });
        messageHelper.loadMessagesWithStatus(1).subscribe(new Consumer<List<ChatMessage>>() {
            @Override
            public void accept(List<ChatMessage> chatMessages) throws Exception {
                messageHelper.resendPendingMessages(chatMessages);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                AppLog.logError(throwable);
            }
        });
    }


    /**
     * Compresses the given paths and saves one bean per file without uploading anything. The
     * returned event carries the bean list in obj and the UploadTask in obj1, which match the two
     * arguments uploadMediaMessages takes.
     */
    public Flowable<UploadEvent> prepareMediaMessages(List<String> compressedPaths, String atNickname, String atClientId, String atExtraId) {
        return applySchedulers(FrameBusManager.getInstance().getDataRepository().
                compressFiles(1, compressedPaths, ChatSessionManager.getInstanceOrNull().getChatUid(false))
                .map(new Function<List<CompressFile>, UploadEvent>() {
                    @Override
                    public UploadEvent apply(@io.reactivex.annotations.NonNull List<CompressFile> compressFiles) throws Exception {
                        // An empty compression result gives EXPRESS_EXCEPTION with no task and no
                        // beans.
                        if (compressFiles.isEmpty()) {
                            return new UploadEvent(UploadEvent.EXPRESS_EXCEPTION);
                        }
                        // Set to UPLOAD_SUCCESS before any upload exists; this method never starts
                        // one.
                        UploadEvent uploadEvent = new UploadEvent(UploadEvent.UPLOAD_SUCCESS);
                        UploadTask.UploadTaskBuilder uploadTaskBuilder = UploadTask.UploadTaskBuilder.create();
                        uploadTaskBuilder.addMediaFiles(compressFiles);
                        uploadTaskBuilder.withUploadType(2);
                        UploadTask uploadTask = uploadTaskBuilder.build();
                        List<ChatBean> uploadList = new ArrayList<>();
                        for (CompressFile compressFile : compressFiles) {
                            ChatBean chatBean;
                            // Each bean gets the task id, which later lets the upload steps find
                            // these saved rows with searchChatMsgWithMissionID.
                            chatBean = ChatBean.createSendMediaMsg(compressFile.fileType, compressFile.duration, compressFile.file.getAbsolutePath(),
                                    compressFile.width, compressFile.height, uploadTask.getId(),
                                    messageHelper.needShowTimeLine(ChatSessionManager.getInstanceOrNull().getCorrectedTime(), ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                                    ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                                    messageHelper.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false)), atNickname, atClientId,
                                    atExtraId);
                            // The thumbnail path is copied only when compression produced a
                            // thumbnail; otherwise the bean's field is left as created.
                            if (compressFile.fileThumbnail != null) {
                                chatBean.thumbnailFilePath = compressFile.fileThumbnail.getAbsolutePath();
                            }
                            chatBean.fileName = compressFile.desc;
                            chatBean.fileSuffix = compressFile.fileSuffix;
                            chatBean.fileLength = compressFile.length;
                            messageHelper.saveChatBean(chatBean);
                            uploadList.add(chatBean);

                            // obj and obj1 are set again on each pass to the same list and task,
                            // so after the loop they hold every bean.
                            uploadEvent.setObj(uploadList);
                            uploadEvent.setObj1(uploadTask);
                        }
                        return uploadEvent;
                    }
                }));
    }

    /**
     * Sends a bean built elsewhere. The session-dependent fields are filled for the current chat,
     * the bean is emitted and saved, and it is then handed to notifyAfterSave with slowFirst true,
     * so only the status is written back to the stored row.
     */
    public Flowable<IChatUiRefresh> sendChatBean(ChatBean chatBean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<IChatUiRefresh>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
                chatBean.showTimeLine = messageHelper.needShowTimeLine(ChatSessionManager.getInstanceOrNull().getCorrectedTime(), ChatSessionManager.getInstanceOrNull().getChatUid(false));
                chatBean.translatorSession = ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(false));
                chatBean.translatorType = messageHelper.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false));
                // Emitted before the save, so the UI can show the message without waiting for the
                // database or the network.
                emitter.onNext(chatBean);
                ChatMessage chatMessage = messageHelper.saveChatBean(chatBean);
                //上报后端接口
                notifyAfterSave(emitter, chatBean, chatMessage, true);
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Every Flowable this class returns goes through here: subscription and disposal happen on the
     * io scheduler, and items reach subscribers on the Android main thread.
     */
    protected <T> Flowable<T> applySchedulers(Flowable<T> flowable) {
        return flowable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The resend steps live in ResendSubscriber, which calls back into notifyAfterSave through its
     * messageService field.
     */
    public Flowable<IChatUiRefresh> resendMessage(ChatBean chatBean) {
        return applySchedulers(Flowable.create(new ResendSubscriber(this, chatBean), BackpressureStrategy.BUFFER));
    }

    /**
     * 删除原消息后以副本重新发送
     */
    public Flowable<IChatUiRefresh> resendAsCopy(ChatBean chatBean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<IChatUiRefresh>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
                //先去数据库查询原始数据
                ChatMessage chatMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithID(chatBean.id);
                // With no stored row nothing is deleted or copied, and only the original bean is
                // emitted.
                if (chatMessage == null) {
                    emitter.onNext(chatBean);
                    return;
                }
                //删除原始数据
                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().deleteChatMessage(chatMessage);
                // The original row is already deleted at this point, so once the copy is saved it
                // is the only stored version of the message.
                ChatBean copyBean = ChatBean.convertCopy(chatBean);
                emitter.onNext(copyBean);
                ChatMessage chatMessage1 = messageHelper.saveChatBean(copyBean);
                // An upload is needed when the content type is not 0 and no original object id is
                // stored; other messages go straight to notifyAfterSave.
                if (chatMessage1.getMsgContentType() != 0 && TextUtils.isEmpty(chatMessage1.getOriginalObjID())) {
                    if (TextUtils.isEmpty(chatMessage1.getFilePath())) {
                        AppLog.logWarn("文件消息原始路径为空 msgId：" + chatMessage1.getMsgID());
                        // The copy is already emitted and saved, so status 5 is written to its row
                        // and copied to the bean, and the second emission shows the failure.
                        chatMessage1.setMsgStatus(5);
                        FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage1);
                        copyBean.status = chatMessage1.getMsgStatus();
                        emitter.onNext(copyBean);//上传失败更新导视图状态
                        return;
                    }
                    UploadTask.UploadTaskBuilder builder = UploadTask.UploadTaskBuilder.create();
                    builder.addFile(chatMessage1.getMsgContentType(), new File(chatMessage1.getFilePath()));
                    builder.withTypeIfEmpty(chatMessage1.getHdKey(), 2);
                    builder.withId(chatMessage1.getHdKey());
                    UploadTask uploadTask = builder.build();
                    // This subscription does not go through applySchedulers, so its callbacks run
                    // on whatever thread uploadFile delivers on.
                    FrameBusManager.getInstance().getDataRepository().uploadFile(uploadTask)
                            .subscribe(new Consumer<MediaResult<String>>() {
                                        @Override
                                        public void accept(MediaResult<String> media) throws Exception {
                                            // On success notifyAfterSave gets slowFirst false, so
                                            // the whole copy row is written back after sending.
                                            if (media.isSuccess()) {
                                                //上传成功
                                                notifyAfterSave(emitter, copyBean, chatMessage1, false);
                                            } else {
                                                // A result that is not successful is handled like a
                                                // missing file: status 5 on the row and on the copy,
                                                // then one more emission.
                                                AppLog.logWarn("文件上传失败？") ;
                                                chatMessage1.setMsgStatus(5);
                                                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage1);
                                                copyBean.status = chatMessage1.getMsgStatus();
                                                emitter.onNext(copyBean);//上传失败更新导视图状态
                                            }
                                        }
                                    }
                                    , new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // An upload error is logged, the copy gets status 5
                                            // and is emitted again.
                                            AppLog.logError(throwable);
                                            chatMessage1.setMsgStatus(5);
                                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage1);
                                            copyBean.status = chatMessage1.getMsgStatus();
                                            emitter.onNext(copyBean);//上传失败更新导视图状态
                                        }
                                    });

                } else {
                    notifyAfterSave(emitter, copyBean, chatMessage1, false);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * 自动保存数据库，并且重置部分属性，不用外部调用者执行无关代码。
     */
    @SuppressLint("CheckResult")
    final void notifyAfterSave(final FlowableEmitter<IChatUiRefresh> emitter, final IChatUiRefresh chatBean, final ChatMessage chatMessage, boolean slowFirst) {
        // The saved row is sent with TranslatorMqttClient. On success the bean is emitted with the
        // row's status and object id; on failure the row is first set to status 5. slowFirst
        // becomes emitUpdatedMessage's onlyStatus, so true writes only the status into the stored
        // row and false writes the whole passed row.
        applySchedulers(TranslatorMqttClient.getInstance().sendChatMessage(chatMessage))//上报后端
                .subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage translateMessageBean) throws Exception {
                        emitUpdatedMessage((ChatBean) chatBean, chatMessage, emitter, slowFirst);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logError(throwable);
                        // A null row has nothing to mark or emit, so the failure is only logged.
                        if (chatMessage == null) {
                            return;
                        }
                        // The status 5 set here is what emitUpdatedMessage copies to the bean and
                        // then writes back.
                        chatMessage.setMsgStatus(5);
                        emitUpdatedMessage((ChatBean) chatBean, chatMessage, emitter, slowFirst);
                    }
                });
    }

    /**
     * Same send-then-emit path as notifyAfterSave, used by the translate text flows; on failure it
     * sets status 5 on chatMessage directly before emitting.
     */
    @SuppressLint("CheckResult")
    private void notifyAfterSaveInternal(final FlowableEmitter<IChatUiRefresh> emitter, final IChatUiRefresh chatBean, final ChatMessage chatMessage, boolean slowFirst) {
        applySchedulers(TranslatorMqttClient.getInstance().sendChatMessage(chatMessage))//上报后端
                .subscribe(new Consumer<ChatMessage>() {
                    @Override
                    public void accept(ChatMessage translateMessageBean) throws Exception {
                        emitUpdatedMessage((ChatBean) chatBean, chatMessage, emitter, slowFirst);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.logError(throwable);
                        chatMessage.setMsgStatus(5);
                        emitUpdatedMessage((ChatBean) chatBean, chatMessage, emitter, slowFirst);
                    }
                });
    }

    /**
     * Copies the row's original object id and status onto the bean, emits the bean, and only then
     * persists the status, so the UI update does not wait on the database write; a null row emits
     * nothing.
     */
    private void emitUpdatedMessage(ChatBean chatBean, ChatMessage chatMessage, FlowableEmitter<IChatUiRefresh> emitter, boolean onlyStatus) {
        if (chatMessage == null) {
            return;
        }
        chatBean.mediaId = chatMessage.getOriginalObjID();
        // The bean takes the row's current status, which is 5 when the send failed.
        chatBean.setMsgStateChange(chatMessage.getMsgStatus());
        emitter.onNext(chatBean);//重置内容，通知状态改变
        updateMessageStatus(chatMessage, onlyStatus);
    }

    /**
     * onlyStatus为true时只把状态写回数据库中已有的消息
     */
    private void updateMessageStatus(ChatMessage chatMessage, boolean onlyStatus) {
        if (chatMessage == null) {
            return;
        }
        // The stored row is reloaded by msgID, so fields of the passed object other than status
        // are not written on this branch, and a missing row means no write at all. Otherwise the
        // passed object is written whole, including any object id and status set during the send.
        if (onlyStatus) {
            ChatMessage storedMessage = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao()
                    .searchChatMsgWithID(chatMessage.getMsgID());
            if (storedMessage == null) {
                return;
            }
            storedMessage.setMsgStatus(chatMessage.getMsgStatus());
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(storedMessage);
        } else {
            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessage);
        }
    }

    /**
     * 发送多个媒体文件
     */
    private Flowable<IChatUiRefresh> sendMediaMessages(int menu, List<String> fileList, int fileMsgType, String atNickname, String atClientId, String atExtraId, int msgType, String sourceLang, String destLang) {
        // Each subscription starts a fresh compress, save and upload run through
        // MediaSendSubscriber, and BUFFER keeps every emitted bean until the main thread consumes
        // it.
        return applySchedulers(Flowable.create(new MediaSendSubscriber(this, fileList, msgType, fileMsgType,
                atNickname, atClientId, atExtraId, sourceLang, destLang), BackpressureStrategy.BUFFER));
    }

    private Flowable<IChatUiRefresh> sendTranslatedTextMsg(int menu, String content, String atNickname, String atClientId, String atExtraId, int msgType, String sourceLang, String destLang) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<IChatUiRefresh>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
                // Translate text path: it uses translateHelper and the chat uid from
                // getChatUid(true), emits the bean, saves it, then sends it with
                // notifyAfterSaveInternal, writing only the status back.
                ChatBean chatBean = TranslateBean.createSendTxtMsg(msgType, content,
                        translateHelper.isSameTimeSlot(IdGenerator.formatTimeStamp(ChatSessionManager.getInstanceOrNull().getCorrectedTime()), ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                        ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(true)),
                        translateHelper.resolveTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(true)), atNickname, atClientId, atExtraId,
                        sourceLang, destLang);
                // 发送消息传给UI更新界面
                emitter.onNext(chatBean);
                ChatMessage chatMessage = translateHelper.saveChatMessage(chatBean);
                notifyAfterSaveInternal(emitter, chatBean, chatMessage, true);
            }
        }, BackpressureStrategy.BUFFER));
    }

    /**
     * Translate media entry: no @ fields are set, and the message types and languages go to every
     * bean in the batch.
     */
    public Flowable<IChatUiRefresh> sendTranslateMediaMsg(List<String> fileList, int fileMsgType, int msgType, String sourceLang, String destLang) {
        return sendMediaMessages(1, fileList, fileMsgType, null, null, null, msgType, sourceLang, destLang);
    }

    public Flowable<IChatUiRefresh> sendTranslateTextMsg(String content, int msgType, String sourceLang, String destLang) {
        return sendTranslatedTextMsg(1, content, null, null, null, msgType, sourceLang, destLang);
    }

    /**
     * Uploads a prepared task for beans already saved with its id. Upload errors and results are
     * turned into events whose obj holds the stored rows and obj1 the beans. The consumer at the
     * end then sends, re-emits or fails according to the event.
     */
    public Flowable<IChatUiRefresh> uploadMediaMessages(UploadTask uploadTask, List<ChatBean> beans) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<IChatUiRefresh>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
                for (ChatBean chatBean : beans) {
                    // Beans are emitted before the upload is subscribed, so the UI lists them
                    // while the files are sending.
                    emitter.onNext(chatBean);
                }
                FrameBusManager.getInstance().getDataRepository().uploadTask(uploadTask)
                        .onErrorReturn(new Function<Throwable, UploadEvent>() {
                            @Override
                            public UploadEvent apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // Unlike MediaUploadErrorFunction, this marks all rows first and
                                // then writes them in one batch call.
                                UploadEvent uploadEvent = new UploadEvent(UploadEvent.UPLOAD_EXCEPTION);
                                List<ChatMessage> chatMessages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(uploadTask.getId());
                                for (ChatMessage chatMessage : chatMessages) {
                                    chatMessage.setMsgStatus(5);
                                }
                                FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessages);
                                for (ChatBean chatBean : beans) {
                                    chatBean.setMsgStateChange(5);
                                }
                                uploadEvent.setObj(chatMessages);
                                uploadEvent.setObj1(beans);
                                return uploadEvent;
                            }
                        }).map(new Function<UploadEvent, UploadEvent>() {
                    @Override
                    public UploadEvent apply(@io.reactivex.annotations.NonNull UploadEvent uploadEvent) throws Exception {
                        // Only a finished upload is reconciled with the stored rows; other events
                        // reach the consumer unchanged.
                        if (uploadEvent.requestUploadFinish()) {//假如上传成功，本地保存
                            List<ChatMessage> chatMessages = FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().searchChatMsgWithMissionID(uploadTask.getId());
                            // A partial upload counts as a failure for the whole batch. A result
                            // is counted only when it succeeded with non-empty data, and rows get
                            // ids only if that count equals the row count. For example, three rows
                            // with results ok "a", ok with empty data, and ok "c" give a count of
                            // 2, so all three rows and beans get status 5 and the event becomes
                            // UPLOAD_EXCEPTION.
                            boolean isUploadAllSuccess = false;
                            int successAmount = 0;
                            List<MediaResult<String>> mediaResults = uploadEvent.getMediaResultList();

                            for (MediaResult<String> mediaResult : mediaResults) {
                                if (mediaResult.isSuccess() && !TextUtils.isEmpty(mediaResult.getData())) {
                                    successAmount++;
                                }
                            }
                            if (successAmount == chatMessages.size()) {
                                isUploadAllSuccess = true;
                            }

                            for (int i = 0; i < chatMessages.size(); i++) {
                                ChatMessage chatMessage = chatMessages.get(i);
                                if (isUploadAllSuccess) {
                                    // Row i takes result i, so the results must follow the row
                                    // order of the query.
                                    chatMessage.setOriginalObjID(uploadEvent.getMediaResultList().get(i).getData());
                                    chatMessage.setMsgStatus(1);
                                } else {
                                    chatMessage.setMsgStatus(5);
                                }
                            }
                            FrameBusManager.getInstance().getBusinessDatabase().chatMessageDao().updateChatMessage(chatMessages);
                            // The result chosen here decides which branch of the consumer below
                            // runs.
                            if (isUploadAllSuccess) {
                                uploadEvent.setResult(UploadEvent.UPLOAD_SUCCESS);
                            } else {
                                // Beans get status 5 as well, because the consumer's
                                // upload-exception branch only re-emits them without touching the
                                // rows again.
                                for (ChatBean chatBean : beans) {
                                    chatBean.setMsgStateChange(5);
                                }
                                uploadEvent.setResult(UploadEvent.UPLOAD_EXCEPTION);
                            }
                            uploadEvent.setObj(chatMessages);
                            uploadEvent.setObj1(beans);
                        }
                        return uploadEvent;
                    }
                }).subscribe(new Consumer<UploadEvent>() {
                    @Override
                    public void accept(UploadEvent uploadEvent) throws Exception {
                        if (uploadEvent.success()) {
                            List<ChatMessage> chatMessages = (List<ChatMessage>) uploadEvent.getObj();
                            List<ChatBean> chatBeen = (List<ChatBean>) uploadEvent.getObj1();
                            for (int i = 0; i < chatBeen.size(); i++) {
                                // Beans and rows are paired by position, and slowFirst false
                                // writes each whole row back after sending.
                                notifyAfterSave(emitter, chatBeen.get(i), chatMessages.get(i), false);
                            }
                        } else if (uploadEvent.exceptionUpload()) {
                            List<ChatBean> chatBeen = (List<ChatBean>) uploadEvent.getObj1();
                            for (IChatUiRefresh chatBean : chatBeen) {
                                emitter.onNext(chatBean);
                            }
                        } else if (uploadEvent.exceptionExpress()) {
                            emitter.onError(new Throwable("发送失败，无效的文件！"));
                        }
                    }
                });
            }
        }, BackpressureStrategy.BUFFER));
    }


    public Flowable<IChatUiRefresh> sendTextMessage(String message, String atNickname, String atClientId, String atExtraId) {
        return sendTextMessageByType(0, message, atNickname, atClientId, atExtraId);
    }

    /**
     * Same path as sendTextMessage, but with no @ nickname, client id or extra id.
     */
    public Flowable<IChatUiRefresh> sendPlainTextMessage(String text) {
        return sendTextMessageByType(0, text, null, null, null);
    }

    public void release() {

    }


    /**
     * Shares a conversation into the chat given by chatUid and sessionId rather than the current
     * one; the bean is not emitted until the send result arrives.
     */
    public Flowable<IChatUiRefresh> sendShareMessage(String chatUid,String sessionId, SelectConversationBean conversationBean) {
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<IChatUiRefresh>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {

                ChatBean chatBean = ChatBean.createShareMsg(chatUid,sessionId, conversationBean,
                        messageHelper.needShowTimeLine(ChatSessionManager.getInstanceOrNull().getCorrectedTime(), chatUid));
                //保存数据库
                ChatMessage chatMessage = messageHelper.saveChatBean(chatBean);
                // The bean takes the saved row's id before sending, so the bean emitted later
                // refers to that stored row.
                chatBean.setMsgLongId(chatMessage.getId());

                applySchedulers(TranslatorMqttClient.getInstance().sendChatMessage(chatMessage))//上报接口
                        .subscribe(new Consumer<ChatMessage>() {
                            @Override
                            public void accept(ChatMessage chatMessage1) throws Exception {
                                emitShareMessage(chatBean, chatMessage, emitter, true);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLog.logError(throwable);
                                // Same null guard as notifyAfterSave: without a row the failure is
                                // only logged.
                                if (chatMessage == null) {
                                    return;
                                }
                                chatMessage.setMsgStatus(5);
                                emitShareMessage(chatBean, chatMessage, emitter, true);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER));
    }


    /**
     * Like emitUpdatedMessage but without copying the object id. It also posts a ChatMessageState
     * for the row on RxBus before writing the status, with needUpdate passed on as onlyStatus.
     */
    private void emitShareMessage(ChatBean chatBean, ChatMessage chatMessage, FlowableEmitter<IChatUiRefresh> emitter, boolean needUpdate) {
        if (chatMessage == null) {
            return;
        }
        chatBean.setMsgStateChange(chatMessage.getMsgStatus());
        emitter.onNext(chatBean);//重置内容，通知状态改变
        RxBus.getInstance().post(new ChatMessageState(chatMessage, true));
        updateMessageStatus(chatMessage, needUpdate);
    }

    private Flowable<IChatUiRefresh> sendTextMessageByType(int messageType, String content, String atNickname, String atClientId, String atExtraId) {//messageType:0表示正常免费发送，1表示带有翻译性质的
        return applySchedulers(Flowable.create(new FlowableOnSubscribe<IChatUiRefresh>() {
            @SuppressLint("CheckResult")
            @Override
            public void subscribe(FlowableEmitter<IChatUiRefresh> emitter) throws Exception {
                // messageType 0 builds a plain bean through messageHelper, and 1 builds a
                // TranslateBean through translateHelper; both take the robot language ids for the
                // current chat from ChatSessionManager.
                ChatBean chatBean = null;
                if (messageType == 0) {
                    // Both branches read the current chat with getChatUid(false), unlike
                    // sendTranslatedTextMsg and MediaCompressFunction, which pass true.
                    chatBean = ChatBean.createSendTxtMsg(content, messageHelper.needShowTimeLine(ChatSessionManager.getInstanceOrNull().getCorrectedTime(), ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                            ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                            messageHelper.getTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false)), atNickname, atClientId, atExtraId,
                            ChatSessionManager.getInstanceOrNull().getRobotLanguageId1(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                            ChatSessionManager.getInstanceOrNull().getRobotLanguageId2(ChatSessionManager.getInstanceOrNull().getChatUid(false)));
                } else if (messageType == 1) {
                    chatBean = TranslateBean.createSendTxtMsg(1, content, translateHelper.isSameTimeSlot(IdGenerator.formatTimeStamp(ChatSessionManager.getInstanceOrNull().getCorrectedTime()), ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                            ChatSessionManager.getInstanceOrNull().getTranslatorSessionId(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                            translateHelper.resolveTranslatorType(ChatSessionManager.getInstanceOrNull().getChatUid(false)), atNickname, atClientId, atExtraId,
                            ChatSessionManager.getInstanceOrNull().getRobotLanguageId1(ChatSessionManager.getInstanceOrNull().getChatUid(false)),
                            ChatSessionManager.getInstanceOrNull().getRobotLanguageId2(ChatSessionManager.getInstanceOrNull().getChatUid(false)));
                }

                // 发送消息传给UI更新界面
                emitter.onNext(chatBean);

                // Type 0 saves through messageHelper, stamps the row id on the bean and sends
                // through notifyAfterSave with only the status written back. Type 1 saves through
                // translateHelper and converts the stored translate record back to a ChatMessage
                // for notifyAfterSaveInternal.
                if (messageType == 0) {
                    ChatMessage chatMessage = messageHelper.saveChatBean(chatBean);
                    chatBean.setMsgLongId(chatMessage.getId());
                    notifyAfterSave(emitter, chatBean, chatMessage, true);
                    // stressSend receives the same saved row right after notifyAfterSave has
                    // scheduled the normal send.
                    TranslatorMqttClient.getInstance().stressSend(chatMessage);
                } else if (messageType == 1) {
                    ChatMessage chatMessage = translateHelper.convertToChatMessage(translateHelper.saveTranslateMessage((TranslateBean) (Object) chatBean));
                    notifyAfterSaveInternal(emitter, chatBean, chatMessage, true);
                }
            }
        }, BackpressureStrategy.BUFFER));
    }

}
