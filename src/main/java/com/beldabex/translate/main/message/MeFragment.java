/*
 * Shows the signed-in user's profile (avatar, nickname, phone and wallet) with pull-to-refresh and
 * rows that open the edit, account, expense and settings screens. initListener wires the clicks
 * and starts the first loadMineInfo(true). loadMineInfo shows the login prompt when logged out, or
 * asks the presenter for the profile, which answers through showUserInfo, showEditSuccess or
 * showEditFailed; each of these stops the spinner. A result with request code 998 and RESULT_OK
 * updates the avatar and nickname in place from its extras.
 */
package com.beldabex.translate.main.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.UserInfoView;
import com.beldabex.translate.BaseTranslateFragment;
import com.beldabex.translate.R;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.mine.EditPersonalInfoActivity;
import com.beldabex.translate.mine.ExpenseRecordActivity;
import com.beldabex.translate.mine.SystemSettingActivity;
import com.beldabex.translate.mine.account.MyAccountActivity;

/**
 * 我的界面
 */
public class MeFragment extends BaseTranslateFragment<MainPresenter> implements UserInfoView {

    private RelativeLayout editProfileLayout; // 编辑资料布局
    private RelativeLayout accountLayout; // 账户布局
    private RelativeLayout expenseLayout; // 消费记录布局
    private RelativeLayout settingsLayout; // 设置布局
    private ImageView avatarImage; // 头像
    private TextView nicknameText; // 昵称
    private TextView phoneText; // 手机号
    private TextView walletText; // 钱包
    private SwipeRefreshLayout refreshLayout; // 下拉刷新布局
    private RelativeLayout loginPromptLayout; // 登录提示布局
    private Button loginButton; // 登录按钮

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * 是否已登录
     *
     * @return true 已登录，false 未登录
     */
    public boolean ensureLoggedIn(boolean startLoginActivityIfNot) {
        // When logged out, this returns false and opens LoginActivity only if asked and it is not
        // already the current activity.
        if (! getBoundPresenter().isLoggedIn()) {
            if (FrameContext.getInstance().getBaseComponent().getCurrentActivity() instanceof LoginActivity) {
                return false;
            }

            if (startLoginActivityIfNot) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

            return false;
        }

        return true;
    }

    @Override public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override public void initView() {
        editProfileLayout = getRootView().findViewById(R.id.layoutProfile);
        accountLayout = getRootView().findViewById(R.id.layoutAccount);
        expenseLayout = getRootView().findViewById(R.id.layoutExpense);
        settingsLayout = getRootView().findViewById(R.id.layoutSettings);
        avatarImage = getRootView().findViewById(R.id.ivAvatar);
        nicknameText = getRootView().findViewById(R.id.tvNickname);
        phoneText = getRootView().findViewById(R.id.tvPhone);
        refreshLayout = getRootView().findViewById(R.id.refreshLayoutMine);
        walletText = getRootView().findViewById(R.id.tvWallet);
        loginPromptLayout = getRootView().findViewById(R.id.layoutMineLogin);
        loginButton = getRootView().findViewById(R.id.btnMineLogin);

        // The account row is shown only if the presenter's config is ready when the view is set
        // up; this file does not check it again later.
        accountLayout.setVisibility(getBoundPresenter().isConfigReady() ? View.VISIBLE : View.GONE);
    }

    @Override public void initListener() {
        editProfileLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        expenseLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        refreshLayout.setColorSchemeResources(R.color.colorA6E0D);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                loadMineInfo(false);
            }
        });

        // The first load runs after the listeners and spinner colours are set; passing true shows
        // the spinner at once.
        loadMineInfo(true);
    }

    @Override public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layoutProfile:
                if (! ensureLoggedIn(true)) {
                    return;
                }

                EditPersonalInfoActivity.start(getActivity());
                break;
            case R.id.layoutAccount:
                if (! ensureLoggedIn(true)) {
                    return;
                }

                MyAccountActivity.start(getActivity());
                break;
            case R.id.layoutExpense:
                if (! ensureLoggedIn(true)) {
                    return;
                }

                ExpenseRecordActivity.start(getActivity());
                break;
            case R.id.layoutSettings:
                // The settings screen opens without a login check.
                SystemSettingActivity.launch(getActivity());
                break;
            case R.id.btnMineLogin:
                // When already logged in, this case does nothing.
                if (! ensureLoggedIn(true)) {
                    return;
                }
                
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with extras can update the header.
        if (data == null) {
            return;
        }

        if (requestCode == 998 && resultCode == Activity.RESULT_OK) {
            String portrait = data.getStringExtra("mine_portrait");
            String nickname = data.getStringExtra("mine_nickname");

            // The portrait is loaded even if it is empty, but an empty nickname keeps the current
            // text.
            ImageLoader.load(avatarImage, portrait);

            if (! TextUtils.isEmpty(nickname)) {
                nicknameText.setText(nickname);
            }

            return;
        }
    }

    @Override public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            UmengAnalytics.endPageAndPause(getContext(), "Me_001");
        } else {
            UmengAnalytics.startPageAndResume(getContext(), "Me_001");
        }
    }

    @Override public void onResume() {
        super.onResume();

        if (getActivity() != null && ((MainActivity) getActivity()).isCurrentFragment(this)) {
            UmengAnalytics.startPageAndResume(getContext(), "Me_001");
        }
    }

    @Override public void showUserInfo(UserBean user) {
        refreshLayout.setRefreshing(false);

        ImageLoader.load(avatarImage, user.portrait);
        nicknameText.setText(user.nickname);
        // Example: label "Phone", ccCode "1" and phone "555" give "Phone：+1 555" with a full-width
        // colon.
        phoneText.setText(
                String.format("%s：%s%s %s", getResources().getString(R.string.my_phone), "+", user.ccCode, user.phone));
        // The currency and amount are joined with no space, e.g. label "Wallet", "USD" and "10"
        // give "Wallet USD10".
        walletText.setText(
                String.format("%s %s%s", getResources().getString(R.string.my_wallet), user.currency, user.walletAmount));
    }

    @Override public void showEditSuccess() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Falls back to the default avatar and nickname.
     */
    @Override public void showEditFailed() {
        refreshLayout.setRefreshing(false);

        avatarImage.setImageResource(R.mipmap.ic_avatar);
        nicknameText.setText(getResources().getString(R.string.default_chat_nickname));
    }

    /**
     * 加载个人信息
     */
    public void loadMineInfo(boolean statusLoading) {
        // When logged out, the spinner is stopped in case a pull started it, the profile row is
        // hidden and the login prompt is shown.
        if (! ensureLoggedIn(false)) {
            refreshLayout.setRefreshing(false);
            editProfileLayout.setVisibility(View.GONE);
            loginPromptLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            editProfileLayout.setVisibility(View.VISIBLE);
            loginPromptLayout.setVisibility(View.GONE);
        }

        // Only turns the spinner on; turning it off is left to showUserInfo, showEditSuccess or showEditFailed.
        if (statusLoading) {
            refreshLayout.setRefreshing(true);
        }

        // The presenter's reply arrives through showUserInfo, showEditSuccess or showEditFailed.
        getBoundPresenter().loadSelfProfile();
    }
}
