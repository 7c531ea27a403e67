/*
 * Verifies a phone number either to reset a forgotten password or to bind a phone to a third-party
 * account, the mode coming from the "validateType" extra set by start. The next button runs a
 * captcha check, then asks ResetPasswordPresenter to send a code with type 2 for binding or 4
 * otherwise, and onSuccess opens EnterCodeActivity with the same type. When that flow returns
 * under request code 10, its result is rewritten as this activity's own result and the activity
 * finishes, so the caller of start receives it under request code 107.
 */
package com.beldabex.translate.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.beldabex.frame_ui.api.config.CodeView;
import com.beldabex.frame_ui.api.config.ResetPasswordPresenter;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.helper.CaptchaVerifier;
import com.beldabex.translate.widget.ClearEditTextNoPadding;

/**
 * 验证手机号页面(找回密码/绑定手机)
 */
public class ValidatePhoneActivity extends BaseActivity<ResetPasswordPresenter> implements CodeView {

    /**
     * Either "bindPhone" or "forgetPwd", read once in initView; every mode check compares against
     * these two strings.
     */
    private String validateType;
    /**
     * channel defaults to 0 when the extra is missing; channel and thirdId are only forwarded when
     * binding.
     */
    private int channel;
    private String thirdId;

    private ImageView backButton;
    private TextView countryCodeView;
    private ClearEditTextNoPadding phoneEditText;
    private AppCompatButton nextButton;
    private TextView hintTitleView;

    public static void start(Activity activity, boolean bindPhone, int channel, String thirdId) {
        Intent intent = new Intent(activity, ValidatePhoneActivity.class)
                .putExtra("validateType", bindPhone ? "bindPhone" : "forgetPwd")
                .putExtra("channel", channel)
                .putExtra("thirdId", thirdId);
        activity.startActivityForResult(intent, 107);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_validate_phone;
    }

    @Override
    public void initView() {
        validateType = getIntent().getStringExtra("validateType");
        channel = getIntent().getIntExtra("channel", 0);
        thirdId = getIntent().getStringExtra("thirdId");
        backButton = findViewById(R.id.iv_validate_back);
        countryCodeView = findViewById(R.id.tv_validate_country_code);
        hintTitleView = findViewById(R.id.hint_title);
        phoneEditText = findViewById(R.id.et_validate_phone);
        nextButton = findViewById(R.id.btn_validate);
    }

    private boolean isForgetPwd() {
        return TextUtils.equals(validateType, "forgetPwd");
    }

    private boolean isBindPhone() {
        return TextUtils.equals(validateType, "bindPhone");
    }

    @Override
    public void initData2() {
        phoneEditText.setConfirmButton(nextButton);
        nextButton.setOnClickListener(this::onNoMistakeClick);
        countryCodeView.setOnClickListener(this::onNoMistakeClick);
        backButton.setOnClickListener(this::onNoMistakeClick);
        // Any value other than "forgetPwd", including a missing extra, gets the bind-phone hint.
        hintTitleView.setText(getResources().getString(isForgetPwd() ? R.string.reset_password_hint : R.string.bind_phone_hint));
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.iv_validate_back:
                finish();
                break;
            case R.id.tv_validate_country_code:
                CountrySelectActivity.start(this);
                break;
            case R.id.btn_validate:
                CaptchaVerifier.verify(this, new CaptchaVerifier.Callback() {
                    @Override
                    public void onValidate(String result, String ticket, String msg) {
                        // The code is requested only when the captcha result equals "true"; the
                        // area code loses its "+" and the type is 2 for binding, otherwise 4, so a
                        // missing mode also sends 4.
                        if (TextUtils.equals(result, "true")) {
                            //人机验证通过后请求验证码
                            getPresenter().sendResetCode(
                                    countryCodeView.getText().toString().replace("+", ""),
                                    phoneEditText.getText().toString(),
                                    isBindPhone() ? 2 : 4,
                                    ticket
                            );
                        } else {
                            ValidatePhoneActivity.this.showToast(msg);
                        }
                    }

                    @Override
                    public void onError(int errcode, String err) {
                        ValidatePhoneActivity.this.showToast(err);
                    }
                });
                break;
        }
    }

    @Override
    public void showError(int type, String error) {
        // Type 1 is replaced by the localized code-error text and type 2's message is cleared;
        // every other type shows the text it was given, always with the error icon.
        if (type == 1) {
            error = getResources().getString(R.string.code_err_num_toast);
        } else if (type == 2) {
            error = "";
        }
        ToastUtils.showTextIconToast(error, R.mipmap.icon_error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 with data carries the picked country under "country"; only its area code
        // is shown.
        if (requestCode == 99 && data != null) {
            CountryDistrictsBean country = (CountryDistrictsBean) data.getSerializableExtra("country");
            countryCodeView.setText(country.getAreaCode());
        } else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            String action = data.getStringExtra("action");
            if (TextUtils.equals("login", action)) {
                String ccCode = data.getStringExtra("ccCode");
                String phone = data.getStringExtra("phone");
                String validateCode = data.getStringExtra("validateCode");
                String uid = data.getStringExtra("uid");
                setResult(RESULT_OK, new Intent()
                        .putExtra("action", "login")
                        .putExtra("ccCode", ccCode)
                        .putExtra("phone", phone)
                        .putExtra("uid", uid)
                        .putExtra("validateCode", validateCode));
            } else if (TextUtils.equals("selectRole", action)) {
                setResult(RESULT_OK, new Intent()
                        .putExtra("action", "selectRole")
                        .putExtra("roleList", data.getSerializableExtra("roleList")));
            } else {
                String ccCode = data.getStringExtra("ccCode");
                String phone = data.getStringExtra("phone");
                String validateCode = data.getStringExtra("validateCode");
                setResult(RESULT_OK, new Intent()
                        .putExtra("action", "success")
                        .putExtra("ccCode", ccCode)
                        .putExtra("phone", phone)
                        .putExtra("validateCode", validateCode));
            }
            // Finishes only after a successful result with data; a cancel leaves this screen open
            // for another try.
            finish();
        }
    }

    @Override
    public ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter(this);
    }

    @Override
    public void onSuccess() {
        // The area code is passed with its "+" still in place; when the mode is neither binding
        // nor reset, nothing opens.
        if (isBindPhone()) {
            EnterCodeActivity.startWithThirdParty(this,
                    countryCodeView.getText().toString(),
                    phoneEditText.getText().toString(),
                    2,
                    channel,
                    thirdId);
        } else if (isForgetPwd()) {
            EnterCodeActivity.start(this,
                    countryCodeView.getText().toString(),
                    phoneEditText.getText().toString(),
                    4);
        }
    }
}
