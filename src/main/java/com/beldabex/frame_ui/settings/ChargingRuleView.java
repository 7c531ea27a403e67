/*
 * Callbacks that hand a screen the converted charging rule list or report that loading it failed.
 */
package com.beldabex.frame_ui.settings;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.config.ChargingRuleConfigBean;

import java.util.List;

public interface ChargingRuleView extends BaseView {
    void onChargingRulesLoaded(List<ChargingRuleConfigBean> list);

    void onChargingRulesError();
}
