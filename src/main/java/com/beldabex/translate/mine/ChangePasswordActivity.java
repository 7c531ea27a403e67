/*
 * Password-reset form that gets a country code, phone and temporary code as intent extras. Tapping
 * the toolbar's extra text view checks the two password fields and passes them, with the stored
 * values, to the presenter's changePassword. Results come back through ResultView: on success it
 * shows a tip and returns RESULT_OK to the caller, and on error it shows a message chosen by the
 * error code.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.api.config.ResultView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.ClearEditTextNoPadding;

public class ChangePasswordActivity extends BaseActivity<MainPresenter> implements ResultView {

    private AppToolbar toolbar;
    private ClearEditTextNoPadding newPasswordEdit;
    private ClearEditTextNoPadding confirmPasswordEdit;

    private String phone;
    private String countryCode;
    private String tempCode;

    /**
     * Uses request code 108, which AccountAndSafeActivity answers with a sign-out on RESULT_OK.
     * The keys "ccCode", "phone" and "tempCode" are read back in initListeners.
     */
    public static void start(Activity activity, String ccCode, String phone, String tempCode) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtra("ccCode", ccCode);
        intent.putExtra("phone", phone);
        intent.putExtra("tempCode", tempCode);
        activity.startActivityForResult(intent, 108);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // If the extras are missing, the fields stay null and the submit handler stops with
        // warning_code_empty.
        if(getIntent() != null){
            countryCode = getIntent().getStringExtra("ccCode");
            phone = getIntent().getStringExtra("phone");
            tempCode = getIntent().getStringExtra("tempCode");
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.app_toolbar_change_password);
        newPasswordEdit = findViewById(R.id.edit_view_new_password);
        confirmPasswordEdit = findViewById(R.id.edit_view_confirm_password);
    }

    @Override
    public void initData2() {
        // The title view, not a back icon, is the tap target that closes this screen.
        toolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        toolbar.getExtraTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickGuard.isFastClick()){
                    return;
                }
                String newPassword = newPasswordEdit.getText().toString();
                String confirmPassword = confirmPasswordEdit.getText().toString();
                // The checks run in this order and stop at the first failure: missing phone or
                // country code, empty new password, empty confirmation, then a mismatch. tempCode
                // is not checked.
                if(TextUtils.isEmpty(phone) || TextUtils.isEmpty(countryCode)){
                    showTip(getResources().getString(R.string.warning_code_empty));
                    return;
                }

                if(TextUtils.isEmpty(newPassword)){
                    showTip(getResources().getString(R.string.warning_password_empty));
                    return;
                }

                if(TextUtils.isEmpty(confirmPassword)){
                    showTip(getResources().getString(R.string.warning_confirm_password_empty));
                    return;
                }

                if(!TextUtils.equals(newPassword, confirmPassword)){
                    showTip(getResources().getString(R.string.warning_password_new_old_unfit));
                    return;
                }

                // The plus sign is removed from the country code, so "+62" is sent as "62". Both
                // password values are sent, and at this point they are equal.
                getPresenter().changePassword(countryCode.replace("+", ""), phone, newPassword, confirmPassword, tempCode);
            }
        });
    }


    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    public void onSuccess() {
        showTip(getResources().getString(R.string.warning_password_reset_success));
        // RESULT_OK is set before finish so the caller can act on the reset.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Code 0 shows the server's own message and -1 shows a generic server-error string; any
        // other code shows nothing.
        if(errorCode == 0){
            showTip(errorMsg);
        }else if(errorCode == -1){
            showTip(getResources().getString(R.string.warning_server_error));
        }
    }
}
