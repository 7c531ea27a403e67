/*
 * Carries one update offer: the activity, the force flag, the version number, the version name and
 * the download URL. When run, it opens the APK update dialog with a DownloadCallback built on
 * itself, so that callback and its progress listener read these fields later.
 */
package com.beldabex.translate.mine;

import com.beldabex.translate.dialog.DialogFactory;

class DownloadTask implements Runnable {

    final SystemSettingActivity activity;
    final boolean forceUpdate;
    final int latestVersion;
    final String versionName;
    final String downloadUrl;

    DownloadTask(SystemSettingActivity activity, boolean forceUpdate, int latestVersion, String versionName, String downloadUrl) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        this.latestVersion = latestVersion;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        DialogFactory.showApkUpdateDialog(
                activity, forceUpdate, latestVersion, versionName,
                new DownloadCallback(this)
        );
    }
}
