/*
 * Language picker that offers Indonesian, Chinese and English and applies the choice by restarting
 * at the splash screen. When the view is built, the current code from the presenter checks one
 * radio button. The toolbar's extra text view sends the checked language to switchLanguage. When
 * the presenter calls dismissLoading, the locale is updated and saved, the logged-in user is
 * cleared, and 100 ms later the splash activity starts in a fresh task. selectedLanguage is shared
 * between the tap handler and dismissLoading, so the language applied is the one stored by the
 * last tap.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.MessageView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.LocaleManager;
import com.beldabex.translate.R;
import com.beldabex.translate.SplashActivity;
import com.beldabex.translate.widget.AppToolbar;

public class ChangeLanguageActivity extends BaseActivity<MainPresenter> implements MessageView {

    private AppToolbar toolbar;
    private RadioButton indonesianRadio;
    private RadioButton chineseRadio;
    private RadioButton englishRadio;
    /**
     * Holds "en_US" only until initView replaces it with the presenter's value.
     */
    String selectedLanguage = "en_US";

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChangeLanguageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_language;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.app_toolbar_change_language);
        indonesianRadio = findViewById(R.id.radio_button_indonesian);
        chineseRadio = findViewById(R.id.radio_button_chinese);
        englishRadio = findViewById(R.id.radio_button_english);
        // The current language code comes from getLanguage(). "in_ID" and "zh_CN" check their
        // buttons; any other value, including null, checks English.
        selectedLanguage = getPresenter().getLanguage();
        if(TextUtils.equals("in_ID", selectedLanguage)){
            indonesianRadio.setChecked(true);
            // Indonesian and the English fallback shrink the toolbar's right and extra text to the
            // sub and minor font sizes; Chinese keeps the sizes from the layout.
            toolbar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.app_font_size_sub));
            toolbar.getExtraTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.app_font_size_minor));
        }else if(TextUtils.equals("zh_CN", selectedLanguage)){
            chineseRadio.setChecked(true);
        }else{
            englishRadio.setChecked(true);
            toolbar.getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.app_font_size_sub));
            toolbar.getExtraTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.app_font_size_minor));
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

        toolbar.getExtraTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is taken from the checked button, not from the stored value, and it
                // falls back to "en_US" when neither Indonesian nor Chinese is checked. A tap with
                // no change resubmits the current language.
                if(indonesianRadio.isChecked()){
                    selectedLanguage = "in_ID";
                }else if(chineseRadio.isChecked()){
                    selectedLanguage = "zh_CN";
                }else{
                    selectedLanguage = "en_US";
                }

                getPresenter().switchLanguage(selectedLanguage);
            }
        });
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void showMessage(String message) {
        // A null or empty message shows no tip.
        if(!TextUtils.isEmpty(message)){
            showTip(message);
        }
    }

    @Override
    public void dismissLoading() {
        // Uses the value stored by the last tap; the locale is applied and saved before the
        // restart is scheduled.
        LocaleManager.updateLocale(ChangeLanguageActivity.this, selectedLanguage);
        getPresenter().saveSetting(selectedLanguage);
        // The restart is posted 100 ms later on the toolbar. The login user is cleared first, so
        // the splash screen starts with no user set.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                FrameContext.getInstance().getBaseComponent().setLoginUser(null);
                //显示splashActivity
                Intent intent = new Intent(ChangeLanguageActivity.this, SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }, 100);
    }
}
