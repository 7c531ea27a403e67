/*
 * Callback used to tell a settings screen that a server address refresh has finished.
 */
package com.beldabex.frame_ui.settings;

import com.beldabex.frame_ui.base.BaseView;

public interface AccountView extends BaseView {
    void onServerAddressRefreshed();
}
