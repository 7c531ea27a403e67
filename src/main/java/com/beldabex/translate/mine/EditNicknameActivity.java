/*
 * Nickname editor started for a result, with the current nickname passed as an extra.
 * LengthLimitFilter caps the edit field at a weighted length of 24, counting characters above
 * U+00FF as two. Saving sends a UserBean with only the nickname set to saveUserProfile. The
 * PayResultView success callback then returns the text under "edit_nickname" with RESULT_OK.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.PayResultView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.ClearEditTextNoPadding;

public class EditNicknameActivity extends BaseActivity<MainPresenter> implements PayResultView {

    private AppToolbar toolbar;
    private ClearEditTextNoPadding nicknameEdit;
    private TextView limitHint;

    private String nickname;

    public static void start(Activity activity, String nickname) {
        Intent intent = new Intent(activity, EditNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        // Request code 995 lets the caller tell this result apart from others.
        activity.startActivityForResult(intent, 995);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if(getIntent() != null){
            nickname = getIntent().getStringExtra("nickname");
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.app_toolbar_edit_nickname);
        nicknameEdit = findViewById(R.id.edit_view_nickname);
        limitHint = findViewById(R.id.text_view_limit_hint);
        nicknameEdit.setFilters(new InputFilter[]{new LengthLimitFilter()});
        // The hint is formatted with "24", the same figure as maxLength in LengthLimitFilter, so
        // the two must change together.
        limitHint.setText(String.format(getResources().getString(R.string.warning_nickname_limit_hint), "24"));
        // The field is prefilled only when a nickname was read from the intent; otherwise it
        // starts empty.
        if(!TextUtils.isEmpty(nickname)){
            nicknameEdit.setText(nickname);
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
            public void onClick(View view) {
                if(ClickGuard.isFastClick()){
                    return;
                }
                // This local hides the nickname field, so the value saved is the current text in
                // the box, not the one passed in.
                String nickname = nicknameEdit.getText().toString();
                if(TextUtils.isEmpty(nickname)){
                    ToastUtils.showSimpleToast(getResources().getString(R.string.warning_empty_nickname));
                    return;
                }

                // Only nickname is set on the new UserBean; every other profile field goes out
                // with its default value.
                UserBean newProfile = new UserBean();
                newProfile.nickname = nickname;
                getPresenter().saveUserProfile(newProfile);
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
    public void onPaySuccess() {
        // Reads the field again at success time, so the result holds whatever the edit box
        // contains then.
        String text = nicknameEdit.getText().toString();
        setResult(RESULT_OK, new Intent().putExtra("edit_nickname", text));
        finish();
    }

    @Override
    public void onPayFailed() {

    }

    // Limits input by weighted length: characters above U+00FF count twice.
    public class LengthLimitFilter implements InputFilter {
        /**
         * Budget in weighted units: 24 characters at or below U+00FF, or 12 wider ones.
         */
        int maxLength = 24;

        /**
         * Example: "ab中" weighs 1 + 1 + 2 = 4.
         */
        public int weightedLength(String txt){
            int length = 0;
            for (int i = 0;i< txt.length(); i++){
                if(txt.charAt(i)> 255){
                    length += 2;
                }else{
                    length++;
                }
            }

            return length;
        }
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Measures the whole source and the whole current text. Returning null at the end
            // accepts the input unchanged, while returning "" rejects it.
            if(weightedLength(source.toString()) + weightedLength(dest.toString()) > maxLength){
                // When the current text already weighs 24 or more, any further input is refused.
                if(weightedLength(dest.toString()) >= maxLength){
                    return "";
                }else if(weightedLength(dest.toString()) == 0){
                    // Keeps maxLength/2 = 12 characters of the input, the number that fits if each
                    // one weighs 2.
                    return source.toString().substring(0, maxLength/2);
                }else if(weightedLength(dest.toString()) %2 == 0){
                    // Example: the current text weighs 10 and the input is eight characters of
                    // weight 2 (16), for a total of 26 > 24. This keeps 12 - 5 = 7 characters,
                    // weight 14, bringing the total to 24.
                    return source.toString().substring(0, maxLength/2 - weightedLength(dest.toString())/2);
                }else{
                    // An odd weight rounds against the input: with the current text at 11, it
                    // keeps 12 - (5 + 1) = 6 characters, at most 12 units, for a total of 23.
                    return source.toString().substring(0, maxLength/2 - (weightedLength(dest.toString()) / 2 + 1));
                }

            }

            return null;
        }
    }
}
