/*
 * Connects the APK update dialog to the download and install steps. When the user chooses to
 * download, it starts the presenter's APK download with a DownloadProgressListener that drives the
 * dialog's views. When the user chooses to install, it hands the file to the application. The
 * DownloadTask it holds supplies the activity, the version name and the URL.
 */
package com.beldabex.translate.mine;

import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.translate.PerApplication;
import com.beldabex.translate.dialog.DialogFactory;

import java.io.File;

class DownloadCallback implements DialogFactory.OnApkUpdateListener {

    final DownloadTask task;

    DownloadCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onDownload(LinearLayout progressLayout,
                           ProgressBar progressBar, TextView progressText,
                           LinearLayout idleLayout, Button actionButton, TextView laterText) {

        // The dialog's views are passed on so the listener can swap the idle and progress layouts
        // while the download runs.
        MainPresenter presenter = task.activity.getPresenter();
        presenter.downloadApk(task.versionName, task.downloadUrl,
                new DownloadProgressListener(this, idleLayout, progressLayout, progressBar,
                        progressText, laterText, actionButton));
    }

    /**
     * Installs a file the dialog already holds by giving a file Uri to the application's
     * installApk.
     */
    @Override
    public void onInstall(File apkFile) {
        ((PerApplication) task.activity.getApplication()).installApk(Uri.fromFile(apkFile));
    }
}
