package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.AccountFlowBean;

import java.util.List;

/**
 * 账户流水页面视图接口。
 */
public interface AccountFlowView extends BaseView {

    /**
     * 展示账户流水列表。
     *
     * @param accountFlows 账户流水列表。
     */
    void showAccountFlow(List<AccountFlowBean> accountFlows);

    /**
     * 结束下拉刷新。
     */
    void finishRefresh();

    /**
     * 结束上拉加载。
     */
    void finishLoadMore();

    /**
     * 展示空状态。
     */
    void showEmptyView();

    /**
     * 追加账户流水列表。
     *
     * @param accountFlows 追加的账户流水列表。
     */
    void appendAccountFlow(List<AccountFlowBean> accountFlows);

    /**
     * 隐藏加载态。
     */
    void hideLoading();
}
