/*
 * View contract for an update check that ends either with update details and a force flag, or with
 * showNoUpdate.
 */
package com.beldabex.frame_ui.startup;

import com.beldabex.frame_ui.base.BaseView;

public interface AppUpdateView extends BaseView {

    void showUpdate(String versionId, String updateUrl, int latestVersion, boolean forceUpdate);

    void showNoUpdate();
}
