/*
 * Builds dialogs either in code or from a layout resource, and passes each one through show. show
 * gives the window a transparent background and shows the dialog unless the activity is finishing.
 * The loading dialog's content is a centred vertical panel from createContent, holding a spinner
 * and a text line from createText. Every size goes through dp, which turns density-independent
 * values into whole pixels.
 */
package com.beldabex.frame_ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.base.LoadingDrawable2;

/**
 * Builds and shows the modal dialogs of BaseActivity and BaseFragment. Both are shown at once;
 * the caller keeps the returned dialog to dismiss it.
 */
public class DialogUtils {

    /**
     * A spinner above the given text.
     */
    public static Dialog showLoadingDialog(Activity activity, String text) {
        LinearLayout content = createContent(activity);
        ImageView spinner = new ImageView(activity);
        LoadingDrawable2 drawable = new LoadingDrawable2(Color.WHITE);
        spinner.setImageDrawable(drawable);
        // The spinner is a 36 dp square, so at density 2.0 it is 72 by 72 pixels.
        content.addView(spinner, new LinearLayout.LayoutParams(dp(activity, 36), dp(activity, 36)));
        content.addView(createText(activity, text));
        // The drawable's animation is started here, because nothing in show starts it.
        drawable.start();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        // The dialog is returned even when the activity was finishing and show skipped it.
        return show(activity, dialog);
    }

    /**
     * The circular progress layout, with its percentage text.
     */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_circle_progressbar);
        return show(activity, dialog);
    }

    private static LinearLayout createContent(Activity activity) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = dp(activity, 16);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // An alpha of 0xCC is 204 of 255, so the panel is black at about 80% opacity.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(activity, 8));
        content.setBackground(background);
        return content;
    }

    private static TextView createText(Activity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(activity, 8), 0, 0);
        textView.setText(text);
        return textView;
    }

    private static Dialog show(Activity activity, Dialog dialog) {
        if (dialog.getWindow() != null) {
            // Without a transparent window background, the dialog's default frame would be drawn
            // around the rounded panel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Showing a dialog for a finishing activity can fail with a window token error, so show is
        // skipped then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    private static int dp(Activity activity, int value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 36 dp at density 1.33 gives
        // 47.88 + 0.5, which is 48, where plain truncation would give 47.
        return (int) (value * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
