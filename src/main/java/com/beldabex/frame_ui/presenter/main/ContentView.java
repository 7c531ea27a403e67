package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * 通用内容页面视图接口。
 */
public interface ContentView extends BaseView {

    /**
     * 展示正文内容。
     */
    void showContent();

    /**
     * 展示加载失败异常状态。
     */
    void showError();
}
