/*
 * Ties app-level events to the startup view. It reacts to connect codes on RxBus by checking the
 * user and connecting, pushes unread counts to the view, compares the installed versionCode with
 * the server's latest, and runs the analytics heartbeat and log uploads. One Handler carries the
 * one-minute heartbeat and the delayed upload, and onDestroy clears it. Every RxBus subscription
 * goes into the inherited disposables, but the network receiver is removed only by calling
 * unregisterNetworkReceiver with a context. The view is cast to AppVersionView, AppUpdateView,
 * UserStateView or Context as each callback needs.
 */
package com.beldabex.frame_ui.startup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.applog.AppLog;
import com.applog.AppLogger;
import com.beldabex.frame_bus.api.result.AppVersion;
import com.beldabex.frame_bus.api.result.UploadLogResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.NetworkChangReceiver;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.analytics.UploadLogBean;
import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.frame_ui.chat.message.UnreadCountEvent;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.value.BooleanValue;
import com.beldabex.frame_ui.value.CodeHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Connect and unread-count listeners start in the constructor. The foreground listener, log upload
 * and version check start only when their methods are called.
 */
public class StartupPresenter extends BasePresenter {

    /**
     * Supplies user info, version info, the login-server connection and log uploads for the whole
     * presenter.
     */
    private AuthRepository appRepository;
    /**
     * Non-null only while registered. registerNetworkReceiver uses it to skip a second
     * registration, and unregisterNetworkReceiver resets it.
     */
    private NetworkChangReceiver networkReceiver;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter. The heartbeat and the 3 s upload share it.
     */
    private Handler handler = new Handler();
    /**
     * A single reused instance, so removeCallbacks(heartbeatTask) can find and cancel a pending
     * run before a new one is posted.
     */
    private final HeartbeatTask heartbeatTask = new HeartbeatTask();
    /**
     * Held apart from disposables so that a repeat call to listenForegroundEvent can dispose the
     * previous subscription first.
     */
    private Disposable foregroundDisposable;


    /**
     * Each run calls finishSession(false) and reposts itself after 60 * 1000 = 60000 ms, which
     * gives a heartbeat that repeats every minute.
     */
    class HeartbeatTask implements Runnable {
        @Override
        public void run() {
            AnalyseManager.getInstance().finishSession(false);
            // The same task is reposted, so removeCallbacks with the task or
            // removeCallbacksAndMessages(null) ends the chain.
            handler.postDelayed(this, 60 *  1000);
        }
    }

    public StartupPresenter(BaseView view) {
        super(view);
        // appRepository is assigned before the listeners start because the connect handler calls
        // checkUserState and checkLogin, which both use it.
        appRepository = new AuthRepository();
        listenConnectEvent();
        listenUnreadCountEvent();
    }

    /**
     * Listens for the foreground/background BooleanValue. Started from uploadLogs, not from the
     * constructor.
     */
    @SuppressLint("CheckResult")
    private void listenForegroundEvent() {
        // Disposing the old subscription stops two listeners from both driving the heartbeat when
        // uploadLogs runs more than once.
        if (foregroundDisposable != null) {
            foregroundDisposable.dispose();
        }
        foregroundDisposable = RxBus.getInstance().observe(BooleanValue.class)
                .subscribe(new Consumer<BooleanValue>() {
                    @Override
                    public void accept(BooleanValue value) throws Exception {
                        // A true value restarts the one-minute countdown from now. The
                        // removeCallbacks before it keeps only one heartbeat chain pending.
                        if (value.getValue()) {
                            handler.removeCallbacks(heartbeatTask);
                            handler.postDelayed(heartbeatTask, 60 * 1000);
                        } else {
                            // A false value ends the session with finishSession(true), then clears
                            // every pending task on the handler, including a delayed upload from
                            // uploadLogs that has not run yet.
                            AnalyseManager.getInstance().finishSession(true);
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error has already ended this stream, so the method subscribes again,
                        // and that call disposes the old subscription first.
                        listenForegroundEvent();
                    }
                });
        // Also added to disposables so it ends with the presenter; each resubscribe adds its new
        // disposable as well.
        disposables.add(foregroundDisposable);
    }

    private void listenConnectEvent() {
        disposables.add(RxBus.getInstance().observe(CodeHolder.class)
                .subscribe(new Consumer<CodeHolder>() {
                    @Override
                    public void accept(CodeHolder value) throws Exception {
                        // Codes 0 and 3 share one path and code 4 triggers onLoginChecked; any
                        // other code is ignored.
                        switch (value.code) {
                            case 0:
                            case 3:
                                checkUserState();
                                // The view is cast to Context, so this path needs a view that is a
                                // Context. Repeated 0 or 3 codes register the receiver only once.
                                registerNetworkReceiver((Context) getView());
                                break;
                            case 4://检测连通状态
                                System.out.println("TESTLW 连接状态变化：obsLoginEvent-CHECK_CONNECT");
                                onLoginChecked();
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        // Subscribes again after an error, since the error ended the previous
                        // subscription.
                        listenConnectEvent();
                    }
                }));
    }


    private void listenUnreadCountEvent() {
        // Events are moved to the Android main thread before the view is called.
        disposables.add(RxBus.getInstance().observe(UnreadCountEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UnreadCountEvent>() {
                    @Override
                    public void accept(UnreadCountEvent event) throws Exception {
                        ((AppVersionView) getView()).showUnreadCount(event.unreadCount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.error(throwable);
                        listenUnreadCountEvent();
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void checkUserState(){
        // Only a view that is a UserStateView is told the result. An unsuccessful ApiResponse and
        // a thrown error both report the user as invalid.
        appRepository.getUserInfo()
                .subscribe(new Consumer<ApiResponse<UserResult>>() {
                    @Override
                    public void accept(ApiResponse<UserResult> userResultApiResponse) throws Exception {
                        if(getView() != null && getView() instanceof UserStateView){
                            if(userResultApiResponse.isSuccess()){
                                ((UserStateView)getView()).showUserValid();
                            }else{
                                ((UserStateView)getView()).showUserInvalid();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(getView() != null && getView() instanceof UserStateView){
                            ((UserStateView)getView()).showUserInvalid();
                        }
                    }
                });
    }

    /**
     * Runs autoLogin, then checkLogin, in that order; the connect listener also reaches this
     * method on code 4.
     */
    public void onLoginChecked() {
        autoLogin();
        checkLogin();
    }

    //连接通讯服务器
    public void checkLogin() {
        // Nothing is done with the result beyond subscribing. Storing the disposable ends the
        // request together with the presenter.
        disposables.add(appRepository.connectLoginServer().subscribe());

    }

    public void downloadUpdateApk(String apkName, String downloadUrl, DownloadManager.SpeechCallback callback) {
        // The URL goes through FilePathHelper.resolvePath before the download, and the third
        // argument is a fixed true.
        DownloadManager.getInstance().downloadTranslateApk(FilePathHelper.resolvePath(downloadUrl), apkName, true, callback);
    }

    //版本更新
    public void checkAppVersion(int lastVersionCode) {
        // Only an AppUpdateView gets the loading dialog, but dismissLoadingDialog is called on the
        // view on both the success and the error path.
        if (getView() instanceof AppUpdateView) {
            getView().showLoadingDialog(1, false);
        }
        // The current client id is set on crash reports before the version request is made.
        String userId = SessionLocator.getInstance().getUserSession().getClientId();
        BuglyReporter.getInstance().setUserId(userId);
        disposables.add(appRepository.getAppVersion(lastVersionCode).subscribe(new Consumer<AppVersion>() {
            @Override
            public void accept(AppVersion appVersion) throws Exception {
                getView().dismissLoadingDialog();
                // A null response or a null data payload is treated the same as having no update.
                if (appVersion != null && appVersion.data != null) {
                    PackageManager pm = FrameContext.getInstance().getApplication().getPackageManager();
                    PackageInfo packageInfo = pm.getPackageInfo(FrameContext.getInstance().getApplication().getPackageName(), 0);
                    // The installed package's versionCode is read fresh on every check.
                    int curVersion = packageInfo.versionCode;

                    AppLogger.debug("获取app版本，当前版本：" + curVersion + " 服务器版本：" + appVersion.data.latestVersion);
                    // Example: installed 41 against latestVersion 42 offers an update, while an
                    // installed 42 or higher goes to showNoUpdate.
                    if (curVersion < appVersion.data.latestVersion) {//检查当前版本和最新版本
                        //有更新
                        if (getView() instanceof AppVersionView) {
                            ((AppVersionView) getView()).showUpdateDialog(appVersion.data.id, appVersion.data.webUrl, appVersion.data.latestVersion,
                                    appVersion.data.supportUpdateType == 1);
                        }
                        // A view that implements both interfaces gets both callbacks. forceUpdate
                        // is true only when supportUpdateType is 1.
                        if (getView() instanceof AppUpdateView) {
                            ((AppUpdateView) getView()).showUpdate(appVersion.data.id, appVersion.data.webUrl, appVersion.data.latestVersion,
                                    appVersion.data.supportUpdateType == 1);
                        }
                    } else {
                        if (getView() instanceof AppUpdateView) {
                            ((AppUpdateView) getView()).showNoUpdate();
                        }
                    }
                } else {
                    if (getView() instanceof AppUpdateView) {
                        ((AppUpdateView) getView()).showNoUpdate();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // Errors restore the view; they are otherwise only logged and reported.
            @Override
            public void accept(Throwable e) throws Exception {
                getView().dismissLoadingDialog();
                AppLogger.exception(e);
                // e is wrapped in a new Throwable, so the report carries its message text but not
                // its original stack trace.
                BuglyReporter.getInstance().reportException(new Throwable("获取app版本信息异常: " + e.getLocalizedMessage()));
            }
        }));

    }

    public void registerNetworkReceiver(Context context) {
        if (networkReceiver != null) {
            // While a receiver is held, any further call returns without registering again.
            return;
        }

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangReceiver();
        // Android requires unregisterReceiver on the same context that registered, so pass that
        // context to unregisterNetworkReceiver.
        context.registerReceiver(networkReceiver, filter);

    }

    public void initialize() {
        subscribeEvents();
    }


    /**
     * Starts the foreground listener, then posts a task that records an upload-log entry and starts the
     * heartbeat. Logs from the last point upload now, and the rest upload 3 s later.
     */
    @SuppressLint("CheckResult")
    public void uploadLogs() {
        // Starts the foreground listener before the heartbeat below is scheduled, so a later
        // background event can stop it.
        listenForegroundEvent();//监听前后台切换（心跳）
        // Posted rather than run inline, so the log insert and the heartbeat start run on the
        // handler's looper after the current work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AnalyseManager.getInstance().insertUploadLog(UploadLogBean.createUploadLogBean(SessionLocator.getInstance().getUserSession().getClientId(), 3));
                // Clearing first keeps a single heartbeat pending even if one was already
                // scheduled.
                handler.removeCallbacks(heartbeatTask);
                handler.postDelayed(heartbeatTask, 60 * 1000);
            }
        });

        // On success the local entries from getStartId to getEndId are deleted. On error nothing
        // is deleted and only the message is logged.
        appRepository.uploadLogsFromLast()
                .subscribe(new Consumer<UploadLogResult>() {
                    @Override
                    public void accept(UploadLogResult result) throws Exception {
                        if (result.getHttpResult().isSuccess()) {
                            AnalyseManager.getInstance().deleteUploadLogRange(result.getStartId(), result.getEndId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLog.error(throwable.getLocalizedMessage());
                    }
                });

        // Delayed 3000 ms on the same handler, so a background event before then cancels this
        // upload together with the heartbeat.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                appRepository.uploadLogs()
                        .subscribe(new Consumer<UploadLogResult>() {
                            @Override
                            public void accept(UploadLogResult result) throws Exception {
                                if (result.getHttpResult().isSuccess()) {
                                    // Unlike the first upload, success here deletes by type with
                                    // the fixed arguments 1 and 2, not by an id range.
                                    AnalyseManager.getInstance().deleteByType(1, 2);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLog.error(throwable.getLocalizedMessage());
                            }
                        });
            }
        }, 3000);

    }

    /**
     * The foreground listener that stopped the heartbeat is disposed with the presenter, so its pending
     * tasks are dropped here.
     */
    @Override
    public void onDestroy() {
        // Removing every callback and message drops the repeating heartbeat and any pending 3 s
        // upload before the disposables are cleared.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void unregisterNetworkReceiver(Context context) {
        // Does nothing when no receiver is held. Nulling the field afterwards lets
        // registerNetworkReceiver register again.
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }
}
