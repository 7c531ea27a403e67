/*
 * View contract for the system message page: replace the shown list, insert a batch at an index,
 * or update the messages shown.
 */
package com.beldabex.frame_ui.chat;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.chat.SystemMessageBean;

import java.util.List;

public interface SystemMessageView extends BaseView {
    void showSystemMessages(List<SystemMessageBean> list);

    void appendSystemMessages(List<SystemMessageBean> list, int index);

    void updateSystemMessages(List<SystemMessageBean> list);
}
