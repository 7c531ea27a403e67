/*
 * View contract that can show a loading state and can receive one translation language.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;

public interface TranslatorLanguageView extends BaseView {


    void showLoading();

    void showLanguage(TranslateLanguageBean language);
}
