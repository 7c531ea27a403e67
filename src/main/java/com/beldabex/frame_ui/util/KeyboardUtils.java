/*
 * Shows and hides the soft keyboard through InputMethodManager; showing also focuses the EditText,
 * sets its gravity to START and puts the cursor after the last character.
 */
package com.beldabex.frame_ui.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /***
     * 显示键盘
     */
    public static void showKeyboard(final EditText editText) {
        editText.requestFocus();
        editText.setGravity(Gravity.START);
        // The show request is posted to the view's queue, so it runs after this method returns and
        // after the focus request above.
        editText.post(() -> {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        });
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }
}
