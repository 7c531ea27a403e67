/*
 * View contract that receives the unread message count and the details to show in an update
 * dialog.
 */
package com.beldabex.frame_ui.startup;

import com.beldabex.frame_ui.base.BaseView;

public interface AppVersionView extends BaseView {

    void showUnreadCount(int unreadCount);

    void showUpdateDialog(String versionId, String updateUrl, int latestVersion, boolean forceUpdate);
}
