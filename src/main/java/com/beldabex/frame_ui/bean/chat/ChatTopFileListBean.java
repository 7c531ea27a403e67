/*
 * Builds the rows of the file pop-up list from either a ChatBean or a stored ChatMessage. Both
 * converts accept only view or content type 1 or 3 and return null for anything else, so callers
 * must check for null. showPath then prefers the local file path and falls back to the remote one.
 */
package com.beldabex.frame_ui.bean.chat;

import android.text.TextUtils;

import com.beldabex.frame_bus.data.db.tables.ChatMessage;
import com.beldabex.frame_bus.mqtt.impl.bean.MessageContentFile;
import com.beldabex.frame_bus.network.FileUtils;
import com.beldabex.frame_ui.manager.SessionLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 点击 File 弹窗 list 使用
 */
public class ChatTopFileListBean implements Serializable {
    public String msgId;
    public int viewType;
    public String filePath;
    public String urlPath;
    public String fileName;
    public String fileType; // 类型
    /**
     * Neither convert sets this, so every new row starts unchecked.
     */
    public boolean isCheck = false; // 是否选中

    public ChatTopFileListBean (){}

    public static ChatTopFileListBean convert(ChatBean chatBean){
        if(!(chatBean.viewType == 1 || chatBean.viewType == 3)){
            return null;
        }
        ChatTopFileListBean chatTopFileListBean = new ChatTopFileListBean();
        chatTopFileListBean.msgId = chatBean.id;
        chatTopFileListBean.viewType = chatBean.viewType;
        chatTopFileListBean.filePath = chatBean.filePath;
        // The mediaId becomes urlPath, which showPath returns when filePath is null or empty.
        chatTopFileListBean.urlPath = chatBean.mediaId;
        chatTopFileListBean.fileName = chatBean.fileName;
        chatTopFileListBean.fileType = chatBean.fileSuffix;
        return chatTopFileListBean;
    }

    public static ChatTopFileListBean convert(ChatMessage chatMessage){
        if(!(chatMessage.getMsgContentType() == 1 || chatMessage.getMsgContentType() == 3)){
            return null;
        }
        ChatTopFileListBean chatTopFileListBean = new ChatTopFileListBean();
        chatTopFileListBean.msgId = chatMessage.getMsgID();
        chatTopFileListBean.viewType = chatMessage.getMsgContentType();
        chatTopFileListBean.filePath = chatMessage.getFilePath();
        chatTopFileListBean.urlPath = chatMessage.getOriginalObjID();
        // File name and suffix come only from the JSON file info, parsed with the session's Gson;
        // when that JSON is null or empty both stay null.
        if(!TextUtils.isEmpty(chatMessage.getFileInfoJson())){
            MessageContentFile contentFile = SessionLocator.getInstance().getGson().fromJson(chatMessage.getFileInfoJson(), MessageContentFile.class);
            chatTopFileListBean.fileName = contentFile.getFileName();
            // The suffix is derived from the parsed file name, not read from the message.
            chatTopFileListBean.fileType = FileUtils.getFileSuffix(contentFile.getFileName());
        }
        return chatTopFileListBean;
    }

    /**
     * Five default beans with every field null and isCheck false.
     */
    public static List<ChatTopFileListBean> getTestData(){
        List<ChatTopFileListBean> chatTopFileListBeans = new ArrayList<>();
        chatTopFileListBeans.add(new ChatTopFileListBean());
        chatTopFileListBeans.add(new ChatTopFileListBean());
        chatTopFileListBeans.add(new ChatTopFileListBean());
        chatTopFileListBeans.add(new ChatTopFileListBean());
        chatTopFileListBeans.add(new ChatTopFileListBean());
        return chatTopFileListBeans;
    }

    public String showPath(){
        return TextUtils.isEmpty(filePath) ? urlPath : filePath;
    }
}
