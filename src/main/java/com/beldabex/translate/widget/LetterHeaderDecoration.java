/*
 * Reserves and paints a grey band with a letter above each row whose letter differs from the row
 * before it. getItemOffsets leaves headerHeight of space above each such row, and onDraw fills
 * that space beneath the rows, so the two agree through isGroupStart. The list is kept by
 * reference and read by adapter position, so it must stay in step with the adapter's data.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.bean.BaseLettersBean;

import java.util.List;

/**
 * Draws a letter header band above the first row of each letter group of a list sorted by
 * letter. Row positions are the indexes of the list given here.
 */
public class LetterHeaderDecoration<T extends BaseLettersBean> extends RecyclerView.ItemDecoration {

    private final List<T> items;
    private final int headerHeight;
    private final int textPadding;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public LetterHeaderDecoration(Context context, List<T> items) {
        this.items = items;
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        textPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        backgroundPaint.setColor(Color.parseColor("#F5F5F5"));
        textPaint.setColor(Color.parseColor("#969696"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    private String letterAt(int position) {
        // Out-of-range positions, such as the -1 a row being removed can report, and a null list
        // give null, which isGroupStart treats as no header.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position).getLetters();
    }

    private boolean isGroupStart(int position) {
        String letter = letterAt(position);
        // Example with letters A, A, B: positions 0 and 2 start groups, and position 1 does not.
        // TextUtils.equals also compares nulls.
        return letter != null && (position == 0 || !TextUtils.equals(letter, letterAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, isGroupStart(parent.getChildAdapterPosition(view)) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isGroupStart(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The band sits in the gap getItemOffsets made, ending at the row's top edge less its
            // top margin.
            int bottom = child.getTop() - params.topMargin;
            int top = bottom - headerHeight;
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            String letter = letterAt(position);
            textPaint.getTextBounds(letter, 0, letter.length(), textBounds);
            // The baseline is placed so the text is centred: with a 56px band and text 20px high,
            // the baseline is 38px down, leaving 18px above the text and 18px below.
            canvas.drawText(letter, left + textPadding, top + (headerHeight + textBounds.height()) / 2f, textPaint);
        }
    }
}
