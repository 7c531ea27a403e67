/*
 * Shows the current user's card. initData2 asks the presenter for user info, and showUserInfo
 * fills the avatar, the background image, the nickname and the gender icon. It then draws a square
 * QR code for a type-0 ScanResult link and reveals the content layout. The QR payload uses the
 * presenter's current user id, not the id of the loaded UserBean.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.common.ScanResult;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.UserInfoView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.AppToolbar;

public class QRCodeDetailActivity extends BaseActivity<MainPresenter> implements UserInfoView {

    private AppToolbar toolbar;
    private ImageView qrCodeView;
    private TextView nicknameView;
    private ImageView genderIcon;
    private ImageView avatarBackground;
    private RelativeLayout contentLayout;
    private ImageView avatarView;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, QRCodeDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        String userId = "";
        // The data arrives in showUserInfo; until then the content layout keeps the visibility set
        // in the layout file.
        getPresenter().loadUserInfo(userId);
    }

    @Override
    public void initView() {

        toolbar = findViewById(R.id.qr_code_detail_toolbar);
        qrCodeView = findViewById(R.id.qr_image_view);
        nicknameView = findViewById(R.id.user_name_text_view);
        genderIcon = findViewById(R.id.user_gender_image_view);
        avatarBackground = findViewById(R.id.qr_background_image_view);
        contentLayout = findViewById(R.id.qr_content_layout);
        avatarView = findViewById(R.id.avatar_image_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qr_code_detail_activity;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showUserInfo(UserBean me) {
        ImageLoader.loadImage(avatarView, me.portrait);
        nicknameView.setText(me.nickname);
        // A null or -1 sex leaves the icon untouched; 1 gives the male icon, and any other value,
        // such as 2, gives the female one.
        if (null != me.sex && me.sex != -1) {
            genderIcon.setBackgroundResource(me.sex == 1 ?
                    R.mipmap.user_gender_male : R.mipmap.user_gender_female);
        }

        // The QR side is the screen width minus 100 dp. On a 1080 px screen where 100 dp is 300
        // px, the bitmap is 780 by 780.
        int imageWidth = ScreenUtils2.getScreenWidth(this) - ScreenUtils2.dpToPx(this, 100.0F);
        ScanResult qrCodeBean = new ScanResult();
        qrCodeBean.type = 0;
        qrCodeBean.cUid = getPresenter().getCurrentUserId();
        String qrString = ScanResult.toQrLink(qrCodeBean);
        // Encoded as UTF-8 and drawn black on white, at the computed size in both directions.
        Bitmap bitmap = FilePathHelper.createQRCodeBitmap(qrString, imageWidth, imageWidth, "UTF-8", "H", "1",
                Color.BLACK, Color.WHITE, null, 0.2F);

        qrCodeView.setImageBitmap(bitmap);

        ImageLoader.loadImage(avatarBackground, me.portrait);
        // Revealed last, so the card appears only once every part above has been filled.
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEditSuccess() {
        showToast(getResources().getString(R.string.edit_success));
    }

    @Override
    public void showEditFailed() {
        // A failure report from the presenter closes the screen.
        finish();
    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
