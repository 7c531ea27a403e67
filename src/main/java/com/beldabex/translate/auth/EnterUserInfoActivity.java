/*
 * Collects the avatar, nickname and native language of the signed-in user and submits them through
 * NativeLanguagePresenter. On startup the presenter is asked for the current profile, and
 * showUserProfile seeds the avatar URL, nickname and language fields from it. Taps then change
 * those fields through the photo picker, the nickname editor or a wheel picker whose options are
 * fetched on demand. Submitting sends the newly picked photo path if there is one, otherwise the
 * profile avatar URL, and a saved result reports RESULT_OK to the starter before closing.
 */
package com.beldabex.translate.auth;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.cjt2325.cameralibrary.PhotoSelectView;
import com.beldabex.frame_ui.api.config.NativeLanguagePresenter;
import com.beldabex.frame_ui.api.config.NativeLanguageView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.mine.EditNicknameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 录入个人信息页面
 */
public class EnterUserInfoActivity extends BaseActivity<NativeLanguagePresenter> implements NativeLanguageView {

    private ImageView avatarView;
    private TextView avatarLabel;
    private TextView nicknameView;
    private TextView languageView;
    private Button submitButton;

    private String nickname;
    private String language;
    private String avatarUrl;
    private String photoPath;
    private List<String> languageList;
    private OptionsPickerView languagePicker;

    /**
     * Started for a result under request code 11, so the caller learns through RESULT_OK that the
     * info was saved.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EnterUserInfoActivity.class);
        activity.startActivityForResult(intent, 11);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_user_info;
    }

    @Override
    public void initView() {
        avatarView = findViewById(R.id.avatar);
        avatarLabel = findViewById(R.id.label_avatar);
        nicknameView = findViewById(R.id.nickname);
        languageView = findViewById(R.id.language);
        submitButton = findViewById(R.id.btn_save);
        //母语选择控件
        OptionsPickerView.Builder languageBuilder = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        language = languageList.get(options1);
                        languageView.setText(language);
                    }
                });
        languageBuilder.N(getResources().getString(R.string.selected_country_title))
                .V(getResources().getString(R.string.cancel))
                .O(22)
                .setCyclic(false, false, false)
                .T(false)
                .U(getResources().getColor(R.color.color_theme_color))
                .M(Color.BLACK)
                .setDividerType(WheelView.DividerType.WRAP)
                .Q(getResources().getColor(R.color.color_theme_color))
                .K(true)
                .L(false)
                .setLineSpacingMultiplier(2f);
        languagePicker = languageBuilder.build();
    }

    @Override
    public void initData2() {
        avatarView.setOnClickListener(this::onNoMistakeClick);
        avatarLabel.setOnClickListener(this::onNoMistakeClick);
        languageView.setOnClickListener(this::onNoMistakeClick);
        nicknameView.setOnClickListener(this::onNoMistakeClick);
        submitButton.setOnClickListener(this::onNoMistakeClick);
        //加载头像信息
        getPresenter().loadUserProfile();
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.avatar:
            case R.id.label_avatar:
                // Photo selection runs only after storage, camera and audio permissions are
                // granted under request code 1; the Runnable is the step taken once they are.
                requestPermissionsThen(1, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                }, new Runnable() {
                    @Override
                    public void run() {
                        //选择头像
                        PhotoSelectView.toSelectPhotoSingle(EnterUserInfoActivity.this);
                    }
                });
                break;
            case R.id.nickname:
                //编辑昵称
                EditNicknameActivity.start(this, null);
                break;
            case R.id.language:
                // When no languages are loaded yet, this tap only starts the fetch and the picker
                // stays closed; showNativeLanguages fills it, and a later tap opens it.
                if (languageList == null || languageList.isEmpty()) {
                    //加载可选语言
                    getPresenter().loadNativeLanguages();
                    break;
                }
                // Preselects the wheel on the current language, e.g. for list ["English",
                // "Deutsch"] and language "Deutsch" position 1 is passed; a language not in the
                // list leaves the wheel where it was.
                if (!TextUtils.isEmpty(language) && languageList.contains(language)) {
                    int indexOfLanguage = languageList.indexOf(language);
                    languagePicker.B(indexOfLanguage);
                }
                languagePicker.u();
                break;
            case R.id.btn_save:
                // A language is required; the avatar falls back to the profile URL when no new
                // photo was picked, and the nickname is whatever the profile or the editor last
                // set, possibly null.
                if (!TextUtils.isEmpty(language)) {
                    //提交本地信息
                    getPresenter().submitNativeLanguage(
                            TextUtils.isEmpty(photoPath) ? avatarUrl : photoPath,
                            nickname,
                            language);
                } else {
                    showToast(getResources().getString(R.string.please_select_language_desc));
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 995 with RESULT_OK carries the edited name under "edit_nickname"; request
        // 999 with data yields one selected photo path, which is previewed and later takes
        // priority over avatarUrl on submit.
        if (requestCode == 995 && resultCode == Activity.RESULT_OK) {
            nickname = data.getStringExtra("edit_nickname");
            nicknameView.setText(nickname);
        } else if (data != null && requestCode == 999) {
            photoPath = PhotoSelectView.resultSingle(data);
            ImageLoader.load(avatarView, photoPath);
        }
    }

    @Override
    public void showUserProfile(String avatar, String nickname, String nativeLang) {
        this.avatarUrl = avatar;
        this.nickname = nickname;
        this.language = nativeLang;
        ImageLoader.load(avatarView, avatar);
        nicknameView.setText(nickname);
        // An empty native language shows the not-selected text while the language field stays
        // empty, so saving remains blocked until one is picked.
        languageView.setText(TextUtils.isEmpty(nativeLang) ? getResources().getString(R.string.not_select) : nativeLang);
    }

    @Override
    public void showNativeLanguages(List<NativeLanguageBean> data) {
        // Each call builds a new list of display names, replacing the previous one, and hands it
        // to the picker, so picker positions equal list indices.
        languageList = new ArrayList<>();
        for (NativeLanguageBean language : data) {
            languageList.add(language.getDisplayName());
        }
        languagePicker.setPicker(languageList);
    }

    @Override
    public void onNativeLanguageSaved() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public NativeLanguagePresenter createPresenter() {
        return new NativeLanguagePresenter(this);
    }

    @Override
    public void showError(int type, String error) {
        // Type 0 shows the presenter's own message, types 1 to 3 all show the generic
        // wrong-parameter text, and any other type shows nothing.
        if (type == 0) {
            showToast(error);
        } else if (type == 1) {
            showToast(getResources().getString(R.string.params_wrong));
        } else if (type == 2) {
            showToast(getResources().getString(R.string.params_wrong));
        } else if (type == 3) {
            showToast(getResources().getString(R.string.params_wrong));
        }
    }
}
