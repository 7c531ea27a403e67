package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.RechargePriceBean;

import java.util.List;

/**
 * 充值套餐页展示接口。
 */
public interface RechargePriceView extends BaseView {

    /**
     * 展示充值套餐列表。
     *
     * @param prices 充值套餐列表。
     */
    void showRechargePrices(List<RechargePriceBean> prices);

    /**
     * 展示充值套餐为空状态。
     */
    void showRechargeEmpty();
}
