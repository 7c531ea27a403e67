/*
 * Draws 1-pixel dividers in a fixed colour and reserves 1 px for them through getItemOffsets. For
 * a VERTICAL list onDraw uses drawHorizontal, which draws a full-width line under each visible
 * child. For HORIZONTAL it uses drawVertical, which draws a full-height line to the right of each
 * child. Both lines span the parent between its paddings.
 */
package com.beldabex.frame_ui.base.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView divider 采用color 绘制 1px 分割线
 * */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;

    private int orientation;

    /**
     * When true, drawHorizontal leaves out the line under the last visible child.
     */
    private boolean skipLast = false;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = new ColorDrawable(Color.parseColor("#f3f3f3"));
        a.recycle();
        setOrientation(orientation);
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts past the right margin of the child, where the reserved 1-px right offset
            // lies.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Counts visible children, not adapter items: five on screen with skipLast give four
        // lines.
        final int childCount = skipLast ? parent.getChildCount() - 1 : parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView view = new RecyclerView(parent.getContext());

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom plus the margin is where the reserved 1-px bottom offset begins, so the
            // line fills that gap.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + 1;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants throws.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item, including the last, gets the 1-px offset whether or not a line is drawn
            // for it.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // The names cross over: a vertical list needs horizontal lines between its rows.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
