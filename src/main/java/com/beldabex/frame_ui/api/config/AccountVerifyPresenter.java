/*
 * Drives the SMS code screens. sendVerifyCode asks the repository for a code. verifyAuthResult
 * submits the received code to one of three repository calls picked by smsType, then routes the
 * result to the view's login, account list or registration callbacks. Both methods show loading
 * dialog 1 before the request and dismiss it first in every callback, and each subscription is
 * added to the inherited disposables. Errors reach the view as numeric indications: 0 carries a
 * server message, 1 means missing input, 2 a failed code request and 3 a failed verification.
 */
package com.beldabex.frame_ui.api.config;

import android.text.TextUtils;

import com.applog.AppLogger;
import com.applog.AppLog;
import com.beldabex.frame_bus.api.result.auth.AuthVerWarpResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.base.BasePresenter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AccountVerifyPresenter extends BasePresenter<AccountView> {
    /**
     * Every request this presenter makes goes through this one repository instance, created along
     * with the presenter.
     */
    private AuthRepository repository = new AuthRepository();

    public AccountVerifyPresenter(AccountView view) {
        super(view);
    }

    /**
     * 发送校验码
     */
    public void sendVerifyCode(String ccCode, String phone,
                               int smsType,
                               String captchaData) {
        // Both country code and phone are required; if either is empty, indication 1 is reported
        // and neither the loading dialog nor a request is started.
        if (TextUtils.isEmpty(ccCode) || TextUtils.isEmpty(phone)) {
            getView().showError(1, null);
            return;
        }

        getView().showLoadingDialog(1, false);
        // smsType and captchaData pass through unchanged. The raw ApiResponse is enough because
        // only the success flag and the message are read.
        disposables.add(repository.requestSmsCode(ccCode, phone, smsType, captchaData).subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) throws Exception {
                        getView().dismissLoadingDialog();
                        // A rejection with a message forwards that text under indication 0. A
                        // rejection without one falls back to indication 2, the same one a thrown
                        // error produces.
                        if (response.isSuccess()) {
                            getView().onCodeSent();
                        } else if (!TextUtils.isEmpty(response.getMessage())) {
                            getView().showError(0, response.getMessage());
                        } else {
                            getView().showError(2, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures arrive here instead of the success
                        // consumer, so the dialog has to be dismissed here as well.
                        AppLogger.logError(throwable);
                        getView().dismissLoadingDialog();
                        getView().showError(2, null);
                    }
                }
        ));
    }

    /**
     * 按 smsType 选择校验接口：1、2 各走一个接口，其余走默认接口
     */
    public void verifyAuthResult(int smsType,
                                 String ccCode, String phone,
                                 String smsCode,
                                 int channel,
                                 String thirdId
    ) {
        // Unlike sendVerifyCode, no input is checked here, so an empty ccCode, phone or smsCode
        // still reaches the repository.
        getView().showLoadingDialog(1, false);

        // Holds whichever request the switch below picks. Every branch assigns it, so the
        // subscription always has a source.
        io.reactivex.Flowable<ApiResponse<AuthVerWarpResult>> flowable;
        // The third-party channel is sent as text for the smsType-2 call.
        String channelText = String.valueOf(channel);
        // Each branch fixes its own trailing argument: smsType 1 passes 1 and the default passes
        // 4. smsType 2 sends channel and thirdId instead.
        switch (smsType) {
            case 1:
                flowable = repository.loginWithSmsCode(
                        ccCode,
                        phone,
                        smsCode,
                        1);
                break;
            case 2:
                flowable = repository.bindThirdPartyPhone(ccCode, phone, channelText, thirdId, smsCode);
                break;
            default:
                flowable = repository.checkAuthCode(
                        ccCode,
                        phone,
                        smsCode,
                        4);
                break;
        }
        this.disposables.add(flowable
                        .subscribe(new Consumer<ApiResponse<AuthVerWarpResult>>() {
                            @Override
                            public void accept(ApiResponse<AuthVerWarpResult> apiResponse) throws Exception {
                                getView().dismissLoadingDialog();
                                // A successful response with null data does not take this branch;
                                // it falls through to the message checks, so the view gets
                                // indication 0 or 3 instead of a success callback.
                                if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                                    // smsType is switched on again with the same cases as the
                                    // request switch, so each result is read the way its request
                                    // expects. The anonymous consumer can read it because the
                                    // parameter is effectively final.
                                    switch (smsType) {
                                        case 1:
                                            // Only the first entry of the login list is used; with
                                            // two accounts returned, the first uid and pwd log in.
                                            // An empty list reports indication 3 through
                                            // showErrorMessage rather than showError.
                                            if (!apiResponse.getData().getLoginSucceedList().isEmpty()) {
                                                String uid = apiResponse.getData().getLoginSucceedList().get(0).getUid();
                                                String pwd = apiResponse.getData().getLoginSucceedList().get(0).getPwd();
                                                boolean isFirst = apiResponse.getData().getLoginSucceedList().get(0).isFirstReg();
                                                // The submitted phone goes into the view's second
                                                // argument.
                                                getView().onLoginSucceed(ccCode, phone, uid, pwd, isFirst);
                                            } else {
                                                getView().showErrorMessage(3, null);
                                            }
                                            break;
                                        case 2:
                                            // For the third-party bind the response data is not
                                            // read, and the view always receives a new empty list.
                                            getView().showAccounts(new ArrayList<>());
                                            break;
                                        default:
                                            // Any smsType other than 1 and 2 is treated as
                                            // registration.
                                            if (!apiResponse.getData().getLoginSucceedList().isEmpty()) {
                                                String uid = apiResponse.getData().getLoginSucceedList().get(0).getUid();
                                                String pwd = apiResponse.getData().getLoginSucceedList().get(0).getPwd();
                                                boolean isFirst = apiResponse.getData().getLoginSucceedList().get(0).isFirstReg();
                                                // Registration hands the view the same fields as
                                                // login: country code, phone, and the first entry's
                                                // uid, pwd and first-registration flag.
                                                getView().onRegisterSucceed(ccCode, phone, uid, pwd, isFirst);
                                            } else {
                                                getView().showErrorMessage(3, null);
                                            }
                                            break;
                                    }

                                } else if (!TextUtils.isEmpty(apiResponse.getMessage())) {
                                    // Here the response failed or had no data. A non-empty message
                                    // goes out under 0; otherwise the generic verification
                                    // indication 3 is shown.
                                    getView().showError(0, apiResponse.getMessage());
                                } else {
                                    getView().showError(3, null);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // An error thrown by any of the three requests ends here, and all
                                // of them map to indication 3.
                                AppLog.logError(throwable);
                                getView().dismissLoadingDialog();
                                getView().showError(3, null);
                            }
                        }
                ));
    }
}
