/*
 * Builds a verification-code input row in code. The row holds a borderless EditText taking the
 * spare width, a hidden progress bar, a hidden show/hide password toggle and a fixed-width button
 * text for requesting a code. setPasswordMode switches the same row between entering a numeric
 * code and setting a password, changing which trailing view is visible and the input type. The
 * request button doubles as a countdown label, driven by countdownTicker posted through
 * countdownHandler, and resetCountdown restores it. Callers react to the button through
 * setOnCodeClickListener and read the entry with getInputString.
 */
package com.beldabex.translate.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.translate.R;

@SuppressLint("AppCompatCustomView")
public class CodeEditTextNoPadding extends LinearLayout {

    private EditText inputEditText;
    private TextView codeTextView;
    private ProgressBar loadingBar;
    private ImageView passwordToggle;

    /**
     * Seconds left in the countdown; countdownTicker lowers it and resetCountdown sets it back to
     * 59.
     */
    private int countdownSeconds = 59;
    /**
     * Whether the password shows as plain text; the eye icon toggles it and entering password mode
     * forces it off.
     */
    private boolean passwordVisible = false;

    public CodeEditTextNoPadding(Context context) {
        super(context);
        initViews();
    }

    public CodeEditTextNoPadding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeEditTextNoPadding(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        codeTextView = new TextView(getContext());
        inputEditText = new EditText(getContext());
        loadingBar = new ProgressBar(getContext());
        passwordToggle = new ImageView(getContext());

        // The 94 dp fixed width keeps the button the same size whether it shows the request text
        // or a short count such as "12s".
        LayoutParams clearParams = new LayoutParams(ScreenUtils2.dpToPx(getContext(), 94f), LayoutParams.WRAP_CONTENT);
        codeTextView.setGravity(Gravity.CENTER);
        codeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        // These padding and margin values are raw pixels, unlike the 94 dp width, so they scale
        // differently across screen densities.
        codeTextView.setPadding(0, 18, 0, 18);
        codeTextView.setTextColor(getResources().getColor(R.color.white));
        codeTextView.setText(getResources().getString(R.string.acquire_verify_code));
        codeTextView.setSingleLine(true);
        codeTextView.setEllipsize(TextUtils.TruncateAt.END);
        codeTextView.setBackgroundResource(R.drawable.cute_back_purple);
        codeTextView.setLayoutParams(clearParams);

        LayoutParams loadingParams = new LayoutParams(50, 50);
        loadingParams.gravity = Gravity.CENTER;
        loadingParams.setMargins(0, 0, 20, 20);
        loadingBar.setVisibility(GONE);
        loadingBar.setLayoutParams(loadingParams);

        LayoutParams toggleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleParams.gravity = Gravity.CENTER;
        toggleParams.setMargins(0, 0, 20, 0);
        passwordToggle.setBackgroundResource(R.drawable.password_game);
        passwordToggle.setVisibility(GONE);
        passwordToggle.setLayoutParams(toggleParams);

        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The weight lets the EditText take the width left over by the fixed-size views.
        editParams.weight = 2f;
        editParams.rightMargin = 20;
        inputEditText.setLayoutParams(editParams);
        inputEditText.setTextColor(getResources().getColor(R.color.gray_5));
        inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        inputEditText.setSingleLine(true);
        inputEditText.setHint(getResources().getString(R.string.please_entry_verify_code));
        inputEditText.setHintTextColor(getResources().getColor(R.color.gray_3));
        inputEditText.setPadding(0, 0, 0, 0);
        inputEditText.setBackground(null);

        // Add order sets the left-to-right layout: input, loading bar, toggle, then the code
        // button.
        addView(inputEditText);
        addView(loadingBar);
        addView(passwordToggle);
        addView(codeTextView);

        passwordToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                passwordToggle.setBackgroundResource(passwordVisible ? R.drawable.small_vision : R.drawable.password_game);
                // The variation flag takes effect only combined with TYPE_CLASS_TEXT; the next
                // line puts the cursor back at the end after the type change.
                inputEditText.setInputType(passwordVisible ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT) :
                        (InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT));
                inputEditText.setSelection(inputEditText.getText().toString().length());
            }
        });
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public String getInputString() {
        return inputEditText.getText().toString();
    }

    public void resetCountdown() {
        // Removing the ticker first keeps an already posted tick from changing the label after it
        // has been reset.
        countdownHandler.removeCallbacks(countdownTicker);
        codeTextView.setText(getResources().getString(R.string.acquire_verify_code));
        codeTextView.setClickable(true);
        codeTextView.setBackgroundResource(R.drawable.cute_back_purple);
        // With 59 restored, the first tick shows "58s", and after 59 ticks the count reaches 0 and
        // the handler resets the button.
        countdownSeconds = 59;
    }

    public void setOnCodeClickListener(OnClickListener listener) {
        codeTextView.setOnClickListener(listener);
    }

    public void setPasswordMode(boolean enabled) {
        // Text typed in the previous mode is cleared on every switch.
        inputEditText.setText("");
        if (enabled) {
            passwordVisible = false;
            // The loading bar sits in the same trailing area, so it is hidden before the toggle
            // appears.
            if (loadingBar.getVisibility() == VISIBLE) {
                loadingBar.setVisibility(View.GONE);
            }
            codeTextView.setVisibility(View.GONE);
            passwordToggle.setVisibility(View.VISIBLE);
            passwordToggle.setBackgroundResource(R.drawable.password_game);
            inputEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
            inputEditText.setTextColor(getResources().getColor(R.color.gray_5));
            inputEditText.setHint(getResources().getString(R.string.please_set_password));
            inputEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            codeTextView.setVisibility(View.VISIBLE);
            codeTextView.setText(getResources().getString(R.string.acquire_verify_code));
            codeTextView.setClickable(true);
            passwordToggle.setVisibility(View.GONE);
            // Stops any running countdown; countdownSeconds itself is restored only by
            // resetCountdown.
            countdownHandler.removeCallbacks(countdownTicker);
            inputEditText.setHint(getResources().getString(R.string.please_entry_code));
            // Code mode accepts digits only.
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setHint(String hint) {
        inputEditText.setHint(hint);
    }

    /**
     * dispatchMessage is overridden instead of handleMessage because posted Runnables also pass
     * through dispatchMessage; super runs countdownTicker first, so the label shows the already
     * lowered value.
     */
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            codeTextView.setText(countdownSeconds + "s");
            // At 0 the label briefly shows "0s", then resetCountdown removes the tick posted just
            // before and restores the request text.
            if (countdownSeconds == 0) {
                resetCountdown();
            }
        }
    };

    /**
     * Each run lowers the count and schedules itself one second later, so the countdown continues
     * until resetCountdown or setPasswordMode(false) removes it.
     */
    Runnable countdownTicker = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            countdownHandler.postDelayed(this, 1000);
        }
    };
}
