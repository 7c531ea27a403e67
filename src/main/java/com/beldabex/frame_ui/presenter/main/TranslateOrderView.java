/*
 * View contract for a paged order list, covering refresh indicators, the first page, appended
 * pages, a load-more failure and an empty state.
 */
package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;

import java.util.List;

public interface TranslateOrderView extends BaseView {

    void showRefreshing2();

    void hideRefreshing();

    void showTranslateOrders(List<TranslateOrderBean> translateOrderBeans);

    void showLoadMoreFailed();

    void showNoOrders();

    void appendTranslateOrders(List<TranslateOrderBean> translateOrderBeans);
}
