/*
 * Builds a row of six bordered digit boxes and lays an invisible, cursorless number field of the
 * same height over it, so taps and typing reach the field while the boxes only mirror its text. A
 * TextWatcher copies each character into its box after every change and then tells the listener.
 * getEditContent returns the typed digits, and getEditText hands out the field itself, for example
 * for focusing it or clearing it.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry for the 6-digit SMS code: one box per digit over a hidden number field. The listener
 * hears when typing starts, when the field is emptied and when all digits are in.
 */
public class VerifyCodeView extends FrameLayout {

    /**
     * Both the box count and the field's length limit use this value, so changing it resizes the
     * row and the limit together.
     */
    private static final int CODE_LENGTH = 6;

    private final EditText editText;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private InputCompleteListener listener;

    public interface InputCompleteListener {
        void onInputComplete();

        void onInputClear();

        void onInputStart();
    }

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Box side of 44 dp in pixels; it is also the height of the row and of the field, and an
        // eighth of it, about 5.5 dp, is each box's left and right margin.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(2, Color.LTGRAY);
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // With transparent text, no background and no cursor, the field stays on top and takes the
        // input while only the boxes show the digits.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every box is rewritten on each change, so deleting clears the trailing boxes;
                // the LengthFilter keeps the text at six characters or fewer.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (listener == null) {
                    return;
                }
                // Each change fires at most one callback, chosen by length: 0 calls clear, 6 calls
                // complete, 1 calls start, and 2–5 call nothing. Pasting six digits at once goes
                // straight to complete, and deleting from two digits back to one calls start
                // again.
                if (s.length() == 0) {
                    listener.onInputClear();
                } else if (s.length() == CODE_LENGTH) {
                    listener.onInputComplete();
                } else if (s.length() == 1) {
                    listener.onInputStart();
                }
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }
}
