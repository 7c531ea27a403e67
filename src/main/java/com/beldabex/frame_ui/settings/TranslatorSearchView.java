/*
 * Callbacks that show a screen the translator search config or report that loading it failed.
 */
package com.beldabex.frame_ui.settings;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.config.TranslatorSearchConfigBean;

public interface TranslatorSearchView extends BaseView {
    void showTranslatorSearchConfig(TranslatorSearchConfigBean translatorSearchConfigBean);

    void onTranslatorSearchError();
}
