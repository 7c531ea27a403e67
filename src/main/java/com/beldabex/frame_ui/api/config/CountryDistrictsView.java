/*
 * Receives the loaded calling-code list. CountryDistrictsPresenter calls it only when its view
 * implements this interface.
 */
package com.beldabex.frame_ui.api.config;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface CountryDistrictsView extends BaseView {
    /**
     * 展示区号列表
     */
    void showCountryDistricts(List<CountryDistrictsBean> areas);
}
