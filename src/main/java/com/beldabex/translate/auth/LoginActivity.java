/*
 * Signs a user in by phone number and a text code, with both steps on one screen. In the first
 * mode the button runs a captcha check and, if it passes, asks LoginPresenter to send a code;
 * onCodeSent then opens EnterCodeActivity. The hint link toggles a second mode in which a code
 * field appears and the button sends phone and code to verifyAccount. Results from the country
 * picker, the code screen and the phone-validation screen come back through onActivityResult,
 * which updates the area code, logs in with returned credentials, or opens the password-change
 * screen.
 */
package com.beldabex.translate.auth;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.api.config.LoginPresenter;
import com.beldabex.frame_ui.api.config.LoginView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;
import com.beldabex.frame_ui.util.KeyboardUtils;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.helper.CaptchaVerifier;
import com.beldabex.translate.mine.ChangePasswordActivity;
import com.beldabex.translate.widget.ClearEditTextNoPadding;
import com.beldabex.translate.widget.CodeEditTextNoPadding;

/**
 * 登录和注册页面
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    /**
     * false is the request-a-code step; true shows the code field and makes the button verify the
     * account. Only the hint link flips it.
     */
    private boolean isCodeMode = false;
    private TextView titleView;
    private ImageView backButton;
    private TextView countryCodeView;
    private ClearEditTextNoPadding phoneEditText;
    private Button loginButton;
    private TextView switchModeView;
    private TextView forgetPasswordView;
    private CodeEditTextNoPadding codeEditText;
    private LinearLayout codeLayout;
    private TextView passwordHintView;
    private TextView protocolView;
    private CheckBox agreeCheckBox;
    /**
     * Starts as an empty bean so the field is non-null before any country is picked.
     */
    private CountryDistrictsBean selectedCountry = new CountryDistrictsBean();

    @Override
    public boolean isAlive() {
        // Always reports the screen as alive to the base activity and presenter.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        titleView = findViewById(R.id.title);
        backButton = findViewById(R.id.back_button);
        countryCodeView = findViewById(R.id.country_code);
        phoneEditText = findViewById(R.id.phone);
        codeLayout = findViewById(R.id.code_layout);
        loginButton = findViewById(R.id.btn_login);
        switchModeView = findViewById(R.id.hint);
        forgetPasswordView = findViewById(R.id.forget_password);
        codeEditText = findViewById(R.id.code);
        passwordHintView = findViewById(R.id.to_login_hint);
        protocolView = findViewById(R.id.protocol);
        agreeCheckBox = findViewById(R.id.checkbox);

    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this::onNoMistakeClick);
        loginButton.setOnClickListener(this::onNoMistakeClick);
        switchModeView.setOnClickListener(this::onNoMistakeClick);
        countryCodeView.setOnClickListener(this::onNoMistakeClick);
        forgetPasswordView.setOnClickListener(this::onNoMistakeClick);
        phoneEditText.setConfirmButton(loginButton);
        String protocolText = protocolView.getText().toString();
        String serviceText = getResources().getString(R.string.service_protocol);
        String privacyText = getResources().getString(R.string.privacy);
        // Makes the service and privacy phrases inside the protocol text clickable; the two
        // listeners open ProtocolActivity with type 1 and type 2.
        TextRichUtil.setRichText(protocolView, protocolText, serviceText, privacyText, getResources().getColor(R.color.color_theme_color),
                new TextRichUtil.RichClickLisentner() {
                    @Override
                    public void onClick() {
                        ProtocolActivity.startWithType(LoginActivity.this, 1);
                    }
                },
                new TextRichUtil.RichClickLisentner() {
                    @Override
                    public void onClick() {
                        ProtocolActivity.startWithType(LoginActivity.this, 2);
                    }
                });
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.country_code:
                CountrySelectActivity.start(this);
                break;
            case R.id.hint:
                // The two branches mirror each other: leaving code mode restores the welcome title
                // and "next" button and hides the code field, entering it switches the field into
                // password mode and shows it. isCodeMode alone decides what the login button does,
                // so it must be set together with the views.
                if (isCodeMode) {
                    titleView.setText(getResources().getString(R.string.welcome_to_use));
                    switchModeView.setText(getResources().getString(R.string.login));
                    loginButton.setText(getResources().getString(R.string.button_txt_next));
                    passwordHintView.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.GONE);
                    isCodeMode = false;
                } else {
                    titleView.setText(getResources().getString(R.string.login));
                    switchModeView.setText(getResources().getString(R.string.login_mode_password));
                    loginButton.setText(getResources().getString(R.string.login_now));
                    passwordHintView.setVisibility(View.GONE);
                    codeEditText.setPasswordMode(true);
                    codeLayout.setVisibility(View.VISIBLE);
                    isCodeMode = true;
                }
                break;
            case R.id.btn_login:
                // The agreement checkbox gates both modes; without it only a toast appears, the
                // keyboard is dismissed and nothing is sent.
                if(!agreeCheckBox.isChecked()){
                    ToastUtils.showTextToast(getResources().getString(R.string.tip_agree_pritest));
                    KeyboardUtils.hideKeyboard(phoneEditText);
                    return;
                }
                if (isCodeMode) {
                    //登录
                    getPresenter().verifyAccount(
                            countryCodeView.getText().toString().replace("+", ""),
                            phoneEditText.getText().toString(),
                            codeEditText.getInputString());
                    UmengAnalytics.trackEvent("Login_001_002");
                } else {
                    // A code is requested only when the captcha callback's result equals the
                    // string "true", and its ticket is passed along; any other result or an error
                    // just shows the returned message.
                    CaptchaVerifier.verify(this, new CaptchaVerifier.Callback() {
                        @Override
                        public void onValidate(String result, String ticket, String msg) {
                            if (TextUtils.equals(result, "true")) {
                                //人机验证通过后请求验证码
                                getPresenter().requestVerifyCode(
                                        countryCodeView.getText().toString().replace("+", ""),
                                        phoneEditText.getText().toString(),
                                        ticket
                                );
                                UmengAnalytics.trackEvent("Login_001_001");
                            } else {
                                LoginActivity.this.showToast(msg);
                            }
                        }

                        @Override
                        public void onError(int errcode, String err) {
                            LoginActivity.this.showToast(err);
                        }
                    });
                }
                break;
            case R.id.forget_password:
                // Opens the reset-password flow with no channel (-1) and no third-party id; that
                // screen starts for request code 107, handled in onActivityResult.
                ValidatePhoneActivity.start(this, false, -1, null);
                break;
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void showError(int type, String error) {
        // Type 0 shows the server text, types 1 to 7 show fixed localized messages, and any other
        // type shows nothing.
        if (type == 0) {
            showToast(error);
        } else if(type == 1) {
            showToast(getResources().getString(R.string.code_err_num_toast));
        } else if (type == 2) {
            showToast(getResources().getString(R.string.params_phone_wrong));
        }  else if (type == 3) {
            showToast(getResources().getString(R.string.params_account_conflict));
        } else if (type == 4) {
            showToast(getResources().getString(R.string.please_not_frequency));
        } else if (type == 5) {
            showToast(getResources().getString(R.string.network_error_toast_register));
        } else if (type == 6) {
            showToast(getResources().getString(R.string.code_error));
        } else if (type == 7) {
            showToast(getResources().getString(R.string.init_password_err));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 with data carries the chosen country bean under "country"; its area code
        // replaces the displayed one.
        if (requestCode == 99 && data != null) {
            selectedCountry = (CountryDistrictsBean) data.getSerializableExtra("country");
            countryCodeView.setText(selectedCountry.getAreaCode());
        } else if ((requestCode == 10 || requestCode == 107) && resultCode == RESULT_OK && data != null) {
            String action = data.getStringExtra("action");
            if (TextUtils.equals("login", action)) {
                String ccCode = data.getStringExtra("ccCode");
                String phone = data.getStringExtra("phone");
                String validateCode = data.getStringExtra("validateCode");
                String uid = data.getStringExtra("uid");
                boolean hasPassword = data.getBooleanExtra("status", false);
                //登陆
                getPresenter().loginWithCredentials(ccCode, phone, validateCode, uid, hasPassword);
            } else if (!TextUtils.equals("selectRole", action)){
                String ccCode = data.getStringExtra("ccCode");
                String phone = data.getStringExtra("phone");
                String validateCode = data.getStringExtra("validateCode");
                ChangePasswordActivity.start(this, ccCode, phone, validateCode);
            }
        }
    }

    @Override
    public void onCodeSent() {
        // Unlike the presenter calls, the area code is passed with its "+" still in place,
        // together with the typed phone and type 1.
        String countryCode = countryCodeView.getText().toString();
        String phone = phoneEditText.getText().toString();
        EnterCodeActivity.start(this, countryCode, phone, 1);
    }

    @Override
    public void onLoggedIn() {
        // After login this screen closes and the profile-entry screen opens.
        finish();
        EnterUserInfoActivity.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking for "Login_001" ends here and starts again in onResume, so each start has
        // a matching end.
        UmengAnalytics.endPageAndPause(this, "Login_001");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengAnalytics.startPageAndResume(this, "Login_001");
    }

    @Override
    public void onRegistered() {
        // Registration completing just closes this screen.
        finish();
    }

}
