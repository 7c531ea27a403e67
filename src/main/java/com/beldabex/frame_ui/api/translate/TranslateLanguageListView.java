/*
 * View contract for a list of translation languages: showLanguageList hands over the loaded list,
 * and hideLanguageList hides it.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;

import java.util.List;

public interface TranslateLanguageListView extends BaseView {

    void showLanguageList(List<TranslateLanguageBean> languages);

    void hideLanguageList();
}
