package com.beldabex.frame_ui.bean.chat;

/**
 * @desc 参数改变回调接口
 */
public interface IChatUiRefresh {
    /**
     * Page kinds reported by whatMsgInApp().
     */
    int CHAT_CONVERSATION = 0; // 当前页面种类 - 聊天页面
    int CHAT_FACE2FACE = 1; // 当前页面种类 - 面对面

    void setMsgStateChange(int state);
    void setMsgLongId(long msgLoadId);

    int whatMsgInApp();
}
