/*
 * Sends a password-reset SMS code through the repository and reports the outcome to a CodeView.
 * The view gets onSuccess when the request is accepted and a numeric error indication otherwise.
 * The subscription is held in the inherited disposables.
 */
package com.beldabex.frame_ui.api.config;

import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.base.BasePresenter;

import io.reactivex.functions.Consumer;

/**
 * Requests a reset code. smsType and captchaData pass straight to requestSmsCode.
 */
public class ResetPasswordPresenter extends BasePresenter<CodeView> {
    private AuthRepository repository = new AuthRepository();

    public ResetPasswordPresenter(CodeView view) {
        super(view);
    }

    public void sendResetCode(String ccCode, String phone, int smsType, String captchaData) {
        // An empty country code or phone reports 1 and sends no request.
        if (TextUtils.isEmpty(ccCode) || TextUtils.isEmpty(phone)) {
            getView().showError(1, null);
            return;
        }
        // Dialog 1 is dismissed first in both callbacks, before the outcome is reported.
        getView().showLoadingDialog(1, false);
        disposables.add(repository.requestSmsCode(ccCode, phone, smsType, captchaData)
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) throws Exception {
                        getView().dismissLoadingDialog();
                        if (apiResponse.isSuccess()) {
                            getView().onSuccess();
                        } else {
                            // Unlike the login screens, a rejection always uses indication 0, even
                            // when the message is empty; only thrown errors use 2.
                            getView().showError(0, apiResponse.getMessage());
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
