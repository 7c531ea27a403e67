/*
 * Account deletion screen. A button asks for confirmation and then calls the presenter's
 * cancelAccount. The agreement text carries a highlighted, tappable title that opens protocol page
 * type 5. The presenter reports back through the SubmitView callbacks, and onSubmitSuccess and
 * onSubmitFailed both show the same one-button notice. Confirming that notice clears the logged-in
 * user, restarts the app at the splash screen in a new task and ends the process.
 */
package com.beldabex.translate.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cjt2325.cameralibrary.R;
import com.cjt2325.cameralibrary.util.TextRichUtil;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.SubmitView;
import com.beldabex.translate.SplashActivity;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.widget.AppToolbar;

/**
 * 注销账号
 */
public class WrittenOffAccountActivity extends BaseActivity<MainPresenter> implements SubmitView{

    private AppToolbar toolbar;
    private TextView agreementText;
    private Button writeOffButton;

    /**
     * Takes an AccountAndSafeActivity as its parameter, so only that screen can open this one
     * through this helper.
     */
    public static void start(AccountAndSafeActivity activity){
        activity.startActivity(new Intent(activity, WrittenOffAccountActivity.class));
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onNoMistakeClick(View view) {
        // Dispatches on view id. The agreement text is also routed here, but its id has no case,
        // so taps on it act only through the rich-text span set up in initData2.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.write_off_button:
                DialogFactory.showConfirmDialog(this, getResources().getString(R.string.request_destroy_account_title), getResources().getString(R.string.request_destroy_account_content), getResources().getString(R.string.cancel), getResources().getString(R.string.confirmed), true, new DialogFactory.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Nothing more happens here; the outcome arrives later through
                        // onSubmitSuccess or onSubmitFailed.
                        getPresenter().cancelAccount();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    @Override
    public void initView() {

        toolbar = findViewById(R.id.written_off_toolbar);
        toolbar.getBackButton().setBackgroundResource(R.mipmap.hisir_84x84_exit_01);
        agreementText = findViewById(R.id.write_off_agreement);
        writeOffButton = findViewById(R.id.write_off_button);
    }

    @Override
    public void initData2() {

        // The back button, the agreement text and the deletion button all share the one id-based
        // handler above.
        toolbar.getBackButton().setOnClickListener(this::onNoMistakeClick);

        agreementText.setOnClickListener(this::onNoMistakeClick);
        writeOffButton.setOnClickListener(this::onNoMistakeClick);

        // The text comes from the layout and must contain the bracketed target built below, or the
        // span has nothing to mark.
        String sourceString = agreementText.getText().toString();

        // Wraps the agreement title in 《》 brackets, so a title "X" becomes "《X》". This must match
        // how the title appears in the layout text.
        String target = String.format("《%s》", getResources().getString(R.string.account_no07));
        TextRichUtil.setRichText(agreementText, sourceString, target, getResources().getColor(R.color.translate_tab_bg_selected), new TextRichUtil.RichClickLisentner() {
            @Override
            public void onClick() {
                ProtocolActivity.startWithType(WrittenOffAccountActivity.this, 5);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_written_off_account;
    }

    @Override
    public void onSubmitSuccess() {

        showLogoutDialog();

    }

    @Override
    public void onSubmitFailed() {
        // Failure takes the same path as success: the notice is shown and confirming it logs the
        // user out.
        showLogoutDialog();
    }


    private void showLogoutDialog(){

        // Passes empty strings for the title and the cancel label, so only the message and the
        // confirm label carry text.
        DialogFactory.showConfirmDialog(this, "", getResources().getString(R.string.request_destroy_account_title_content), "", getResources().getString(R.string.i_know), false, new DialogFactory.OnConfirmListener() {
            @Override
            public void onConfirm() {

                logout();

            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void logout(){

        // Clearing the stored user comes first, so the app holds no login user by the time the
        // splash screen starts.
        FrameContext.getInstance().getBaseComponent().setLoginUser(null);

        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity of the task, so Back
        // cannot return to the account screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The "app_logout" extra marks this restart as coming from a logout.
        intent.putExtra("app_logout", true);
        startActivity(intent);

        // Analytics is told about the process end before the kill, because no code after
        // killProcess gets to run.
        UmengAnalytics.onProcessKill(this);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
