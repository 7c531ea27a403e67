/*
 * View contract for translation order lists, with showOrdersEmpty as a separate callback for when
 * there are no orders.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;

import java.util.List;

public interface TranslateOrderListView extends BaseView {

    void showOrders(List<TranslateOrderBean> orders);
    void showOrdersEmpty();
}
