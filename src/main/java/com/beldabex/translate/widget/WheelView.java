/*
 * Shows a list padded with offset blank rows at each end inside a ScrollView sized so that
 * offset*2+1 rows fill its height; scrolling down by k rows puts item k in the middle row.
 * onMeasure works out the row height, and onScrollChanged recolours the middle row while
 * scrolling. After ACTION_UP, a runnable polls every 50 ms until scrollY stops changing, then
 * snaps to the nearest row and notifies the listener. setOffset has to come before setItems,
 * because the blank rows are added when setItems runs.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: offset rows show above and below the selected middle row. When a
 * scroll by the user comes to rest the wheel snaps to the nearest item and reports it with its
 * row index, which counts the offset blank rows at the top (with offset 2 the first item is 2).
 */
public class WheelView extends ScrollView {

    /**
     * Holds one TextView per entry of rows, in the same order, so a child's index equals its row
     * index.
     */
    private final LinearLayout container;
    private final List<String> rows = new ArrayList<>();
    private int offset = 1;
    private int itemHeight;
    /**
     * Row index of the highlighted row, counting the blank rows at the top, so it equals the item
     * position plus offset.
     */
    private int selectedIndex = 1;
    private int lastScrollY;
    /**
     * Set when a scroll to the selection must wait for layout, either because no row height is
     * known yet or because it has just changed; onLayout carries it out.
     */
    private boolean scrollPending;
    private OnWheelViewListener listener;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            // Still moving, whether flinging or smooth-scrolling, so it checks again 50 ms later
            // against the new position.
            if (getScrollY() != lastScrollY) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            if (itemHeight == 0) {
                return;
            }
            // Picks the nearest row: with itemHeight 60, scrollY 95 gives 1.58, which rounds to 2.
            int index = Math.round((float) getScrollY() / itemHeight);
            // Limits the result to the last item: 5 items with offset 1 make 7 rows, so the
            // highest index is 4.
            index = Math.max(0, Math.min(rows.size() - offset * 2 - 1, index));
            smoothScrollTo(0, index * itemHeight);
            // The snap index counts from the first item, so adding offset turns it into the row
            // index that gets reported.
            selectedIndex = index + offset;
            refreshRows();
            if (listener != null) {
                listener.onSelected(selectedIndex, rows.get(selectedIndex));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        rows.clear();
        for (int i = 0; i < offset; i++) {
            rows.add("");
        }
        rows.addAll(items);
        for (int i = 0; i < offset; i++) {
            rows.add("");
        }
        container.removeAllViews();
        for (String row : rows) {
            TextView text = new TextView(getContext());
            text.setText(row);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setSingleLine(true);
            // Rows get the current itemHeight, which is 0 before the first measure; onMeasure then
            // resizes the existing rows once the height is known.
            container.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // The highlight returns to the first item, but the scroll position is not changed here.
        selectedIndex = offset;
        refreshRows();
    }

    public void setSeletion(int position) {
        // position is the 0-based item position; the scroll is done at once if a row height is
        // known, and otherwise left to onLayout.
        selectedIndex = position + offset;
        refreshRows();
        if (itemHeight > 0) {
            scrollTo(0, position * itemHeight);
        } else {
            scrollPending = true;
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view shows offset * 2 + 1 rows; the middle one is the selection.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A height of 300 gives 100 px rows with offset 1 and 60 px rows with offset 2; rows are
        // resized only when this value changes, and the selection is then scrolled back into the
        // middle.
        if (height > 0 && height / (offset * 2 + 1) != itemHeight) {
            itemHeight = height / (offset * 2 + 1);
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).getLayoutParams().height = itemHeight;
            }
            scrollPending = true;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scrollPending && itemHeight > 0) {
            scrollPending = false;
            // For example, selectedIndex 3 with offset 1 and 100 px rows scrolls to y 200.
            scrollTo(0, (selectedIndex - offset) * itemHeight);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // Follows the middle row during a scroll without calling the listener; the upper bound
            // keeps the bottom blank rows from being highlighted.
            int index = Math.round((float) t / itemHeight) + offset;
            if (index != selectedIndex && index < rows.size() - offset) {
                selectedIndex = index;
                refreshRows();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a finger lifting starts the rest check, so scrolls made in code, such as
        // setSeletion, never reach the listener.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void refreshRows() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }
}
