/*
 * Shows a bottom sheet of option buttons configured by OptionParams and reports the chosen one to
 * an OptionListener by a fixed index. createDialog pins the window to the bottom at full screen
 * width, then toggles the optional left and right buttons, the option layout and the separator
 * lines. Each option view gets an OptionClickListener carrying its index, which dismisses the
 * dialog and calls onOptionSelected. Only the close icon calls onCancel instead. An instance
 * without params shows the bare layout with no handlers.
 */
package com.beldabex.translate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cjt2325.cameralibrary.R;

public class OptionDialogFragment extends DialogFragment {
    private OptionParams params;

    public OptionDialogFragment() {
    }

    public OptionDialogFragment(OptionParams params) {
        this.params = params;
    }

    public static OptionDialogFragment newInstance(OptionParams params) {
        return new OptionDialogFragment(params);
    }

    private Dialog createDialog(Context context, int layoutId) {
        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        // The back key never cancels, but an outside touch does, and that path calls no
        // OptionListener method in this class.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        try {
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            // The width is set to the full display width rather than a ratio. Failures while
            // sizing are only logged.
            p.width = d.getWidth();
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setAttributes(p);
        } catch (Exception e) {
            Log.w("lw", "createDialog set width failed." + e.toString());
        }

        if (params == null)
            return dialog;

        TextView titleText = dialog.findViewById(R.id.dialog_title);
        ImageView closeView = dialog.findViewById(R.id.close_button);
        TextView button1 = dialog.findViewById(R.id.item1);
        TextView optionButton = dialog.findViewById(2131297212);
        TextView button2 = dialog.findViewById(R.id.item2);
        TextView button3 = dialog.findViewById(R.id.item3);
        TextView button4 = dialog.findViewById(R.id.item4);
        TextView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
        TextView dialog_delete = dialog.findViewById(R.id.dialog_delete);
        LinearLayout dialog_layout = dialog.findViewById(R.id.dialog_layout);
        TextView rightButtonSpace = dialog.findViewById(2131297185);
        TextView leftButtonSpace = dialog.findViewById(2131297184);
        TextView button1_1 = dialog.findViewById(R.id.item1_line);
        TextView button1_2 = dialog.findViewById(R.id.item2_line);
        TextView button1_3 = dialog.findViewById(R.id.item3_line);

        // An empty title leaves whatever text the layout supplies.
        if (!TextUtils.isEmpty(this.params.title)) {
            titleText.setText(this.params.title);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (params.listener != null) {
                    params.listener.onCancel();
                }
            }
        });

        // Each optional button has a spacer twin. Hiding the button makes its spacer INVISIBLE, so
        // the space stays occupied, and showing the button removes the spacer with GONE. The left
        // button's handler is attached only while it is shown.
        if (params.showLeftButton) {
            button1.setVisibility(View.VISIBLE);
            button1.setOnClickListener(new OptionClickListener(0));
            leftButtonSpace.setVisibility(View.GONE);
        } else {
            button1.setVisibility(View.GONE);
            button1.setOnClickListener(null);
            leftButtonSpace.setVisibility(View.INVISIBLE);
        }
        if (params.showRightButton) {
            button2.setVisibility(View.VISIBLE);
            rightButtonSpace.setVisibility(View.GONE);
        } else {
            button2.setVisibility(View.GONE);
            rightButtonSpace.setVisibility(View.INVISIBLE);
        }
        // Indexes passed to onOptionSelected are 0 for item1, 1 for the option view found by its
        // numeric id, 2 for item2, 3 for item3, 4 for dialog_cancel, 5 for dialog_delete and 6 for
        // item4. The listener receives only these numbers, so changing one changes which action a
        // caller sees.
        optionButton.setOnClickListener(new OptionClickListener(1));
        button2.setOnClickListener(new OptionClickListener(2));
        button3.setOnClickListener(new OptionClickListener(3));
        dialog_layout.setVisibility(params.showLayout ? View.VISIBLE : View.GONE);
        dialog_cancel.setOnClickListener(new OptionClickListener(4));
        dialog_delete.setOnClickListener(new OptionClickListener(5));
        button4.setOnClickListener(new OptionClickListener(6));
        // buttonStyle sets how many of the three separator lines keep their space: 0 removes all,
        // 1 keeps the first, 2 keeps the first two, and 3 keeps all three. Any other value,
        // negative ones included, acts like 3. For example, style 2 leaves item1_line and
        // item2_line INVISIBLE and removes item3_line.
        switch (params.getButtonStyle()) {
            case 0:
                button1_1.setVisibility(View.GONE);
                button1_2.setVisibility(View.GONE);
                button1_3.setVisibility(View.GONE);
                break;
            case 1:
                button1_1.setVisibility(View.INVISIBLE);
                button1_2.setVisibility(View.GONE);
                button1_3.setVisibility(View.GONE);
                break;
            case 2:
                button1_1.setVisibility(View.INVISIBLE);
                button1_2.setVisibility(View.INVISIBLE);
                button1_3.setVisibility(View.GONE);
                break;
            case 3:
                button1_1.setVisibility(View.INVISIBLE);
                button1_2.setVisibility(View.INVISIBLE);
                button1_3.setVisibility(View.INVISIBLE);
                break;
            default:
                button1_1.setVisibility(View.INVISIBLE);
                button1_2.setVisibility(View.INVISIBLE);
                button1_3.setVisibility(View.INVISIBLE);
                break;
        }
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(getActivity(), R.layout.dialog_option_layout);
    }

    public static class OptionParams {
        private String title;
        private OptionListener listener;
        private boolean showLeftButton = false;
        private boolean showRightButton = true;
        /**
         * 3 matches the switch's default branch, so all three separator lines keep their space
         * unless another style is set.
         */
        private int buttonStyle = 3; //default
        private boolean showLayout = true;

        public static OptionParams create() {
            return new OptionParams();
        }

        public int getButtonStyle() {
            return buttonStyle;
        }

        public OptionParams setShowLeftButton(boolean showLeftButton) {
            this.showLeftButton = showLeftButton;
            return this;
        }

        public OptionParams setButtonStyle(int buttonStyle) {
            this.buttonStyle = buttonStyle;
            return this;
        }

        public OptionParams setListener(OptionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * onOptionSelected receives one of the indexes 0 to 6 assigned in createDialog, and
         * onCancel fires only from the close icon.
         */
        public interface OptionListener {
            void onOptionSelected(int index);

            void onCancel();
        }
    }

    /**
     * The listener reads params.listener at click time. It dismisses through getDialog(), which is
     * null-checked because the fragment may no longer hold a dialog.
     */
    class OptionClickListener implements View.OnClickListener {
        private int index;

        public OptionClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (params.listener != null) {
                params.listener.onOptionSelected(index);
            }
        }
    }
}
