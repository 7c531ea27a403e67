package com.beldabex.translate.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Drags the children of a layout with androidx's ViewDragHelper. A release settles the captured
 * child with this helper's own scroller, so the layout can choose the settle interpolator (a
 * BounceInterpolator makes the child bounce into place).
 */
public class DragHelper {

    private final ViewDragHelper helper;
    private final ViewDragCallback callback;
    private final OverScroller scroller;
    private View settlingView;

    private DragHelper(ViewGroup parent, int touchSlop, ViewDragCallback callback, Interpolator interpolator) {
        // ViewDragHelper scales the platform slop by 1 / sensitivity.
        float sensitivity = (float) ViewConfiguration.get(parent.getContext()).getScaledTouchSlop() / touchSlop;
        this.helper = ViewDragHelper.create(parent, sensitivity, callback);
        this.callback = callback;
        this.scroller = new OverScroller(parent.getContext(), interpolator);
    }

    public static DragHelper create(ViewGroup parent, int touchSlop, ViewDragCallback callback) {
        return new DragHelper(parent, touchSlop, callback, null);
    }

    public static DragHelper create(ViewGroup parent, int touchSlop, ViewDragCallback callback, Interpolator interpolator) {
        return new DragHelper(parent, touchSlop, callback, interpolator);
    }

    public View findTopChildUnder(int x, int y) {
        return helper.findTopChildUnder(x, y);
    }

    public View findChildAt(int x, int y) {
        return helper.findTopChildUnder(x, y);
    }

    public void captureChildView(View child, int pointerId) {
        helper.captureChildView(child, pointerId);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        stopSettlingOnDown(event);
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        stopSettlingOnDown(event);
        helper.processTouchEvent(event);
    }

    public void cancel() {
        helper.cancel();
    }

    /**
     * Settles the child being released at (left, top); call it from onViewReleased.
     */
    public void settleCapturedViewAt(int left, int top) {
        settlingView = helper.getCapturedView();
        if (settlingView != null) {
            scroller.startScroll(settlingView.getLeft(), settlingView.getTop(),
                    left - settlingView.getLeft(), top - settlingView.getTop());
        }
    }

    public void smoothSlideTo(int left, int top) {
        settleCapturedViewAt(left, top);
    }

    /**
     * Moves a settling child one frame on; true while it has not arrived.
     */
    public boolean continueSettling(boolean deferCallbacks) {
        if (settlingView == null) {
            return helper.continueSettling(deferCallbacks);
        }
        boolean more = scroller.computeScrollOffset();
        int dx = scroller.getCurrX() - settlingView.getLeft();
        int dy = scroller.getCurrY() - settlingView.getTop();
        ViewCompat.offsetLeftAndRight(settlingView, dx);
        ViewCompat.offsetTopAndBottom(settlingView, dy);
        if (dx != 0 || dy != 0) {
            callback.onViewPositionChanged(settlingView, scroller.getCurrX(), scroller.getCurrY(), dx, dy);
        }
        if (!more) {
            settlingView = null;
        }
        return more;
    }

    private void stopSettlingOnDown(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && settlingView != null) {
            scroller.abortAnimation();
            settlingView = null;
        }
    }

    /**
     * ViewDragHelper's callback for a vertical drag: clampViewPosition and getViewDragRange stand
     * for the vertical clamp and range.
     */
    public abstract static class ViewDragCallback extends ViewDragHelper.Callback {

        public int clampViewPosition(View child, int top, int dy) {
            return 0;
        }

        public int getViewDragRange(View child) {
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return clampViewPosition(child, top, dy);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getViewDragRange(child);
        }
    }
}
