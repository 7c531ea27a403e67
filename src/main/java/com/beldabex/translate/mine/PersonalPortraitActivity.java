/*
 * Shows the user's portrait at full width and lets the user replace it. The toolbar's right button
 * opens an action sheet that requests permissions and then picks a photo from the album or the
 * camera. The first chosen image goes to the crop screen, the cropped file is uploaded, and the
 * first uploaded URL is saved to the profile. On success the new image is shown and returned to
 * the caller under "mine_portrait". portraitPath is the shared state: it starts as the launch
 * extra and later holds the uploaded URL.
 */
package com.beldabex.translate.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cjt2325.cameralibrary.CameraActivity;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.ImageUploadView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.PayResultView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.FilePathHelper;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.AppToolbar;
import com.yalantis.ucrop.UCropActivity;

import java.util.Arrays;
import java.util.List;

public class PersonalPortraitActivity extends BaseActivity<MainPresenter> implements ImageUploadView, PayResultView {

    private AppToolbar toolbar;
    private ImageView portraitView;

    private String portraitPath;

    /**
     * Starts the screen for a result with request code 996, so the caller's onActivityResult must
     * check that code to read the "mine_portrait" extra.
     */
    public static void launch(Activity activity, String portrait) {
        Intent intent = new Intent(activity, PersonalPortraitActivity.class);
        intent.putExtra("portrait", portrait);
        activity.startActivityForResult(intent, 996);
    }


    @Override
    public void showUploadedImages(List<String> imgUrls, boolean fromRawView) {
        if (imgUrls == null || imgUrls.isEmpty()) {
            return;
        }
        // Stored before the save so onPaySuccess shows and returns this URL rather than the launch
        // value; only the first URL is used.
        portraitPath = imgUrls.get(0);

        UserBean userBean = new UserBean();
        userBean.portrait = imgUrls.get(0);
        getPresenter().saveUserProfile(userBean);
    }

    /**
     * The presenter's success callback after the save. It sets the result without finishing, so
     * the caller receives it when the user leaves the screen.
     */
    @Override
    public void onPaySuccess() {
        ImageFactory.get().loadImage(this, portraitView,
                FilePathHelper.resolvePath(portraitPath));
        setResult(RESULT_OK, new Intent().putExtra("mine_portrait", portraitPath));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (null != getIntent()) {
            // initView loads portraitPath, so the launch value appears only if BaseActivity runs
            // initListeners before initView.
            portraitPath = getIntent().getStringExtra("portrait");
        }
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
        toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                DialogFactory.showActionSheet(PersonalPortraitActivity.this, new DialogFactory.OnActionSheetListener() {
                    @Override
                    public void onChooseFromAlbum() {
                        // Picking from the album asks only for read access; the camera path below
                        // asks for write and camera access.
                        requestPermissionsThen(1,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        PhotoSelectView.toSelectPhotoSingleNoCamera(PersonalPortraitActivity.this);
                                    }
                                });
                    }

                    @Override
                    public void onTakePhoto() {
                        requestPermissionsThen(1,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        CameraActivity.openCameraSwitch(PersonalPortraitActivity.this, false, false, false);
                                    }
                                });
                    }

                    // Does nothing, so closing the sheet leaves the portrait unchanged.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    @Override
    public void initView() {

        toolbar = findViewById(R.id.personal_portrait_toolbar);
        portraitView = findViewById(R.id.portrait_img_view);
        // Width and height both take the screen width, so the portrait is a square as wide as the
        // screen, for example 1080 by 1080 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) portraitView.getLayoutParams();
        layoutParams.width = ScreenUtils2.getScreenWidth(this);
        layoutParams.height = ScreenUtils2.getScreenWidth(this);
        portraitView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar's height so it sits below the status bar.
        layoutParams2.topMargin = StatusBarUtils.getStatusBarHeight(this);
        toolbar.setLayoutParams(layoutParams2);

        toolbar.getRightTextView().setTextColor(getResources().getColor(R.color.common_white));

        ImageLoader.loadFullImage(portraitView, FilePathHelper.resolvePath(portraitPath));
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_portrait_activity;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an Intent is ignored, including a crop that returns none.
        if (data == null) {
            return;
        }
        // Request 99 reads its results through CameraActivity's helpers; the original flag and the
        // duration are only logged.
        if (requestCode == 99) {
            List<String> photos = CameraActivity.obtainSelectResult(data);
            boolean isOriginal = CameraActivity.resultOriginal(data);
            int duration = CameraActivity.obtainDuration(data);
            Log.i("zh", "onActivityResult: " + photos + ",,,, isOriginal: " + isOriginal + ",,,duration: " + duration);
            if (null != photos && !photos.isEmpty()) {
                // Only the first returned photo goes to cropping.
                UCropActivity.t3(PersonalPortraitActivity.this, photos.get(0));
            }
        } else if (requestCode == 999) {
            List<String> photos = PhotoSelectView.result(data);
            Log.i("zh", "onActivityResult: " + photos);
            if (null != photos && !photos.isEmpty()) {
                UCropActivity.t3(PersonalPortraitActivity.this, photos.get(0));
            }
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            String cropImagePath = data.getStringExtra("com.yalantis.ucrop.OutputUri");
            int width = data.getIntExtra("com.yalantis.ucrop.ImageWidth", 0);
            int height = data.getIntExtra("com.yalantis.ucrop.ImageHeight", 0);
            List<String> photos = Arrays.asList(cropImagePath);
            getPresenter().uploadImages(photos, false);
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Activity.onCreateView runs for each view the inflater creates, so these two calls repeat
        // during inflation.
        setFullScreen(false);
        StatusBarUtils.setStatusBarDarkMode(false, this);
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onUploadFailed() {
        showToast(getResources().getString(R.string.upload_failed));
    }

    @Override
    public void onPayFailed() {

    }

    @Override
    public void onNoMistakeClick(View v) {

    }
}
