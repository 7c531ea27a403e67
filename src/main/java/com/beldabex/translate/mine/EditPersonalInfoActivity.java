/*
 * Shows the user's profile (portrait, nickname, phone, sex, birthday, source language) and saves
 * each edit as soon as it is picked. initData2 wires the row clicks, builds the sex and language
 * pickers, and requests the profile and the language list. showUserInfo then fills the rows and
 * builds the birthday picker from the stored date. Sex, birthday and language are edited in place
 * and sent through saveUserProfile with a UserBean holding only the changed field. Portrait and
 * nickname open other screens, and their results come back through onActivityResult and are passed
 * on with setResult.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.a_2;
import com.bigkoo.pickerview.b_2;
import com.bigkoo.pickerview.lib.WheelView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.home.TranslateLanguageBean;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.PayResultView;
import com.beldabex.frame_ui.presenter.main.UserInfoView;
import com.beldabex.frame_ui.api.translate.TranslateLanguageListView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.widget.AppToolbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EditPersonalInfoActivity extends BaseActivity<MainPresenter> implements UserInfoView, PayResultView, TranslateLanguageListView {

    private AppToolbar toolbar;
    private RelativeLayout portraitRow, nicknameRow, sexRow, birthdayRow, languageRow, qrCodeRow;
    private ImageView portraitView;
    private TextView nicknameView, sexView, birthdayView, languageView, phoneView;

    private UserBean user;
    /**
     * Display strings of the current selections, kept so a reopened picker can be given the
     * matching index; portraitUrl is also what the portrait screen receives.
     */
    private String portraitUrl, selectedSex, selectedSourceLanguage;
    private List<String> sexOptions;
    private a_2 sexPicker, languagePicker;
    private b_2 birthdayPicker;

    /**
     * Display names in the same order as languages, so a picker index maps back to an entry;
     * created here so the language row can be opened before any list arrives.
     */
    private List<String> languageNames = new ArrayList<>();
    private List<TranslateLanguageBean> languages;


    /**
     * Replaces both language lists and rebuilds languageNames in the same order, so indexes keep
     * matching between the two.
     */
    @Override
    public void showLanguageList(List<TranslateLanguageBean> languages) {
        this.languages = languages;
        languageNames.clear();
        for (TranslateLanguageBean languageBean : this.languages) {
            languageNames.add(languageBean.displayName);
        }
    }

    @Override
    public void hideLanguageList() {

    }

    /**
     * Builds the birthday picker from a yyyy-MM-dd string, bounded from 1 January 1900 to today,
     * and rebuilds it each time showUserInfo runs. A string that fails to parse, such as "abc",
     * falls back to the current date.
     */
    private void initBirthdayPicker(String birthday) {
        Date date;
        try {
            // Parsed with the default locale, while the callback below formats with Locale.US so
            // the saved value keeps ASCII digits whatever the device locale.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday);
        } catch (ParseException e) {
            date = Calendar.getInstance().getTime();
        }
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        // Only year, month and day are set on both bounds, so each keeps the current time of day.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        // The callback shows the date and saves it in the same yyyy-MM-dd form; for example, 5
        // March 1992 becomes "1992-03-05" in both the row and the UserBean.
        b_2.a_2 builder = new b_2.a_2(this, new b_2.b_3() {
            @Override
            public void a(Date date, View view) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String formatted = sdf.format(date);
                birthdayView.setText(formatted);

                UserBean saveUserBean = new UserBean();
                saveUserBean.birthday = sdf.format(date);
                getPresenter().saveUserProfile(saveUserBean);
            }
        });
        builder.c0(new boolean[]{true, true, true, false, false, false});
        builder.R(getResources().getString(2131820552));
        builder.b0(getResources().getString(2131820556));
        builder.S(22);
        builder.Y(false);
        builder.O(false);
        builder.a0(getResources().getColor(2131099715));
        builder.Q(Color.BLACK);

        // An empty string passes today's bound instead of the parsed date. showUserInfo replaces a
        // missing birthday with "1990-01-01", so its calls arrive here non-empty.
        if (TextUtils.isEmpty(birthday)) builder.T(endDate);
        else builder.T(selectedDate);
        builder.Z(startDate, endDate);
        builder.V(WheelView.b_2.WRAP);
        builder.U(getResources().getColor(2131099715));
        builder.W("", "", "", "", "", "");
        builder.N(true);
        builder.P(false);
        builder.X(2f);

        birthdayPicker = builder.M();
    }

    /**
     * Builds both pickers once. Their option lists are passed in on every row click, so later
     * changes to sexOptions or languageNames are picked up then.
     */
    private void initPickers() {
        a_2.a_3 sexBuilder = new a_2.a_3(this, new a_2.b_2() {
            @Override
            public void a(int options1, int option2, int options3, View v) {
                // options1 indexes sexOptions, and its order sets the stored code: index 0 is
                // saved as sex 1 and index 1 as sex 2, matching how showUserInfo maps codes back.
                selectedSex = sexOptions.get(options1);
                sexView.setText(selectedSex);

                UserBean saveUserBean = new UserBean();
                saveUserBean.sex = options1 + 1;
                getPresenter().saveUserProfile(saveUserBean);
            }
        });
        sexBuilder.N(getResources().getString(2131820552));
        sexBuilder.V(getResources().getString(2131820556));
        sexBuilder.O(22);
        sexBuilder.P(false, false, false);
        sexBuilder.T(false);
        sexBuilder.U(getResources().getColor(2131099715));
        sexBuilder.M(Color.BLACK);
        sexBuilder.R(WheelView.b_2.WRAP);
        sexBuilder.Q(getResources().getColor(2131099715));
        sexBuilder.K(true);
        sexBuilder.L(false);
        sexBuilder.S(2f);
        sexPicker = sexBuilder.J();

        a_2.a_3 languageBuilder = new a_2.a_3(this, new a_2.b_2() {
            @Override
            public void a(int options1, int op2, int op3, View v) {
                // The picked display name is turned back into a language code with languages, so
                // languages and languageNames must describe the same entries in the same order.
                selectedSourceLanguage = languageNames.get(options1);
                languageView.setText(selectedSourceLanguage);

                UserBean saveUserBean = new UserBean();
                saveUserBean.sourceLanguage = getPresenter().findLanguageCode(selectedSourceLanguage, languages);
                getPresenter().saveUserProfile(saveUserBean);
            }
        });
        languageBuilder.N(getResources().getString(2131820552));
        languageBuilder.V(getResources().getString(2131820556));
        languageBuilder.O(22);
        languageBuilder.P(false, false, false);
        languageBuilder.T(false);
        languageBuilder.U(getResources().getColor(2131099715));
        languageBuilder.M(Color.BLACK);
        languageBuilder.R(WheelView.b_2.WRAP);
        languageBuilder.Q(getResources().getColor(2131099715));
        languageBuilder.K(true);
        languageBuilder.L(false);
        languageBuilder.S(2f);
        languagePicker = languageBuilder.J();
    }

    /**
     * Opened for a result, so anything passed to setResult reaches the caller when this screen
     * finishes.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, EditPersonalInfoActivity.class);
        activity.startActivityForResult(intent, 998);
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                finish();
            }
        });

        portraitRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        languageRow.setOnClickListener(this);
        qrCodeRow.setOnClickListener(this);

        // Built here rather than on first click, so the sex and language rows can use the pickers
        // directly without null checks.
        initPickers();

        getPresenter().loadUserInfo("");

        // Uses the presenter's list when it has entries and requests one only when it is empty. In
        // that case languageNames stays empty until showLanguageList is called.
        languages = getPresenter().getTranslateLanguages();
        if (languages.isEmpty()) {
            getPresenter().loadTranslateLanguages();
        } else {
            languageNames.clear();
            for (TranslateLanguageBean languageBean : languages) {
                languageNames.add(languageBean.displayName);
            }
        }
    }

    @Override
    public void initView() {
        toolbar = (AppToolbar) findViewById(R.id.toolbar);

        portraitRow = (RelativeLayout) findViewById(R.id.rl_portrait);
        nicknameRow = (RelativeLayout) findViewById(R.id.rl_nickname);
        sexRow = (RelativeLayout) findViewById(R.id.rl_sex);
        birthdayRow = (RelativeLayout) findViewById(R.id.rl_birthday);
        languageRow = (RelativeLayout) findViewById(R.id.rl_language);
        portraitView = (ImageView) findViewById(R.id.iv_portrait);
        qrCodeRow = (RelativeLayout) findViewById(R.id.rl_qr_code);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        sexView = (TextView) findViewById(R.id.tv_sex);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        languageView = (TextView) findViewById(R.id.tv_language);
        phoneView = (TextView) findViewById(R.id.tv_phone);

        // Order matters: indexes 0 and 1 stand for the stored sex codes 1 and 2 used in
        // showUserInfo and the sex callback.
        sexOptions = Arrays.asList(getResources().getString(2131820603), getResources().getString(2131820564));
    }


    @Override
    public int getLayoutId() {
        return 2131492910;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * A null data Intent is ignored even with RESULT_OK. The new nickname arrives under
     * "edit_nickname" but is passed back under "mine_nickname", while the portrait uses
     * "mine_portrait" both ways.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) return;
        if (requestCode == 996 && resultCode == RESULT_OK) {
            portraitUrl = data.getStringExtra("mine_portrait");
            ImageLoader.load(portraitView, portraitUrl);
            setResult(RESULT_OK, new Intent().putExtra("mine_portrait", portraitUrl));
        } else if (requestCode == 995 && resultCode == RESULT_OK) {
            String newNickname = data.getStringExtra("edit_nickname");
            nicknameView.setText(newNickname);
            setResult(RESULT_OK, new Intent().putExtra("mine_nickname", newNickname));
        }
    }

    /**
     * Portrait and nickname do nothing until showUserInfo has set user. Birthday does nothing
     * until showUserInfo has built its picker.
     */
    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.rl_portrait:
                if (user == null) return;
                PersonalPortraitActivity.launch(this, portraitUrl);
                break;
            case R.id.rl_qr_code:
                QRCodeDetailActivity.launch(this);
                break;
            case R.id.rl_nickname:
                if (user != null) {
                    EditNicknameActivity.start(this, nicknameView.getText().toString());
                }
                break;
            case R.id.rl_sex:
                sexPicker.z(sexOptions);
                // An index is passed only for a known option. With selectedSex equal to the second
                // option, index 1 is passed; a null or unmatched value passes none.
                if (!TextUtils.isEmpty(selectedSex) && sexOptions.contains(selectedSex)) {
                    sexPicker.B(sexOptions.indexOf(selectedSex));
                }
                sexPicker.u();
                break;
            case R.id.rl_birthday:
                if (birthdayPicker != null) {
                    birthdayPicker.u();
                }
                break;
            case R.id.rl_language:
                // If no language list has arrived yet, the picker is given an empty list.
                languagePicker.z(languageNames);
                if (!TextUtils.isEmpty(selectedSourceLanguage) && languageNames.contains(selectedSourceLanguage)) {
                    languagePicker.B(languageNames.indexOf(selectedSourceLanguage));
                }
                languagePicker.u();
                break;
        }
    }


    /**
     * Fills the rows from the loaded profile and keeps it in user, which enables the portrait and
     * nickname rows.
     */
    @Override
    public void showUserInfo(UserBean userBean) {
        this.user = userBean;
        portraitUrl = user.portrait;
        ImageLoader.load(portraitView, portraitUrl);

        // Puts a plus before the country code and a space before the number; ccCode "1" and phone
        // "5550100" show as "+1 5550100".
        phoneView.setText(String.format("%s%s %s", "+", userBean.ccCode, user.phone));
        nicknameView.setText(userBean.nickname);
        Integer sex = userBean.sex;
        // A null code, or any code other than 1 and 2, leaves selectedSex and the sex row
        // unchanged.
        if (sex != null) {
            if (sex == 1) {
                selectedSex = getResources().getString(2131820603);
                sexView.setText(selectedSex);
            } else if (userBean.sex == 2) {
                selectedSex = getResources().getString(2131820564);
                sexView.setText(selectedSex);
            }
        }
        // The row is filled only when a date exists, but the picker is always built, from
        // "1990-01-01" when none is stored.
        if (!TextUtils.isEmpty(userBean.birthday)) {
            initBirthdayPicker(userBean.birthday);
            birthdayView.setText(userBean.birthday);
        } else {
            initBirthdayPicker("1990-01-01");
        }
        if (!TextUtils.isEmpty(user.sourceLanguage)) {
            // Maps the stored code to a display name through languages; an empty result leaves the
            // row's earlier text in place.
            selectedSourceLanguage = getPresenter().findLanguageDisplayName(userBean.sourceLanguage, languages);
            if (!TextUtils.isEmpty(selectedSourceLanguage)) {
                languageView.setText(selectedSourceLanguage);
            }
        }
    }

    @Override
    public void showEditSuccess() {
        EditPersonalInfoActivity.this.showToast(getResources().getString(2131821019));
    }

    /**
     * Closes the screen; row text already changed by a picker is not reverted.
     */
    @Override
    public void showEditFailed() {
        finish();
    }

    @Override
    public void onPaySuccess() {

    }

    @Override
    public void onPayFailed() {

    }

}
