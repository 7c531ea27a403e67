package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * 充值结果页展示接口。
 */
public interface RechargeResultView extends BaseView {

    /**
     * 展示充值结果。
     *
     * @param title 结果标题。
     */
    void showRechargeResult(String title);

    /**
     * 充值取消。
     */
    void onCancel();
}
