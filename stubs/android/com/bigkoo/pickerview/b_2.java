// Stand-in for the date picker of the Android-PickerView library (com.bigkoo.pickerview 3.x,
// TimePickerView), which no registry serves, under the obfuscated names the app calls: a_2 = its
// Builder, b_3 = its OnTimeSelectListener with a(Date, View) = onTimeSelect. The builder keeps what the
// app sets; u() (show) offers a date picker in a dialog, within the range set, and submitting hands
// the chosen date to the app's listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

public class b_2 {

    public interface b_3 {
        void a(Date date, View v);
    }

    private final a_2 builder;

    b_2(a_2 builder) {
        this.builder = builder;
    }

    /**
     * Unlike the library's wheel picker, this shows Android's DatePicker in an AlertDialog, so
     * only the start date, range, button texts and outside-cancel setting take effect; type, text
     * size, cyclic, colours, divider, labels, centring, dialog mode and line spacing are stored
     * but ignored.
     */
    public void u() {
        final DatePicker picker = new DatePicker(builder.context);
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (builder.start != null) {
            picker.setMinDate(builder.start.getTimeInMillis());
        }
        if (builder.end != null) {
            picker.setMaxDate(builder.end.getTimeInMillis());
        }
        new AlertDialog.Builder(builder.context)
                .setView(picker)
                .setCancelable(builder.outsideCancelable)
                .setNegativeButton(builder.cancelText, null)
                .setPositiveButton(builder.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // The time fields are cleared, so the date handed back is always midnight
                        // of the chosen day, even where type asks for hours, minutes or seconds,
                        // which the library's picker would let the user choose.
                        chosen.clear();
                        chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        builder.date = chosen;
                        builder.listener.a(chosen.getTime(), picker);
                    }
                })
                .show();
    }

    public static class a_2 {
        final Context context;
        final b_3 listener;
        boolean[] type;
        String cancelText = "Cancel";
        String submitText = "OK";
        int contentTextSize;
        boolean cyclic;
        boolean outsideCancelable = true;
        int submitColor;
        int cancelColor;
        int dividerColor;
        Calendar date;
        Calendar start;
        Calendar end;
        WheelView.b_2 dividerType;
        String[] labels;
        boolean labelCentered;
        boolean dialog;
        float lineSpacing;

        public a_2(Context context, b_3 listener) {
            this.context = context;
            this.listener = listener;
        }

        /** setType: which of year, month, day, hour, minute, second are shown. */
        public a_2 c0(boolean[] type) {
            this.type = type;
            return this;
        }

        /** setCancelText */
        public a_2 R(String text) {
            cancelText = text;
            return this;
        }

        /** setSubmitText */
        public a_2 b0(String text) {
            submitText = text;
            return this;
        }

        /** setContentSize */
        public a_2 S(int size) {
            contentTextSize = size;
            return this;
        }

        /** isCyclic */
        public a_2 Y(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** setOutSideCancelable */
        public a_2 O(boolean cancelable) {
            outsideCancelable = cancelable;
            return this;
        }

        /** setSubmitColor */
        public a_2 a0(int color) {
            submitColor = color;
            return this;
        }

        /** setCancelColor */
        public a_2 Q(int color) {
            cancelColor = color;
            return this;
        }

        /** setDate */
        public a_2 T(Calendar date) {
            this.date = date;
            return this;
        }

        /** setRangDate */
        public a_2 Z(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        /** setDividerType */
        public a_2 V(WheelView.b_2 type) {
            dividerType = type;
            return this;
        }

        /** setDividerColor */
        public a_2 U(int color) {
            dividerColor = color;
            return this;
        }

        /** setLabel: year, month, day, hours, minutes, seconds. */
        public a_2 W(String year, String month, String day, String hours, String minutes, String seconds) {
            labels = new String[]{year, month, day, hours, minutes, seconds};
            return this;
        }

        /** isCenterLabel */
        public a_2 N(boolean centered) {
            labelCentered = centered;
            return this;
        }

        /** isDialog */
        public a_2 P(boolean isDialog) {
            dialog = isDialog;
            return this;
        }

        /** setLineSpacingMultiplier */
        public a_2 X(float multiplier) {
            lineSpacing = multiplier;
            return this;
        }

        /** build */
        public b_2 M() {
            return new b_2(this);
        }
    }
}
