/*
 * Collects an SMS verification code for a country code and phone number, submits it through the
 * presenter as soon as all digits are typed, and reports the outcome to the caller with RESULT_OK.
 * The caller's extras are read in initListeners and used by initView for the title, so
 * initListeners must run before initView. A 59-second countdown keeps resend disabled; once it
 * ends, resend passes a captcha check and then asks the presenter for a new code, and onCodeSent
 * starts the countdown again. The AccountView callbacks set an "action" extra of selectRole,
 * success or login to tell the caller which path finished.
 */
package com.beldabex.translate.auth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldabex.frame_ui.api.config.AccountVerifyPresenter;
import com.beldabex.frame_ui.api.config.AccountView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.util.KeyboardUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.helper.CaptchaVerifier;
import com.beldabex.translate.widget.VerifyCodeView;

import java.io.Serializable;
import java.util.List;

/**
 * @Name 输入验证码
 */
public class EnterCodeActivity extends BaseActivity<AccountVerifyPresenter> implements AccountView {

    private ImageView backButton;
    private TextView titleText;
    private VerifyCodeView codeInput;
    private TextView resendButton;
    /**
     * All four are filled from the launching intent in initListeners.
     */
    private String thirdId, countryCode, phone;
    private int channel, smsType;

    public static void start(Activity activity, String cc, String phone, int type) {
        // A plain phone flow passes channel -1 and a null thirdId.
        startWithThirdParty(activity, cc, phone, type, -1, null);
    }

    public static void startWithThirdParty(Activity activity, String cc, String phone, int type, int channel, String thirdId) {
        // The result comes back to the caller under request code 10.
        activity.startActivityForResult(new Intent(activity, EnterCodeActivity.class)
                .putExtra("ccCode", cc)
                .putExtra("phone", phone)
                .putExtra("channel", channel)
                .putExtra("thirdId", thirdId)
                .putExtra("smsType", type), 10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_code;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        countryCode = getIntent().getStringExtra("ccCode");
        phone = getIntent().getStringExtra("phone");
        // Missing extras give channel -1 and smsType 0.
        channel = getIntent().getIntExtra("channel", -1);
        thirdId = getIntent().getStringExtra("thirdId");
        smsType = getIntent().getIntExtra("smsType", 0);
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this::onNoMistakeClick);
        resendButton.setOnClickListener(this::onNoMistakeClick);
        codeInput.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // 当输入完成时执行操作
                getPresenter().verifyAuthResult(smsType, countryCode.replace("+",""), phone, codeInput.getEditContent(), channel, thirdId);
            }

            @Override
            public void onInputClear() {
            }

            @Override
            public void onInputStart() {

            }
        });

    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.backButton);
        titleText = (TextView) findViewById(R.id.titleText);
        codeInput = (VerifyCodeView) findViewById(R.id.codeInput);
        resendButton = (TextView) findViewById(R.id.resendButton);
        titleText.setText(String.format(getResources().getString(R.string.verification_code_tip2), countryCode + " " + phone));
        // The countdown starts at once, so resend stays disabled for the first 59 seconds.
        startCountdown();
        codeInput.requestFocus();
        // Asking for the keyboard 100 ms later lets it happen after the focus request has taken
        // effect.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(codeInput.getEditText());
            }
        }, 100);

    }

    /**
     * Shared by every countdown tick and set back to 59 when a countdown ends.
     */
    private int countdownSeconds = 59;

    private void startCountdown() {
        resendButton.setEnabled(false);
        resendButton.setTextColor(getResources().getColor(R.color.res_text_un_available));
        // Shows 59 now, then each tick lowers the count and reposts itself a second later; when
        // the count reaches 0 the button shows the resend text, becomes clickable and the count
        // resets to 59.
        resendButton.setText(String.format(getResources().getString(R.string.verification_code_help2), countdownSeconds + ""));

        resendButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds == 0) {
                    // 倒计时结束，允许重新发送
                    resendButton.setTextColor(getResources().getColor(R.color.res_text_hint));
                    resendButton.setText(getResources().getString(R.string.verification_code_resend));
                    resendButton.setEnabled(true);
                    countdownSeconds = 59;
                } else {
                    resendButton.setText(String.format(getResources().getString(R.string.verification_code_help2), countdownSeconds + ""));
                    resendButton.postDelayed(this, 1000);
                }
            }
        }, 1000);

    }

    @Override
    public void showAccounts(List list) {
        // The account list is passed back as a Serializable extra named roleList so the caller can
        // choose one.
        setResult(RESULT_OK, new Intent().putExtra("action", "selectRole").putExtra("roleList", (Serializable) list));
        finish();
    }

    @Override
    public void showError(int code, String text) {
        // Code 0 shows the server's own text and codes 1 to 5 each show a fixed string; any other
        // code shows nothing.
        if (code == 0) {
            showTip(text);
        } else if (code == 1) {
            showTip(getResources().getString(R.string.tip_error_cc_code));
        } else if (code == 2) {
            showTip(getResources().getString(R.string.tip_phone_enter));
        } else if (code == 3) {
            showTip(getResources().getString(R.string.tip_phone_number_error));
        } else if (code == 4) {
            showTip(getResources().getString(R.string.tip_country_code_error));
        } else if (code == 5) {
            showTip(getResources().getString(R.string.tip_verify_code_timeout));
        }
    }

    @Override
    public void onCodeSent() {
        startCountdown();
    }

    @Override
    public AccountVerifyPresenter createPresenter() {
        return new AccountVerifyPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除所有消息和回调
        if (resendButton != null && resendButton.getHandler() != null) {
            // Stops the pending countdown ticks, along with anything else queued on that handler,
            // so no tick touches the button after the screen is gone.
            resendButton.getHandler().removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
        int id = v.getId();
        if (id == R.id.backButton) {
            finish();
        } else if (id == R.id.resendButton) {
            CaptchaVerifier.verify(this, new CaptchaVerifier.Callback() {
                @Override
                public void onValidate(String result, String ticket, String msg) {
                    // Only the result string "true" counts as passed, and its ticket goes with the
                    // resend request; otherwise the message is shown.
                    if (TextUtils.equals(result, "true")) {
                        getPresenter().sendVerifyCode(countryCode.replace("+",""), phone, smsType, ticket);
                    } else {
                        showTip(msg);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    showTip(msg);
                }
            });
        }
    }

    @Override
    public void onRegisterSucceed(String cc, String phone, String uid, String message, boolean waitingAuditAccountExist) {
        // A registration returns the country code, phone and the message under validateCode, but
        // no uid.
        setResult(RESULT_OK, new Intent().putExtra("action", "success").putExtra("ccCode", cc).putExtra("phone", phone).putExtra("validateCode", message));
        finish();
    }

    @Override
    public void onLoginSucceed(String cc, String phone, String uid, String message, boolean waitingAuditAccountExist) {
        // A login also returns the uid, the waiting-audit flag as status, and the code the user
        // typed as smsCode.
        setResult(RESULT_OK, new Intent().putExtra("action", "login").putExtra("ccCode", cc).putExtra("phone", phone).putExtra("uid", uid).putExtra("validateCode", message).putExtra("status", waitingAuditAccountExist).putExtra("smsCode", codeInput.getEditContent()));
        finish();
    }

}
