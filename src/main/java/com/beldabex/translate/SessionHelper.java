/*
 * Handles the end of a session for one activity. showLoginExpired posts a dialog to the UI thread
 * that offers either a fresh start at the splash screen or ending the process; a flag on the
 * shared session keeps a second dialog from appearing while one is pending, and both buttons clear
 * that flag. goToLogin logs the current user out and opens the login screen. Both methods do
 * nothing when the activity is null.
 */
package com.beldabex.translate;

import android.app.Activity;
import android.content.Intent;

import com.applog.AppLog;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;

public class SessionHelper {

    /**
     * May be null when the caller passed a null activity, for example a fragment not yet attached.
     */
    private Activity activity;

    public SessionHelper(Activity activity) {
        this.activity = activity;
    }

    public void showLoginExpired() {
        if (null == activity) {
            AppLog.w("当前activity为空");
            return;
        }
        // The shared session flag stops a repeat dialog until one of its buttons has been pressed.
        if (SessionLocator.getInstance().getSession().isExpiredDialogShown()) {
            AppLog.w("已经弹出过登录失效的弹窗了");
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marked before the dialog is built so later calls see it as already shown.
                SessionLocator.getInstance().getSession().setExpiredDialogShown(true);

                Activity activity1 = activity;
                DialogInfo dialogTips = new DialogInfo();
                dialogTips.setMessage(activity.getString(R.string.dialog_token_time_out));
                dialogTips.setPositiveText(activity.getString(R.string.try_it));
                dialogTips.setNegativeText(activity.getString(R.string.dialog_logout));
                DialogFactory.showInfoDialog(activity1, dialogTips, new DialogFactory.OnInfoDialogListener() {
                    @Override
                    public void onPositiveAction(DialogInfo dialogInfo) {
                        // Cleared so a later expiry can show the dialog again, then the login user
                        // is cleared before relaunch.
                        SessionLocator.getInstance().getSession().setExpiredDialogShown(false);

                        FrameContext.getInstance().getBaseComponent().setLoginUser(null);

                        Intent launchIntent = new Intent(activity, SplashActivity.class);
                        // NEW_TASK with CLEAR_TASK removes the existing back stack, so the splash
                        // screen starts on its own, with app_logout set to true.
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        launchIntent.putExtra("app_logout", true);
                        activity.startActivity(launchIntent);
                    }

                    @Override
                    public void onNegativeAction(DialogInfo dialogInfo) {
                        // The flag is cleared first, then the app ends its own process.
                        SessionLocator.getInstance().getSession().setExpiredDialogShown(false);
                        int pid = android.os.Process.myPid();
                        android.os.Process.killProcess(pid);// 杀掉进程
                    }
                });
            }
        });
    }

    public void goToLogin() {
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs out the user currently stored, then starts the login screen from this
                    // activity with an intent built on the application context.
                    FrameContext.getInstance().getBaseComponent().logout(FrameContext.getInstance().getBaseComponent().getLoginUser());
                    activity.startActivity(new Intent(FrameContext.getInstance().getApplication(), LoginActivity.class));
                }
            });
        }
    }
}
