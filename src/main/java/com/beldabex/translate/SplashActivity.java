/*
 * Besides startup, it closes a duplicate launcher start when the app's task already exists and
 * reports page start and end to Umeng as the screen resumes and pauses. The privacy dialog appears
 * only when isTranslateEnabled is true, and cancelling it stops startup there. isPaySwitchOn then
 * chooses between the guide and MainActivity. On the MainActivity path, launch extras such as push
 * data or a logout flag are passed on, and the splash finishes.
 */
package com.beldabex.translate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.applog.AppLogSdk;
import com.applog.AppLogger;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.crash.CrashHandler;
import com.beldabex.frame_ui.settings.AccountView;
import com.beldabex.frame_ui.settings.SettingsPresenter;
import com.beldabex.frame_ui.share.ShareHelper;
import com.beldabex.frame_ui.util.LocaleManager;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.push.PushManager;

import java.util.Set;

/**
 * Launch screen that applies the saved language and then calls refreshServerAddress. Startup
 * continues in onServerAddressRefreshed, which runs the privacy step, starts the SDKs and routes to the
 * guide or MainActivity.
 */
public class SplashActivity extends BaseActivity<SettingsPresenter> implements AccountView {

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied first, so every string this screen and its dialogs load
        // uses it.
        LocaleManager.updateLocale(this,getPresenter().getLanguageCode());
        // A launcher intent arriving at a task that already holds activities below this one would
        // restart the app's flow; such a launch just closes this splash and leaves the existing
        // task as it was.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                AppLogger.logInfo("拦截重复加载启动页 LaunchActivity");
                finish();
                // return 的作用 停止继续往下执行oncreate后续代码
                return;
            }
        }
        // Startup waits for onServerAddressRefreshed; the layout is set by hand here, and
        // getLayoutId returns 0.
        getPresenter().refreshServerAddress();
        setContentView(R.layout.activity_splash);
    }


    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData2() {


    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalytics.endPageAndPause(this, "SA_001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.startPageAndResume(this, "SA_001");
    }


    @Override
    protected void onPermissionDenied() {
        super.onPermissionDenied();
        // System.exit(0) ends the whole process when a requested permission is refused.
        System.exit(0);
    }

    @Override
    public void onServerAddressRefreshed() {
        checkPrivacyAndInit();
    }

    private void checkPrivacyAndInit() {
        // When isTranslateEnabled is true, SDKs start only after the user confirms the privacy
        // dialog; onCancel does nothing, so no SDK starts and no screen opens. The other path
        // skips the dialog and uploads the user log instead of the default one.
        if (getPresenter().isTranslateEnabled()) {
            DialogFactory.showPrivacyDialog(this, new DialogFactory.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    getPresenter().clearConfigCache();
                    initSdks();
                    getPresenter().uploadDefaultLog();
                    checkLoginAndRoute();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            initSdks();
            getPresenter().uploadUserLog();
            checkLoginAndRoute();
        }
    }


    /**
     * preInitUmeng runs before
     * initUmeng with the same "apkstore" channel. The presenter calls come last, after every SDK
     * is set up.
     */
    private void initSdks() {
        UmengAnalytics.preInitUmeng(this, "apkstore");
        UmengAnalytics.initUmeng("apkstore");
        AppLogSdk.init(getApplication());
        PushManager.registerPushService(getApplication());
        AnalyseManager.getInstance().startAnalyse(getApplication());
        ShareHelper.getInstance().init();
        BuglyReporter.getInstance().init();
        CrashHandler.getInstance().register();

        getPresenter().updateLanguage();
        getPresenter().loadConfigAndLanguages();
        getPresenter().fetchVoiceToken();
    }

    private void checkLoginAndRoute() {
        // True sends the user to the guide, whose finish step opens MainActivity; false goes
        // straight to MainActivity with the launch intent's extras.
        if (getPresenter().isPaySwitchOn()) {
            openGuide();
        } else {
            openMain();
        }
    }

    private void handleLaunchIntent(Intent intent) {
        if (null == intent) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            // Every extra but a logout's is passed to MainActivity as a String. Bundle.getString
            // returns null for a value of any other type.
            Bundle notificationInfo = intent.getExtras();
            // An app_logout extra takes precedence: when it is present, all other extras are
            // dropped.
            if (null != notificationInfo && !intent.hasExtra("app_logout")) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                Set<String> keys = notificationInfo.keySet();
                for (String key : keys) {
                    String value = notificationInfo.getString(key);
                    System.out.println("推送参数---------------：" + key + "=" + value);
                    mainIntent.putExtra(key, value);
                }
                startActivity(mainIntent);
            } else {
                if (intent.hasExtra("app_logout")) {
                    // 退出登录后重新登录
                    boolean is_account_cancelled = intent.getBooleanExtra("app_logout", false);
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    // Only a true flag adds re_login; false or a non-boolean value opens
                    // MainActivity without it.
                    if (is_account_cancelled) {
                        mainIntent.putExtra("re_login", true);
                    }
                    startActivity(mainIntent);

                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
            }
        }
        // finish runs on every path here, so Back from MainActivity does not return to the splash.
        finish();
    }

    private void openGuide() {
        // 进入引导页
        GuideActivity.start(this);
        finish();
    }

    private void openMain() {
        handleLaunchIntent(getIntent());
    }

}
