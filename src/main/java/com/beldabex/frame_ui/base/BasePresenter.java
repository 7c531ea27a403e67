/*
 * Base for presenters that bind one view, keep it on PageStack, and drive the session's reconnect
 * and logout flows over RxBus. autoLogin checks the network and the local session on an io thread,
 * then either connects MQTT or registers the device first. connectMqtt posts each connect state as
 * an ErrorEvent, and subscribeEvents turns those events into session flag updates, token
 * refreshes, logouts or reconnects. The user session's inLogin and authSocketConnected flags are
 * the shared state that gates repeat attempts, and resetLoginState clears both. onDestroy disposes
 * the collected subscriptions, then nulls them and the view, so the presenter cannot be reused
 * afterwards.
 */
package com.beldabex.frame_ui.base;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.AuthResult;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorApplyEvent;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_bus.network.NetworkStatus;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.rx.event.ErrorEvent;
import com.beldabex.frame_ui.ConnectState;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.chat.MessageService;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.api.config.AuthRepository;
import com.beldabex.frame_ui.api.config.LoginView;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.startup.LogUploadView;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.value.CodeHolder;
import com.beldabex.frame_ui.value.IntValue;
import com.beldabex.frame_ui.value.SelectionInfo;

import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Every call this class makes on a view is scheduled on the Android main thread.
 */
public abstract class BasePresenter<V extends BaseView> implements Destroyable {
    /**
     * Set in the constructor and nulled in onDestroy, so getView() returns null after teardown.
     */
    private V view;
    /**
     * Collects the subscriptions that onDestroy disposes together; it is null after onDestroy, so
     * methods that add to it must not run then.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Passed to the HTTP interceptor's unregister in onDestroy; this class never assigns it.
     */
    protected BusSubscription busSubscription;

    /**
     * Connects the MQTT client with the session's multi-client id, login device id and reconnect
     * token, and republishes every connect state as an ErrorEvent so subscribeEvents can react.
     * Upstream errors become the failed state through onErrorReturn, so they follow the same path
     * as a reported failure.
     */
    @SuppressLint("CheckResult")
    private void connectMqtt() {
        // One-element array so the anonymous callbacks can write the flag; it holds whether the
        // most recent state was failed and is read when the stream completes.
        final boolean[] failed = {false};
        // The analytics profile gets the client id before connecting; logout later resets it with
        // null.
        UmengAnalytics.setUserProfile(SessionLocator.getInstance().getUserSession().getClientId());
        TranslatorMqttClient.getInstance().connect(SessionLocator.getInstance().getUserSession().getMultiClientId(),
                SessionLocator.getInstance().getUserSession().getLoginDeviceId(), null,
                SessionLocator.getInstance().getUserSession().getReconnectToken())
                .onErrorReturn(new Function<Throwable, MqttConnector.ConnectState>() {
                    @Override
                    public MqttConnector.ConnectState apply(@NonNull Throwable throwable) throws Exception {
                        return MqttConnector.ConnectState.failed;
                    }
                })
                .subscribe(new Consumer<MqttConnector.ConnectState>() {
                       @Override
                       public void accept(MqttConnector.ConnectState connectState) throws Exception {
                           failed[0] = connectState == MqttConnector.ConnectState.failed;
                           RxBus.getInstance().post(new ErrorEvent(connectState, null));
                       }
                   },

                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Upstream errors were already mapped to failed, so this runs when
                                // a later step throws; it clears the login flags so a later
                                // autoLogin is not blocked.
                                resetLoginState();
                                BuglyReporter.getInstance().reportException(new Throwable("首页重连失败: " + throwable.getLocalizedMessage()));
                            }
                        },
                        new Action() {
                            @Override
                            public void run() throws Exception {
                                // Completion after a non-failed state is announced as CodeHolder(0).
                                if (!failed[0]) {
                                    notifyConnected();
                                }
                            }
                        });
    }

    /**
     * Refreshes the auth token. Any request error becomes an errResult with code -1, so a network
     * failure logs the user out just as a rejected refresh does, while success restarts autoLogin.
     */
    @SuppressLint("CheckResult")
    private void refreshToken() {
        disposables.add(new AuthRepository().refreshToken()
                .onErrorReturn(new Function<Throwable, ApiResponse<AuthResult>>() {
                    @Override
                    public ApiResponse<AuthResult> apply(@NonNull Throwable throwable) throws Exception {
                        AppLogger.exception(throwable);
                        return ApiResponse.errResult(-1, throwable.getMessage());
                    }
                })
                .subscribe(new Consumer<ApiResponse<AuthResult>>() {
                    @Override
                    public void accept(ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                        if (authResultApiResponse.isSuccess()) {
                            autoLogin();
                        } else {
                            logout();
                        }
                    }
                }));
    }

    /**
     * Starts at most one reconnect attempt at a time. With no network it only clears the login
     * flags, and an attempt already in progress blocks a new one until the session reports a
     * timeout.
     */
    protected void autoLogin() {
        if (!NetworkStatus.isNetworkAvailable(FrameContext.getInstance().getApplication())) {
            resetLoginState();
            return;
        }

        // 正在连接且未超时，不重复连接
        if (SessionLocator.getInstance().getUserSession().isInLogin() &&
                !SessionLocator.getInstance().getUserSession().isTimedOut()) {
            return;
        }
        // The timestamp and the inLogin flag are set on the calling thread before any async work,
        // so a second call arriving at once sees the attempt as in progress.
        SessionLocator.getInstance().getUserSession().
                setLastConnectTime(System.currentTimeMillis());

        SessionLocator.getInstance().getUserSession().
                setInLogin(true);

        // Emits at most one state and never completes: connect when both tokens are present,
        // refreshMessageToken when the reconnect token is empty, or an error for a logged-out
        // session or an empty access token.
        disposables.add(Flowable.create(new FlowableOnSubscribe<ConnectState>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ConnectState> emitter) throws Exception {
                // subscribeOn below puts this on the io scheduler, so the session load and the
                // checks stay off the main thread.
                SessionLocator.getInstance().getUserSession().loadLocalState();
                if (!SessionLocator.getInstance().getUserSession().isLoggedIn()) {
                    emitter.onError(new Throwable("未登录，不能进行自动登录操作"));

                    // Each exit that stops the attempt clears inLogin here; onErrorReturn clears
                    // it again for the two error cases.
                    SessionLocator.getInstance().getUserSession().
                            setInLogin(false);
                    return;
                }

                String token = SessionLocator.getInstance().getUserSession().getAccessToken();
                SessionLocator.getInstance().getUserSession().getRefreshToken();
                if (TextUtils.isEmpty(token)) {
                    emitter.onError(new Throwable("access token 为空"));

                    SessionLocator.getInstance().getUserSession().
                            setInLogin(false);
                    return;
                }

                // An empty reconnect token sends the flow through device registration before MQTT
                // connects; inLogin is cleared here even though registration follows on the main
                // thread.
                if (TextUtils.isEmpty(SessionLocator.getInstance().getUserSession().getReconnectToken())) {
                    emitter.onNext(ConnectState.refreshMessageToken);
                    SessionLocator.getInstance().getUserSession().
                            setInLogin(false);
                    return;
                }

                emitter.onNext(ConnectState.connect);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, ConnectState>() {
                    @Override
                    public ConnectState apply(@NonNull Throwable throwable) throws Exception {
                        AppLogger.exception(throwable);

                        SessionLocator.getInstance().getUserSession().
                                setInLogin(false);
                        return ConnectState.failed;
                    }
                })
                .subscribe(new Consumer<ConnectState>() {
                    @Override
                    public void accept(ConnectState connectState) throws Exception {
                        // Only connect, perfect and refreshMessageToken are acted on; failed and
                        // any other value fall to default.
                        switch (connectState) {
                            case connect:
                                // Skips the connect when the session already marks the socket
                                // connected; the success ErrorEvent in subscribeEvents sets that
                                // flag.
                                if (!SessionLocator.getInstance().getUserSession().isAuthSocketConnected()) {
                                    connectMqtt();
                                } else {
                                    AppLogger.info("SOCKET IS CONNECTED.");
                                }
                                break;
                            case perfect:
                                onProfileIncomplete();
                                break;
                            case refreshMessageToken:
                                // Registers the device and connects only on response code 0; any
                                // other code, or an error, clears the login flags and is reported
                                // through BuglyReporter.
                                new AuthRepository().registerDevice().subscribe(new Consumer<ApiResponse<AuthResult>>() {
                                    @Override
                                    public void accept(ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                                        if (authResultApiResponse.getCode() == 0) {
                                            connectMqtt();
                                        } else {
                                            AppLogger.error(authResultApiResponse.getMessage());

                                            resetLoginState();
                                            BuglyReporter.getInstance().reportException(new Throwable("首页重连时刷新token异常: " + authResultApiResponse.getMessage()));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        AppLogger.exception(throwable);
                                        resetLoginState();
                                        BuglyReporter.getInstance().reportException(new Throwable("首页重连时刷新token异常: " + throwable.getLocalizedMessage()));
                                    }
                                });
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    /**
     * Does nothing here; subclasses may override it to handle the perfect state.
     */
    protected void onProfileIncomplete() {
    }

    /**
     * Clears both flags, so the next autoLogin passes its in-progress guard and its connect case
     * calls connectMqtt instead of logging that the socket is connected.
     */
    protected void resetLoginState() {
        SessionLocator.getInstance().getUserSession()
                .setInLogin(false);

        SessionLocator.getInstance().getUserSession()
                .setAuthSocketConnected(false);
    }

    @SuppressLint("CheckResult")
    public BasePresenter(V view) {
        // The view is pushed even when it is null or not alive; onDestroy removes it again.
        PageStack.getInstance().push(view);
        this.view = view;
        // Only a non-null, alive view subscribes to the integer connection codes.
        if (view != null && view.isAlive()) {
            disposables.add(RxBus.getInstance().observe(IntValue.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<IntValue>() {
                        @Override
                        public void accept(IntValue intValue) throws Exception {
                            int code = intValue.getValue();
                            // Any code other than 0, 1, 2 and 4, such as 3, is ignored.
                            switch (code) {
                                // 已断开连接
                                case 0:
                                    getView().onDisconnected();
                                    break;
                                // 刷新TOKEN
                                case 1:
                                    refreshToken();
                                    break;
                                // 登出
                                case 2:
                                    logout();
                                    break;
                                // 服务器重启中
                                case 4:
                                    getView().dismissLoadingDialog();
                                    // A login page gets its own error 7 with no text; every other
                                    // page gets code 1999 with a restart message.
                                    if (getView() instanceof LoginView) {
                                        ((LoginView) getView()).showError(7, null);
                                    } else {
                                        getView().showErrorMessage(1999, "服务器重启中！");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    })
            );
        }

        // Every presenter subscribes whatever its view, but the handler acts on the top page of
        // PageStack, so several live presenters each handle the same event for that one page.
        disposables.add(RxBus.getInstance().observe(TranslatorApplyEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TranslatorApplyEvent>() {
                    @Override
                    public void accept(TranslatorApplyEvent translatorApplyEvent) throws Exception {
                        BaseView pageView = PageStack.getInstance().peek();
                        if (pageView instanceof LogUploadView) {
                            if (translatorApplyEvent.getApplyType() == 0) {
                                // The per-order applied flag absorbs those repeated deliveries, so
                                // type 0 opens the finish dialog once per order; type 1 clears the
                                // flag and closes the dialog, and other types are ignored.
                                if (ChatSessionManager.getInstanceOrNull().isOrderApplied(translatorApplyEvent.getOrderId()))
                                    return;

                                ChatSessionManager.getInstanceOrNull().setOrderApplied(translatorApplyEvent.getOrderId(), true);

                                ((LogUploadView) pageView).showFinishApplyDialog(translatorApplyEvent.getOrderId(),
                                        translatorApplyEvent.getContent());
                            } else if (translatorApplyEvent.getApplyType() == 1) {
                                ChatSessionManager.getInstanceOrNull().setOrderApplied(translatorApplyEvent.getOrderId(), false);

                                ((LogUploadView) pageView).dismissFinishApplyDialog(translatorApplyEvent.getOrderId());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.exception(throwable);
                    }
                }));
    }

    /**
     * Reports the auth session's pay switch and checks nothing else.
     */
    public boolean isConfigReady() {
        return SessionLocator.getInstance().getAuthSession().isPaySwitchOn();
    }

    protected V getView() {
        return this.view;
    }

    public boolean isLoggedIn() {
        return SessionLocator.getInstance().getUserSession().isLoggedIn();
    }

    /**
     * A null or empty id counts as the current user; otherwise it must equal the session client id
     * exactly, so "" gives true and any other id gives false unless it matches.
     */
    public boolean isCurrentUser(String currentUser) {
        return TextUtils.isEmpty(currentUser)
                || TextUtils.equals(currentUser, SessionLocator.getInstance().getUserSession().getClientId());
    }

    /**
     * Clears the stored session on an io thread and resets the push session, then on the main
     * thread clears chat data, releases the message service, clears the analytics profile and
     * tells the view.
     */
    @SuppressLint("CheckResult")
    protected void logout() {
        disposables.add(Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<Object> emitter) throws Exception {
                // When the user is not logged in, nothing is emitted and the stream never
                // completes, so the cleanup and onLoggedOut never run.
                if (isLoggedIn()) {
                    SessionLocator.getInstance().getUserSession().clearSession();
                    emitter.onNext("next");
                }
            }
        }, BackpressureStrategy.BUFFER)
                .flatMap(new Function<Object, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(@NonNull Object o) throws Exception {
                        return TranslatorMqttClient.getInstance().resetPushSession();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(@NonNull Throwable v) throws Exception {
                        return v;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Runs once for each item resetPushSession emits.
                        ChatSessionManager.getInstanceOrNull().clearSessionData();

                        MessageService.getInstance().release();
                        UmengAnalytics.setUserProfile(null);

                        getView().onLoggedOut();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.exception(throwable);
                    }
                }));
    }

    /**
     * The base constructor does not call this; until a subclass does, the states connectMqtt posts
     * change no session flags.
     */
    @SuppressLint("CheckResult")
    protected void subscribeEvents() {
        // There is no observeOn, so these handlers run on whichever thread posts the event.
        disposables.add(RxBus.getInstance().observe(ErrorEvent.class)
                .subscribe(new Consumer<ErrorEvent>() {
                    @Override
                    public void accept(ErrorEvent errorEvent) throws Exception {
                        // failed clears both login flags, while success sets only
                        // authSocketConnected and leaves inLogin as it is; serverReset and another
                        // both log out.
                        switch (errorEvent.getData()) {
                            case refresh:
                                refreshToken();
                                break;
                            case failed:
                                resetLoginState();
                                break;
                            case success:
                                SessionLocator.getInstance().getUserSession().setAuthSocketConnected(true);
                                break;
                            case serverReset:
                            case another:
                                logout();
                                break;
                            case reConnect:
                                connectMqtt();
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A stream error also clears the login flags and ends this subscription.
                        resetLoginState();
                    }
                }));
        disposables.add(RxBus.getInstance().observe(SelectionInfo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SelectionInfo>() {
                    @Override
                    public void accept(SelectionInfo selectionInfo) throws Exception {
                        // Only entries with start 0 are forwarded; end becomes the status type and
                        // text becomes the tip.
                        if (selectionInfo.start == 0) {
                            int status = selectionInfo.end;
                            getView().onServerStatus(selectionInfo.end, selectionInfo.text);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.exception(throwable);
                    }
                }));
    }

    /**
     * Protected, so a subclass can replace how a finished connect is announced.
     */
    protected void notifyConnected() {
        RxBus.getInstance().post(new CodeHolder(0));
    }

    @Override
    public void onDestroy() {
        // Disposing first stops the main-thread subscribers before the view is nulled; the null
        // check skips this block on a repeated call, because disposables is nulled below.
        if (disposables != null) {
            disposables.dispose();
            disposables.clear();
        }

        // Balances the push made in the constructor.
        PageStack.getInstance().remove(view);

        // The HTTP interceptor must be an AuthInterceptor; any other type throws ClassCastException
        // here.
        AuthInterceptor interceptor = (AuthInterceptor) FrameBusManager.getInstance()
                .getHttpInterceptor();

        interceptor.unregister(busSubscription);

        this.disposables = null;
        this.view = null;
    }
}
