/*
 * View contract told whether the user check came back valid or invalid.
 */
package com.beldabex.frame_ui.startup;

import com.beldabex.frame_ui.base.BaseView;

public interface UserStateView extends BaseView {

    void showUserInvalid();

    void showUserValid();
}
