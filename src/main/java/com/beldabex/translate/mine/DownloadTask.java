package com.beldabex.translate.mine;

import com.beldabex.translate.dialog.DialogFactory;

class DownloadTask implements Runnable {

    final SystemSettingActivity activity;
    final boolean forceUpdate;
    final int updateType;
    final String versionName;
    final String downloadUrl;

    DownloadTask(SystemSettingActivity activity, boolean forceUpdate, int updateType, String versionName, String downloadUrl) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        this.updateType = updateType;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        DialogFactory.showApkUpdateDialog(
                activity, forceUpdate, updateType, versionName,
                new DownloadCallback(this)
        );
    }
}
