/*
 * Hosts four tabs, home, message, friends and me, through MainFragmentSwitcher and keeps the
 * RadioGroup selection in step with switcher indices 0 to 3. initView wires the views, starts push
 * and the presenter, selects home, and then acts on re-login and notification extras in the launch
 * intent. onNewIntent repeats those two handlers for later intents. As UserStateView and
 * AppVersionView it takes callbacks from StartupPresenter to refresh tab fragments or run the APK
 * update dialog.
 */
package com.beldabex.translate.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.frame_ui.startup.AppVersionView;
import com.beldabex.frame_ui.startup.StartupPresenter;
import com.beldabex.frame_ui.startup.UserStateView;
import com.beldabex.frame_ui.base.BaseFragment;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.translate.LoginCodes;
import com.beldabex.translate.PerApplication;
import com.beldabex.translate.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.chat.SystemMessageActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.main.message.ContactsFragment;
import com.beldabex.translate.main.message.HomeFragment;
import com.beldabex.translate.main.message.MeFragment;
import com.beldabex.translate.main.message.MessageFragment;
import com.beldabex.translate.push.PushHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import java.io.File;
import java.util.HashMap;

public class MainActivity extends UiBaseActivity<StartupPresenter> implements UserStateView, AppVersionView, RadioGroup.OnCheckedChangeListener {

    /**
     * Left public so other classes can switch tabs through these buttons directly.
     */
    public RadioButton homeTab;
    public RadioButton messageTab;

    private View tipView;

    public RadioGroup tabGroup;
    public TextView unreadBadge;

    /**
     * Assigned in initView. Most methods use it without a null check, so they depend on initView
     * having run first.
     */
    private MainFragmentSwitcher tabManager;

    @Override
    public void onNoMistakeClick(View v) {

    }

    /**
     * Maps the current fragment's class to an analytics page name and reports either a start or an
     * end. With no current fragment, or any other class, nothing is reported. Only onPause calls
     * it here, with false.
     */
    private void trackPageEvent(boolean isStart) {
        if (tabManager.getCurrentFragment() != null) {
            BaseFragment fragment = tabManager.getCurrentFragment();
            if (fragment instanceof HomeFragment) {
                if (isStart) {
                    UmengAnalytics.startPageAndResume(this, "Home_001");
                } else {
                    UmengAnalytics.endPageAndPause(this, "Home_001");
                }
            } else if (fragment instanceof MessageFragment) {
                if (isStart) {
                    UmengAnalytics.startPageAndResume(this, "Mes_001");
                } else {
                    UmengAnalytics.endPageAndPause(this, "Mes_001");
                }
            } else if (fragment instanceof ContactsFragment) {
                if (isStart) {
                    UmengAnalytics.startPageAndResume(this, "Fri_001");
                } else {
                    UmengAnalytics.endPageAndPause(this, "Fri_001");
                }
            } else if (fragment instanceof MeFragment) {
                if (isStart) {
                    UmengAnalytics.startPageAndResume(this, "Me_001");
                } else {
                    UmengAnalytics.endPageAndPause(this, "Me_001");
                }
            }
        }
    }

    /**
     * Acts only when the "re_login" extra is both present and true. It opens the login screen and
     * puts the user back on the home tab.
     */
    private void handleReLogin(Intent intent) {
        if (intent == null) {
            return;
        }
        if (!intent.hasExtra("re_login")) {
            return;
        }
        if (!intent.getBooleanExtra("re_login", false)) {
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
        // selectTab is also called directly, because setChecked fires onCheckedChanged only when
        // the checked state changes and only once initData2 has attached the listener.
        homeTab.setChecked(true);
        tabManager.selectTab(0);
    }

    /**
     * Ignores intents when logged out or without "fromTag". The "_notify" tags read a serialized
     * OpenChatBean from "bundle", while the "_params" tags build their target from flat string
     * extras.
     */
    private void handleOpenIntent(Intent intent) {

        if (!getPresenter().isLoggedIn()) {
            return;
        }

        if (intent == null) {
            return;
        }
        if (!intent.hasExtra("fromTag")) {
            return;
        }
        String fromTag = intent.getStringExtra("fromTag");
        // Read for every tag, but only the two "_notify" branches use it, and system_notify
        // dereferences it, so that tag requires the extra.
        OpenChatBean openChatBean = (OpenChatBean) intent.getSerializableExtra("bundle");
        if (TextUtils.equals(fromTag, "chat_notify")) {
            ChatActivity.start(this, openChatBean);
        } else if (TextUtils.equals(fromTag, "system_notify")) {
            SystemMessageActivity.start(this, openChatBean.uid);
        } else if (TextUtils.equals(fromTag, "chat_params")) {
            OpenChatBean pushChat = new OpenChatBean();
            pushChat.name = intent.getStringExtra("name");
            pushChat.portrait = intent.getStringExtra("portrait");
            pushChat.uid = intent.getStringExtra("uid");
            pushChat.sessionId = intent.getStringExtra("sessionId");
            // Marks the chat as opened from a push, unlike the chat_notify path, which passes the
            // bean on as received.
            pushChat.fromPush = true;
            ChatActivity.start(this, pushChat);
        } else if (TextUtils.equals(fromTag, "system_params")) {
            String uid = intent.getStringExtra("uid");
            SystemMessageActivity.start(this, uid);
        }
        // Runs for any fromTag value, including unrecognised ones, so such intents still land on
        // the message tab.
        messageTab.setChecked(true);
        tabManager.selectTab(1);
    }

    /**
     * Applies the QbSdk settings before initX5Environment starts loading, and allows the core to
     * download on mobile data.
     */
    private void initX5Core() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        Log.d("tbs", "开始加载内核,内核版本：" + QbSdk.getTbsVersion(this));

        // Initialisation is asynchronous. A failed view init, where b is false, is reported as an
        // exception through BuglyReporter, while a success is only logged.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                if (b) {
                    Log.d("tbs", "内核加载成功");
                } else {
                    BuglyReporter.getInstance().reportException(new Throwable("初始化TBS服务异常"));
                    Log.d("tbs", "内核加载失败");
                }
            }
        });

        // The listener only logs download and install progress and changes no UI.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                Log.d("tbs", "下载完成 progress = " + i);
            }

            @Override
            public void onInstallFinish(int i) {
                Log.d("tbs", "正在安装内核 progress = " + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                Log.d("tbs", "已经下载 progress = " + i);
            }
        });
    }

    // Instance state is deliberately not saved.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Resets the UI to the home tab and passes the logout on to whichever fragment is current, if
     * any.
     */
    @Override
    public void onLoggedOut() {
        super.onLoggedOut();
        homeTab.setChecked(true);
        if (tabManager != null && tabManager.getCurrentFragment() != null) {
            tabManager.getCurrentFragment().onLoggedOut();
        }
    }

    /**
     * Refreshes only the home and me fragments, and only when the switcher already holds them.
     */
    @Override
    public void showUserInvalid() {
        if (tabManager.getFragment(0) != null) {
            ((HomeFragment) tabManager.getFragment(0)).reloadHistory();
        }
        if (tabManager.getFragment(3) != null) {
            ((MeFragment) tabManager.getFragment(3)).loadMineInfo(true);
        }
    }

    @Override
    public void showUserValid() {
        if (tabManager.getFragment(0) != null) {
            ((HomeFragment) tabManager.getFragment(0)).reloadHistory();
        }
        // When contacts is on screen it reloads now. Otherwise an existing contacts fragment is
        // flagged to reload later. Index 2 is assumed to hold a ContactsFragment.
        if (tabManager.getCurrentFragment() instanceof ContactsFragment) {
            ((ContactsFragment) tabManager.getFragment(2)).loadContacts();
        } else {
            if (tabManager.getFragment(2) != null) {
                ((ContactsFragment) tabManager.getFragment(2)).setPendingReload(true);
            }
        }
        if (tabManager.getFragment(3) != null) {
            ((MeFragment) tabManager.getFragment(3)).loadMineInfo(true);
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initData2() {
        // From here on, every tab selection goes through onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public StartupPresenter createPresenter() {
        return new StartupPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public View getTipView() {
        return tipView;
    }

    /**
     * The order matters: the presenter is initialized before handleOpenIntent calls isLoggedIn,
     * and the switcher exists before any selectTab call.
     */
    @Override
    public void initView() {
        tabGroup = findViewById(R.id.tabs);
        homeTab = findViewById(R.id.home_tab);
        // The friends and me buttons are looked up but not kept; they are reached only through
        // their ids in onCheckedChanged.
        RadioButton friendsTab = findViewById(R.id.friends_tab);
        messageTab = findViewById(R.id.message_tab);
        RadioButton meTab = findViewById(R.id.me_tab);
        unreadBadge = findViewById(R.id.unread_count);
        tipView = findViewById(R.id.tip_view);

        PushHelper.init(this);
        getPresenter().initialize();
        tabManager = new MainFragmentSwitcher(this);
        // Selects the home fragment at start only when the layout leaves the home button checked.
        if (homeTab.isChecked()) {
            tabManager.selectTab(0);
        }
        handleReLogin(getIntent());
        initX5Core();
        getPresenter().checkAppVersion(LoginCodes.appMarketId);
        handleOpenIntent(getIntent());
        getPresenter().uploadLogs();
    }

    public boolean isCurrentFragment(Fragment fragment) {
        return tabManager != null && tabManager.getCurrentFragment() == fragment;
    }

    /**
     * force is passed to the dialog and also hides the post-download hint.
     */
    @Override
    public void showUpdateDialog(final String versionId, final String downloadUrl, int version, final boolean force) {
        DialogFactory.showApkUpdateDialog(this, force, version, versionId, new DialogFactory.OnApkUpdateListener() {
            @Override
            public void onDownload(final LinearLayout progressLayout, final ProgressBar progressBar,
                                   final TextView progressText, final LinearLayout actionLayout, final Button actionButton, final TextView hintText) {
                // Download callbacks move the dialog through its states: onStart swaps the action
                // row for the progress row, onProgress shows the percent, and onResult either
                // installs or resets.
                getPresenter().downloadUpdateApk(versionId, downloadUrl, new DownloadManager.SpeechCallback() {
                    @Override
                    public void onStart() {
                        actionLayout.setVisibility(View.INVISIBLE);
                        progressLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(int progress) {
                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%");
                    }

                    @Override
                    public void onResult(int mark, final File outFile) {
                        // A mark of 1 means the file is ready. It is installed at once and the
                        // button relabelled. Any other mark resets the bar to 0%, restores the
                        // download button and shows a failure toast.
                        if (mark == 1) {
                            progressBar.setProgress(100);
                            progressText.setText("100%");
                            ((PerApplication) getApplication()).installApk(Uri.fromFile(outFile));
                            progressLayout.setVisibility(View.INVISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);
                            hintText.setVisibility(force ? View.GONE : View.VISIBLE);
                            actionButton.setText(getResources().getString(R.string.installing_apk));
                        } else {
                            actionButton.setText(getResources().getString(R.string.download_apk));
                            actionLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.INVISIBLE);
                            progressBar.setProgress(0);
                            progressText.setText("0%");
                            showToast(getResources().getString(R.string.update_apk_failed));
                        }
                    }
                });
            }

            // Installs a file the dialog already has without downloading again.
            @Override
            public void onInstall(File file) {
                ((PerApplication) getApplication()).installApk(Uri.fromFile(file));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the visible fragment only; other tab fragments never see it.
        if (tabManager.getCurrentFragment() != null) {
            tabManager.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Launches the home screen instead of finishing, so the task and its fragments stay alive
        // behind it.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the network receiver before the base teardown, while the presenter is still
        // in use.
        getPresenter().unregisterNetworkReceiver(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);
        handleReLogin(intent);
        handleOpenIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onLoginChecked();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEvent(false);
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        Log.e("checkedId=", id + "");
        if (id == R.id.home_tab) {
            UmengAnalytics.trackEvent("Home_001_001");
            tabManager.selectTab(0);
        } else if (id == R.id.message_tab) {
            UmengAnalytics.trackEvent("Mes_001_001");
            tabManager.selectTab(1);
        } else if (id == R.id.friends_tab) {
            UmengAnalytics.trackEvent("Fri_001_001");
            tabManager.selectTab(2);
        } else if (id == R.id.me_tab) {
            UmengAnalytics.trackEvent("Me_001_001");
            tabManager.selectTab(3);
        }
    }

    @Override
    public void showUnreadCount(int count) {
        if (unreadBadge != null) {
            unreadBadge.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            unreadBadge.setText(String.valueOf(count));
        }
        PushHelper.setBadgeCount(this, count);
    }

}
