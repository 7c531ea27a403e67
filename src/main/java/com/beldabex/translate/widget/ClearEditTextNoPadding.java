/*
 * An EditText with a clear icon in its right compound drawable slot. The icon shows only while the
 * field has focus and holds text, and a release over the icon empties the field. Acting as its own
 * focus listener and text watcher, it keeps the icon in step with focus and typing. It also
 * enables an optional confirm button whenever the text is non-empty and forwards focus and
 * after-text events to optional callbacks.
 */
package com.beldabex.translate.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.beldabex.translate.R;

@SuppressLint("AppCompatCustomView")
public class ClearEditTextNoPadding extends EditText
        implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private Drawable clearIconFocused;
    private FocusChangeCallback focusChangeCallback;
    private Button confirmButton;
    private AfterTextChangeCallback afterTextChangeCallback;

    public ClearEditTextNoPadding(Context context) {
        this(context, null);
    }

    public ClearEditTextNoPadding(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextNoPadding(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        // A right drawable set in the layout is used as the clear icon; otherwise the clear_unable
        // resource is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.clear_unable);
        }
        // Bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws each drawable at its own bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        clearIconFocused = getResources().getDrawable(R.drawable.cleare);
        clearIconFocused.setBounds(0, 0,
                clearIconFocused.getIntrinsicWidth(), clearIconFocused.getIntrinsicHeight());

        // Starts hidden because the field begins without focus.
        setClearIconVisible(false);

        // Registering itself means another setOnFocusChangeListener call would replace this one,
        // and the icon would stop following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setConfirmButton(Button confirmButton) {
        this.confirmButton = confirmButton;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (confirmButton != null) {
            // Empty text disables the button, so the confirm action cannot start on blank input.
            confirmButton.setEnabled(s.length() > 0);
        }
        if (afterTextChangeCallback != null) {
            afterTextChangeCallback.onAfterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusChangeCallback != null) {
            focusChangeCallback.onFocusChanged(hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {
        // Runs on every edit, including setText, so clearing through the icon hides the icon
        // again.
        setClearIconVisible(hasFocus() && s.length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable compoundDrawable = getCompoundDrawables()[2];
        if (compoundDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Any release right of the icon's left edge counts as a tap on it: with width 600,
            // paddingRight 20 and an icon 40 wide, x above 540 clears the text.
            boolean touchable = event.getX() > (getWidth()
                    - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (touchable) {
                this.setText("");
            }
        }
        // The event still reaches the EditText, so cursor placement and focus behave as usual.
        return super.onTouchEvent(event);
    }

    public void setClearIconVisible(boolean visible) {
        // Passing null removes the right drawable, which is what onTouchEvent checks before
        // treating a tap as a clear; the other three drawables are kept as they are.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setOnInputAfterTextChangeListener(AfterTextChangeCallback callback) {
        this.afterTextChangeCallback = callback;
    }

    public void setOnInputFocusChangeListener(FocusChangeCallback callback) {
        this.focusChangeCallback = callback;
    }

    public interface FocusChangeCallback {
        void onFocusChanged(boolean hasFocus);
    }

    public interface AfterTextChangeCallback {
        void onAfterTextChanged(Editable s);
    }

}
