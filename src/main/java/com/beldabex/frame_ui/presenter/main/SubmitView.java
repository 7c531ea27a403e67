package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * 表单提交视图接口。
 */
public interface SubmitView extends BaseView {

    /**
     * 提交成功后的页面回调。
     */
    void onSubmitSuccess();

    /**
     * 提交失败后的页面回调。
     */
    void onSubmitFailed();
}
