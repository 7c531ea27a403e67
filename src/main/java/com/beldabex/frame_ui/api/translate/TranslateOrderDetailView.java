/*
 * View contract that receives one translation order, and separately a status code with its reason
 * string.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;

public interface TranslateOrderDetailView extends BaseView {

    void showOrder(TranslateOrderBean order);
    void showOrderStatus(int status, String reason);
}
