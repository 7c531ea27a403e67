/*
 * View contract that receives a translator level as a plain int.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;

public interface TranslatorLevelView extends BaseView {

    void showLevel(int level);
}
