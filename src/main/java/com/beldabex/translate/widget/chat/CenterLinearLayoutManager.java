/*
 * Makes RecyclerView smooth scrolls stop with the target item's center on the list's center
 * instead of at an edge, at a fixed per-inch speed. smoothScrollToPosition hands each request to a
 * fresh private scroller, which supplies both the offset and the speed.
 */
package com.beldabex.translate.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLinearLayoutManager extends LinearLayoutManager {

    public CenterLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(
                recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);

    }

    public CenterLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * 保证中心居中
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Ignores snapPreference and returns the distance between the two midpoints. For a box
            // 0..1000 and a view at 1200..1300 it returns 500 - 1250 = -750, so the view moves
            // back by 750 pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel for 100 ms per inch: at 400 dpi each pixel takes 0.25 ms.
            return 100f / (float) displayMetrics.densityDpi;
        }
    }
}
