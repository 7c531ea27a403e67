/*
 * Runs the settings screen. Each row registers this activity as its click listener, and
 * onNoMistakeClick routes the row ids to the protocol pages, language, feedback, blacklist,
 * account, sign-out and the update check. Feedback, blacklist and account must first pass
 * checkLoggedIn. Sign-out confirms, calls presenter.signOut, and both onSubmitSuccess and
 * onSubmitFailed clear the login and restart the process. The update check reaches showUpdate,
 * which wraps the offer in a DownloadTask that opens the update dialog.
 */
package com.beldabex.translate.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.SubmitView;
import com.beldabex.frame_ui.startup.AppUpdateView;
import com.beldabex.frame_ui.util.AppUtils;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.LoginCodes;
import com.beldabex.translate.R;
import com.beldabex.translate.SplashActivity;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.widget.AppToolbar;

public class SystemSettingActivity extends UiBaseActivity<MainPresenter> implements SubmitView, AppUpdateView {

    private AppToolbar toolbar;
    private RelativeLayout accountRow;
    private RelativeLayout blacklistRow;
    private TextView logoutRow;
    private TextView versionText;

    private RelativeLayout languageRow;
    private RelativeLayout userAgreementRow;
    private RelativeLayout termsRow;
    private RelativeLayout privacyRow;
    private RelativeLayout thirdPartyRow;
    private RelativeLayout feedbackRow;
    private RelativeLayout checkUpdateRow;

    private TextView languageValue;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSubmitSuccess() {
        logoutAndRestart();
    }

    @Override
    public void onSubmitFailed() {
        // Failure takes the same path as success, so the local session ends even when the sign-out
        // request fails.
        logoutAndRestart();
    }

    private void logoutAndRestart() {
        // 退出登出、注销回到首页需要直接重启整个进程
        onLoggedOut();
        FrameContext.getInstance().getBaseComponent().setLoginUser(null);
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the existing back stack, and the launch carries
        // app_logout set to true.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("app_logout", true);
        // The Splash launch is requested before the kill, so the system starts it in a fresh
        // process.
        startActivity(intent);
        // Analytics are told about the process end before the next lines kill the process.
        UmengAnalytics.onProcessKill(this);
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        // Every row passes this activity as its listener, and the row ids are handled in
        // onNoMistakeClick.
        accountRow.setOnClickListener(this);
        blacklistRow.setOnClickListener(this);
        logoutRow.setOnClickListener(this);

        languageRow.setOnClickListener(this);
        userAgreementRow.setOnClickListener(this);
        termsRow.setOnClickListener(this);
        thirdPartyRow.setOnClickListener(this);
        feedbackRow.setOnClickListener(this);
        checkUpdateRow.setOnClickListener(this);
        privacyRow.setOnClickListener(this);
    }

    @Override
    public void initView() {

        toolbar = findViewById(R.id.system_setting_toolbar);
        accountRow = findViewById(R.id.account_safe_row);
        blacklistRow = findViewById(R.id.blacklist_row);
        versionText = findViewById(R.id.app_version_text);
        logoutRow = findViewById(R.id.log_out_row);

        languageRow = findViewById(R.id.language_row);
        languageValue = findViewById(R.id.language_value_text);

        userAgreementRow = findViewById(R.id.user_agree_row);
        termsRow = findViewById(R.id.terms_row);
        thirdPartyRow = findViewById(R.id.third_party_row);
        feedbackRow = findViewById(R.id.feedback_row);
        privacyRow = findViewById(R.id.privacy_row);
        // The check-update row uses the share_row id, which is the case in onNoMistakeClick that
        // starts the update check.
        checkUpdateRow = findViewById(R.id.share_row);

        // A version name such as "1.2.3" shows as "V1.2.3".
        versionText.setText(String.format("V%s", AppUtils.getVersionName(this)));

        String language = getPresenter().getLanguage();
        // in_ID and zh_CN each pick their own label; any other value, null included, falls back to
        // the English label.
        if (TextUtils.equals("in_ID", language)) {
            languageValue.setText(getResources().getString(R.string.ind));
        } else if (TextUtils.equals("zh_CN", language)) {
            languageValue.setText(getResources().getString(R.string.chs));
        } else {
            languageValue.setText(getResources().getString(R.string.en));
        }
        // The logout row's visibility is decided once, when the view is built. Passing false means
        // the login screen is never opened from here.
        logoutRow.setVisibility(checkLoggedIn(false) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_setting_activity;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Returns true only when the presenter reports a login. Otherwise it returns false, and when
     * openLoginIfNeeded is set it starts LoginActivity unless LoginActivity is already the current
     * activity, so a second one is not stacked.
     */
    public boolean checkLoggedIn(boolean openLoginIfNeeded) {
        if (!getPresenter().isLoggedIn()) {
            if (FrameContext.getInstance().getBaseComponent().getCurrentActivity() instanceof LoginActivity) {
                return false;
            }

            if (openLoginIfNeeded) {
                startActivity(new Intent(this, LoginActivity.class));
            }

            return false;
        }

        return true;
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()) {
            case R.id.user_agree_row:
                // Protocol pages are picked by type number: 1 here, 2 for terms, 4 for third party
                // and 6 for privacy.
                ProtocolActivity.startWithType(this, 1);
                break;
            case R.id.terms_row:
                ProtocolActivity.startWithType(this, 2);
                break;
            case R.id.third_party_row:
                ProtocolActivity.startWithType(this, 4);
                break;
            case R.id.feedback_row:
                // When the user is not logged in, the click ends here after checkLoggedIn may have
                // opened the login screen; the blacklist and account rows do the same.
                if (!checkLoggedIn(true)) {
                    return;
                }

                FeedbackActivity.start(this);
                break;
            case R.id.blacklist_row:

                if (!checkLoggedIn(true)) {
                    return;
                }
                BlacklistActivity.start(this);
                break;
            case R.id.account_safe_row:

                if (!checkLoggedIn(true)) {
                    return;
                }
                AccountAndSafeActivity.start(this);
                break;

            case R.id.language_row:
                ChangeLanguageActivity.start(this);
                break;
            case R.id.privacy_row:
                ProtocolActivity.startWithType(this, 6);
                break;
            case R.id.log_out_row:
                DialogFactory.showSimpleConfirmDialog(this, "",
                        getResources().getString(R.string.log_out_message),
                        true, new DialogFactory.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Only confirming signs out; cancel does nothing.
                                getPresenter().signOut();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case R.id.share_row:
                getPresenter().checkAppUpdate(LoginCodes.appMarketId);
                break;
            default:
                break;
        }
    }

    @Override
    public void showUpdate(String versionId, String updateUrl, int latestVersion, boolean forceUpdate) {
        // The DownloadTask is handed over as the Runnable that follows the storage permission
        // request, and it opens the update dialog with these values. versionId fills
        // DownloadTask's versionName.
        requestPermissionsThen(1,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new DownloadTask(this, forceUpdate, latestVersion, versionId, updateUrl));
    }

    @Override
    public void showNoUpdate() {
        ToastUtils.showTextToast(getResources().getString(R.string.latest_version));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume under the same page name.
        UmengAnalytics.endPageAndPause(this, "Setting_001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.startPageAndResume(this, "Setting_001");
    }
}
