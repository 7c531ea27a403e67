// Stand-in for the option picker of the Android-PickerView library (com.bigkoo.pickerview 3.x), which
// no registry serves. Its builder keeps the texts, colours and styles the app sets (under the real
// setter names and the obfuscated ones the app also calls); show() offers the items in a dialog with
// a number picker, and submitting hands the chosen index to the app's listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private final List<String> items = new ArrayList<>();
    private int selected;

    protected OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options) {
        items.clear();
        for (Object o : options) {
            items.add(String.valueOf(o));
        }
        if (selected >= items.size()) {
            selected = 0;
        }
    }

    /** setPicker under its obfuscated name. */
    public void z(List<?> options) {
        setPicker(options);
    }

    /** Selects the option at this index (setSelectOptions). */
    public void B(int option) {
        if (option >= 0 && option < items.size()) {
            selected = option;
        }
    }

    /** Shows the picker (show). */
    public void u() {
        if (items.isEmpty()) {
            return;
        }
        final NumberPicker wheel = new NumberPicker(builder.context);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setValue(selected);
        wheel.setWrapSelectorWheel(builder.cyclic);
        // The stored text size, colours, divider type, line spacing, label centring and dialog
        // flag are never applied in this stub, which shows a plain dialog with a number picker;
        // the library styles its own wheel views with them.
        new AlertDialog.Builder(builder.context)
                .setView(wheel)
                .setCancelable(builder.outsideCancelable)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = wheel.getValue();
                        // options2 and options3 are always 0 here, unlike the library, which
                        // passes the second and third wheels' selected indices.
                        builder.listener.onOptionsSelect(selected, 0, 0, wheel);
                    }
                })
                .show();
    }

    public static class Builder {
        final Context context;
        final OnOptionsSelectListener listener;
        String cancelText = "Cancel";
        String submitText = "OK";
        int contentTextSize;
        int submitColor;
        int cancelColor;
        int titleColor;
        boolean cyclic;
        boolean outsideCancelable = true;
        boolean dialog;
        boolean labelCentered;
        float lineSpacing;
        Object dividerType;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setCancelText */
        public Builder N(String text) {
            cancelText = text;
            return this;
        }

        /** setSubmitText */
        public Builder V(String text) {
            submitText = text;
            return this;
        }

        /** setContentTextSize */
        public Builder O(int size) {
            contentTextSize = size;
            return this;
        }

        /**
         * Only cyclic1 is kept, because this stub has a single wheel; the library applies each
         * flag to its own wheel.
         */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = cyclic1;
            return this;
        }

        /** setCyclic */
        public Builder P(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return setCyclic(cyclic1, cyclic2, cyclic3);
        }

        /** isCenterLabel */
        public Builder T(boolean centered) {
            labelCentered = centered;
            return this;
        }

        /** setSubmitColor */
        public Builder U(int color) {
            submitColor = color;
            return this;
        }

        /** setCancelColor */
        public Builder M(int color) {
            cancelColor = color;
            return this;
        }

        /** setTitleColor */
        public Builder Q(int color) {
            titleColor = color;
            return this;
        }

        public Builder setDividerType(WheelView.DividerType type) {
            dividerType = type;
            return this;
        }

        /** setDividerType */
        public Builder R(WheelView.b_2 type) {
            dividerType = type;
            return this;
        }

        /** setOutSideCancelable */
        public Builder K(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** isDialog */
        public Builder L(boolean isDialog) {
            dialog = isDialog;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            lineSpacing = multiplier;
            return this;
        }

        /** setLineSpacingMultiplier */
        public Builder S(float multiplier) {
            return setLineSpacingMultiplier(multiplier);
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }

        /** build */
        public OptionsPickerView J() {
            return build();
        }
    }
}
