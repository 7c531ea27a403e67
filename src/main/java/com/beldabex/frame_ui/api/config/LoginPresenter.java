/*
 * Handles phone login. requestVerifyCode sends an SMS code of type 1. verifyAccount checks the
 * typed code and, when exactly one account matches, passes its credentials to
 * loginWithCredentials. loginWithCredentials runs one chained Flowable: reset the push session,
 * log in with the password, log in with the returned tokens, log in to MQTT, then save the auth
 * result. A failed response is passed on unchanged at each step, so the final consumer sees the
 * first failure. All three methods show a loading dialog, add their subscription to the inherited
 * disposables and report problems through showError with numeric indications.
 */
package com.beldabex.frame_ui.api.config;

import android.text.TextUtils;

import com.applog.AppLogger;
import com.applog.AppLog;
import com.beldabex.frame_bus.api.result.AuthResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerResult;
import com.beldabex.frame_bus.api.result.auth.AuthVerWarpResult;
import com.beldabex.frame_bus.mqtt.MqttConnector;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.base.BasePresenter;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class LoginPresenter extends BasePresenter<LoginView> {
    private AuthRepository repository = new AuthRepository();

    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * The password login always receives false as its last argument; isLogin only decides between
     * onLoggedIn and onRegistered at the end. clientId also goes to the analytics profile before
     * any request is made.
     */
    public void loginWithCredentials(String ccCode, final String phone, final String password, final String clientId, final boolean isLogin) {
        // Dialog 2 is shown again here, even when verifyAccount has already shown it before
        // calling this method.
        getView().showLoadingDialog(2, false);

        UmengAnalytics.setUserProfile(clientId);

        // The push session reset runs first and its emitted value is ignored; the raw Function
        // uses it only as the trigger for the password login.
        this.disposables.add(TranslatorMqttClient.getInstance().resetPushSession()
                .flatMap(new Function() {
                    @Override
                    public Object apply(@NonNull Object o) throws Exception {
                        return repository.loginWithPassword(ccCode, phone, password, clientId, false);
                    }
                })
                .flatMap(new Function<ApiResponse<AuthResult>, Publisher<ApiResponse<AuthResult>>>() {
                    @Override
                    public Publisher<ApiResponse<AuthResult>> apply(@NonNull ApiResponse<AuthResult>
                                                                            data)
                            throws Exception {
                        // The tokens come from the password login result. A failed response, or
                        // one without data, is re-emitted with Flowable.just so the later steps
                        // pass it along untouched.
                        if (data.isSuccess() && data.getData() != null) {
                            return repository.loginWithAccessToken(
                                    data.getData().access_token,
                                    data.getData().refresh_token,
                                    ccCode, phone);
                        } else {
                            return io.reactivex.Flowable.just(data);
                        }
                    }
                })
                .flatMap(new Function<ApiResponse<AuthResult>, Publisher<ApiResponse<AuthResult>>>() {
                    @Override
                    public Publisher<ApiResponse<AuthResult>> apply(@NonNull ApiResponse<AuthResult> data) throws
                            Exception {
                        // The MQTT login needs both MQTT tokens plus the refresh and access tokens
                        // carried in the previous step's data.
                        if (data.isSuccess() && data.getData() != null) {
                            return repository.loginMqttWithAccount(
                                    data.getData().mqttMsgToken,
                                    data.getData().mqttReconnectToken,
                                    ccCode, phone,
                                    data.getData().refresh_token,
                                    data.getData().access_token);
                        } else {
                            return Flowable.just(data);
                        }
                    }
                })
                .flatMap(new Function<ApiResponse<AuthResult>, Publisher<ApiResponse<AuthResult>>>() {
                    @Override
                    public Publisher<ApiResponse<AuthResult>> apply(@NonNull ApiResponse<AuthResult> authResultApiResponse) throws Exception {
                        // Only isSuccess is checked at this step, so the save receives the data of
                        // every successful response.
                        if (authResultApiResponse.isSuccess()) {
                            return repository.saveAuthResult(authResultApiResponse.getData());
                        } else {
                            return Flowable.just(authResultApiResponse);
                        }
                    }
                })
                .subscribe(new Consumer<ApiResponse<AuthResult>>() {
                    @Override
                    public void accept(ApiResponse<AuthResult> data) throws Exception {
                        // On success dialog 2 is dismissed, and isLogin picks which view callback
                        // runs.
                        if (data.isSuccess()) {
                            getView().dismissLoadingDialog();
                            if (isLogin) {
                                getView().onLoggedIn();
                            } else {
                                getView().onRegistered();
                            }
                        } else if (data.getCode() == 1) {
                            if (data.getData().mqState == MqttConnector.ConnectState.failed) {
                                getView().dismissLoadingDialog();
                                getView().showError(4, null);
                            }
                        } else {
                            getView().dismissLoadingDialog();
                            // Code 3010 maps to indication 5 before any server message is
                            // considered. Otherwise a non-empty message goes out under 0 and
                            // everything else under 3.
                            if (data.getCode() == 3010) {
                                getView().showError(5, null);
                            } else if (!TextUtils.isEmpty(data.getMessage())) {
                                getView().showError(0, data.getMessage());
                            } else {
                                // In this branch the message is null or empty, so indication 3
                                // carries no usable text.
                                getView().showError(3, data.getMessage());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown anywhere in the chain, including inside the flatMap
                        // functions, ends here as indication 7.
                        AppLogger.logError(throwable);
                        getView().dismissLoadingDialog();
                        getView().showError(7, null);
                    }
                })
        );
    }

    public void verifyAccount(String ccCode, String phone, String verifyCode) {
        // Country code and phone are checked before the verify code, so an all-empty form reports
        // 1, not 6.
        if (TextUtils.isEmpty(ccCode) || TextUtils.isEmpty(phone)) {
            getView().showError(1, null);
            return;
        }

        // An empty code reports indication 6 without making a request.
        if (TextUtils.isEmpty(verifyCode)) {
            getView().showError(6, null);
            return;
        }

        getView().showLoadingDialog(2, false);

        // This only checks an already received code; it does not send a new one.
        this.disposables.add(repository.queryAuthVerify(ccCode, phone, verifyCode)
                        .subscribe(new Consumer<ApiResponse<AuthVerWarpResult>>() {
                            @Override
                            public void accept(ApiResponse<AuthVerWarpResult> apiResponse) throws Exception {
                                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                    // Only inner code 0 with a non-null list moves on. Any other
                                    // inner result clears the loading state and shows an error.
                                    if (apiResponse.getData().getCode() == 0 && apiResponse.getData().getLoginSucceedList() != null) {
                                        // Exactly one matching account is needed to continue. Its
                                        // pwd, uid and first-registration flag become the
                                        // password, clientId and isLogin arguments, and the dialog
                                        // is left for loginWithCredentials to close. Zero or
                                        // several entries only close the dialog, and no error is
                                        // shown.
                                        if (apiResponse.getData().getLoginSucceedList().size() == 1) {
                                            AuthVerResult authVerResult = apiResponse.getData().getLoginSucceedList().get(0);
                                            loginWithCredentials(ccCode, phone, authVerResult.getPwd(), authVerResult.getUid(), authVerResult.isFirstReg());
                                        } else {
                                            getView().dismissLoadingDialog();
                                        }
                                    } else {
                                        // Reached when the inner code is not 0 or the list is
                                        // null; either way the result is indication 3.
                                        getView().dismissLoadingDialog();
                                        getView().showError(3, null);
                                    }
                                } else {
                                    // Outer failure: a non-empty message goes out under 0,
                                    // otherwise indication 3 is shown.
                                    getView().dismissLoadingDialog();
                                    if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                                        getView().showError(0, apiResponse.getMessage());
                                    } else {
                                        getView().showError(3, apiResponse.getMessage());
                                    }
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Thrown errors map to 7, the same indication loginWithCredentials
                                // uses for its own failures.
                                AppLog.logError(throwable);
                                getView().dismissLoadingDialog();
                                getView().showError(7, null);
                            }
                        }
                )
        );
    }

    /**
     * Follows the same flow as AccountVerifyPresenter.sendVerifyCode, with smsType fixed at 1 and
     * results sent to the LoginView callbacks.
     */
    public void requestVerifyCode(String ccCode, String phone, String captchaData) {
        if (TextUtils.isEmpty(ccCode) || TextUtils.isEmpty(phone)) {
            getView().showError(1, null);
            return;
        }

        getView().showLoadingDialog(1, false);
        disposables.add(repository.requestSmsCode(ccCode, phone, 1, captchaData)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) throws Exception {
                        getView().dismissLoadingDialog();
                        if (apiResponse.isSuccess()) {
                            getView().onCodeSent();
                        } else if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                            getView().showError(0, apiResponse.getMessage());
                        } else {
                            // A rejection without a message and any thrown error both map to
                            // indication 2.
                            getView().showError(2, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        getView().dismissLoadingDialog();
                        getView().showError(2, null);
                    }
                }));
    }
}
