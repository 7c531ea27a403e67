/*
 * Shows an APK download's progress in the update dialog's views. Start swaps the idle layout for
 * the progress layout, and each progress report updates the bar and its percent text. The result
 * either installs the saved file or resets the dialog for a retry. The activity and the
 * forceUpdate flag come through the task of the DownloadCallback.
 */
package com.beldabex.translate.mine;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.translate.PerApplication;
import com.beldabex.translate.R;

import java.io.File;

class DownloadProgressListener implements DownloadManager.SpeechCallback {

    final DownloadCallback callback;
    final LinearLayout idleLayout;
    final LinearLayout progressLayout;
    final ProgressBar progressBar;
    final TextView progressText;
    final TextView laterText;
    final Button actionButton;

    DownloadProgressListener(DownloadCallback downloadCallback, LinearLayout idleLayout, LinearLayout progressLayout,
                             ProgressBar progressBar, TextView progressText, TextView laterText, Button actionButton) {
        callback = downloadCallback;
        this.idleLayout = idleLayout;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.laterText = laterText;
        this.actionButton = actionButton;
    }

    @Override
    public void onStart() {
        idleLayout.setVisibility(View.INVISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        progressBar.setProgress(progress);
        // Appends a percent sign, so a progress of 42 shows as "42%".
        progressText.setText(String.valueOf(progress + "%"));
    }

    @Override
    public void onResult(int state, File saveFile) {
        // State 1 counts as success; every other value takes the failure branch.
        if (state == 1) {
            // Sets both the bar and the text to full, whatever the last onProgress value was.
            progressBar.setProgress(100);
            progressText.setText("100%");
            ((PerApplication) callback.task.activity.getApplication()).installApk(Uri.fromFile(saveFile));
            progressLayout.setVisibility(View.INVISIBLE);
            idleLayout.setVisibility(View.VISIBLE);
            // With forceUpdate the later text is removed (GONE); otherwise it is shown again
            // beside the button, which now carries the install label.
            laterText.setVisibility(callback.task.forceUpdate ? View.GONE : View.VISIBLE);
            actionButton.setText(callback.task.activity.getResources().getString(R.string.to_install));
        } else {
            // On failure the dialog goes back to its idle layout with a retry label, the bar and
            // text return to 0, and a toast reports the failure.
            actionButton.setText(callback.task.activity.getResources().getString(R.string.download_failed_retry));
            idleLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.INVISIBLE);
            progressBar.setProgress(0);
            progressText.setText("0%");
            callback.task.activity.showToast(callback.task.activity.getResources().getString(R.string.download_failed));
        }
    }
}
