/*
 * View contract that receives one translator's details, or is told through showEmpty that there
 * are none.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.home.TranslatorDtoBean;

public interface TranslatorDetailView extends BaseView {

    void showTranslator(TranslatorDtoBean translator);
    void showEmpty();
}
