/*
 * Account-and-security screen that opens the phone-change and account-removal screens and ends the
 * session after a password change. The back button and two rows all go through onNoMistakeClick,
 * which dispatches on view id. A RESULT_OK for request 107 whose action is "success" opens
 * ChangePasswordActivity with the returned country code, phone and validation code. That screen
 * answers under request 108, and an OK there asks the presenter to sign out. Either SubmitView
 * callback then clears the logged-in user, relaunches the splash screen in a fresh task and kills
 * the process.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.SubmitView;
import com.beldabex.translate.R;
import com.beldabex.translate.SplashActivity;
import com.beldabex.translate.auth.ValidatePhoneActivity;
import com.beldabex.translate.widget.AppToolbar;

public class AccountAndSafeActivity extends BaseActivity<MainPresenter> implements SubmitView {

    private AppToolbar toolbar;
    private RelativeLayout changePhoneLayout;
    private RelativeLayout writeOffLayout;

    /**
     * Starts the screen with plain startActivity, so no result comes back to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AccountAndSafeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.app_toolbar_account_safe);
        changePhoneLayout = findViewById(R.id.layout_change_phone);
        writeOffLayout = findViewById(R.id.layout_write_off);
    }

    @Override
    public void initData2() {
        // All three views share onNoMistakeClick, which dispatches on view id. The back button is
        // matched by R.id.iv_left, the toolbar's back button.
        toolbar.getBackButton().setOnClickListener(this::onNoMistakeClick);
        changePhoneLayout.setOnClickListener(this::onNoMistakeClick);
        writeOffLayout.setOnClickListener(this::onNoMistakeClick);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onNoMistakeClick(View v) {
        switch (v.getId()){
            case R.id.layout_change_phone:
                ValidatePhoneActivity.start(this, false, -1,null);
                break;

            case R.id.layout_write_off:
                WrittenOffAccountActivity.start(this);
                break;

            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Success and failure take the same path, so a sign-out that fails still logs the user out on
     * the device.
     */
    @Override
    public void onSubmitSuccess() {
        logout();
    }

    @Override
    public void onSubmitFailed() {
        logout();
    }

    /**
     * Order matters here: the login user is cleared and the splash activity is started before the
     * process is killed. FLAG_ACTIVITY_CLEAR_TASK drops this task so the splash screen starts
     * fresh, and it receives "app_logout" set to true.
     */
    private void logout(){
        dismissLoadingDialog();
        FrameContext.getInstance().getBaseComponent().setLoginUser(null);
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("app_logout", true);
        startActivity(intent);
        // Analytics is told about the kill before killProcess, because nothing after that call
        // runs in this process.
        UmengAnalytics.onProcessKill(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 107, data can still be null with RESULT_OK, hence the null check; any action
        // other than "success" is ignored.
        if(requestCode == 107
                && resultCode == RESULT_OK){
            if(data != null){
                String action = data.getStringExtra("action");
                String ccCode = data.getStringExtra("ccCode");
                String phone = data.getStringExtra("phone");
                String validateCode = data.getStringExtra("validateCode");
                if(TextUtils.equals(action, "success")){
                    //修改密码
                    ChangePasswordActivity.start(this, ccCode, phone, validateCode);
                }
            }
        }else if(requestCode == 108
            && resultCode == RESULT_OK){
            // 108 is the request code that ChangePasswordActivity.start uses, so this runs after a
            // password reset reports RESULT_OK.
            getPresenter().signOut();
        }
    }
}
