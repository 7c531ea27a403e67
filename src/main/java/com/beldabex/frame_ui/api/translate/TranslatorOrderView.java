/*
 * View contract with two argument-free callbacks, one for an order starting and one for it ending.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;

public interface TranslatorOrderView extends BaseView {

    void showOrderStart();
    void showOrderEnd();
}
