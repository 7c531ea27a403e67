/*
 * Edits the remark for one user. It is launched with the user id and the current remark, and it
 * prefills the input. Tapping the toolbar's extra text sends the typed remark to the presenter.
 * When the presenter reports the updated user through updateUserStatus, the screen returns that
 * UserBean to the caller and closes. Tapping the title closes the screen without saving.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.UserActionView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.ClearEditTextNoPadding;

public class SetRemarkActivity extends BaseActivity<MainPresenter> implements UserActionView {

    private AppToolbar toolbar;
    private ClearEditTextNoPadding remarkInput;

    private String userId;
    private String remarkText;

    /**
     * Opened for a result with request code 993; the caller reads the "userBean" extra from the
     * RESULT_OK reply.
     */
    public static void launch(Activity activity, String userId, String remark) {
        Intent intent = new Intent(activity, SetRemarkActivity.class);
        intent.putExtra("uid", userId);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, 993);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (null != getIntent()) {
            userId = getIntent().getStringExtra("uid");
            // Both values are read here, and initView uses remarkText, so they must be set before
            // initView runs.
            remarkText = getIntent().getStringExtra("remark");
        }
    }

    @Override
    public void initData2() {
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
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The text is sent as typed, with no trimming, and an empty input is sent too.
                String remark = remarkInput.getText().toString();

                // Only remark and id are set on a fresh UserBean, so from this screen the update
                // carries just these two fields.
                UserBean userBean = new UserBean();
                userBean.remark = remark;
                userBean.id = userId;

                getPresenter().updateUserInfo(userBean);
            }
        });
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.set_remark_toolbar);
        remarkInput = findViewById(R.id.name_remark_input);

        // Nothing is prefilled when the remark is null or empty.
        if (!TextUtils.isEmpty(remarkText)) {
            remarkInput.setText(remarkText);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_remark_activity;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onFollowFinished() {

    }

    @Override
    public void onDeleteFinished() {

    }

    @Override
    public void updateUserItem(int position, UserBean me) {

    }

    /**
     * Returns the presenter's UserBean, not the one built in the click handler, and then finishes.
     */
    @Override
    public void updateUserStatus(int position, UserBean userBean) {
        Intent intent = new Intent();
        intent.putExtra("userBean", userBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
