package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

/**
 * 进行中操作视图接口。
 */
public interface ProgressView extends BaseView {

    /**
     * 展示进行中状态。
     */
    void showProgress();

    /**
     * 隐藏进行中状态。
     */
    void hideProgress();
}
