/*
 * View contract that receives either a whole status notice bean or a status change given as a
 * status code, a reason and a cuid.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslatorStatusNoticeBean;

public interface TranslatorStatusView extends BaseView {

    void showStatusNotice(TranslatorStatusNoticeBean notice);
    void showStatusChange(int status, String reason, String cuid);
}
