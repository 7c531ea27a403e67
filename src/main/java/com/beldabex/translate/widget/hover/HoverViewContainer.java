/*
 * A FrameLayout that holds one HoverView and moves it vertically between the pixel tops given by
 * HoverState, either at once by offsetting it or animated through a ViewDragHelper. Touches on the
 * container go to the drag helper. Drags are clamped so the view never rises above the HOVER top,
 * and on release the view snaps to HOVER or CLOSE, whichever is nearer. hoverView is set in
 * onFinishInflate, so movement depends on inflation having run. Each layout pass reapplies HOVER
 * or CLOSE without animation.
 */
package com.beldabex.translate.widget.hover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class HoverViewContainer extends FrameLayout implements View.OnTouchListener {
    private ViewDragHelper dragHelper;
    private HoverView hoverView;
    private DragCallback dragCallback = new DragCallback();
    private boolean expanded = false;
    private HoverState state = HoverState.CLOSE;
    /**
     * Static, so every container that is constructed replaces the single shared placeholder.
     */
    static HoverView placeholderView;

    public HoverViewContainer(Context context) {
        super(context);
        initViews(context);
    }

    public HoverViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HoverViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Returns the first HoverView child in child order. If there is none, it returns the
     * placeholder, which onFinishInflate then adds.
     */
    private HoverView findHoverView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof HoverView) {
                return (HoverView) getChildAt(i);
            }
        }

        return placeholderView;
    }

    private void initViews(Context context) {
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_TOP);
        placeholderView = new HoverView(context);
        // Zero-size layout params, so the placeholder takes no space.
        placeholderView.setLayoutParams(new LayoutParams(0, 0));
        setOnTouchListener(this);
    }

    /**
     * Offsets by the difference from the current top: moving to 600 from 1000 shifts the view by
     * -400.
     */
    private void moveHoverTo(int top) {
        ViewCompat.offsetTopAndBottom(hoverView, top - hoverView.getTop());
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Only starts the settle; computeScroll advances it on each animation frame.
     */
    private void smoothMoveHoverTo(int top) {
        dragHelper.smoothSlideViewTo(hoverView, 0, top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void animateTo(HoverState state) {
        setState(state, true);
    }

    public void setState(HoverState state, boolean animate) {
        // The state is recorded before the move, so getState already reports the target while the
        // animation is still running.
        this.state = state;
        if (animate == true) {
            smoothMoveHoverTo(topOf(state));
        } else {
            moveHoverTo(topOf(state));
        }
    }

    @Override
    public void computeScroll() {
        // Advances the settle by one step and keeps requesting frames until it reports completion.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    int topOf(HoverState state) {
        return state.getTop(hoverView);
    }

    public HoverState getState() {
        return state;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hoverView = findHoverView();
        if (hoverView == placeholderView) {
            addView(placeholderView);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout puts the child back at its layout position, which undoes earlier offsets,
        // so the state's top is reapplied right after it.
        super.onLayout(changed, l, t, r, b);
        if (expanded) {
            setState(HoverState.HOVER, false);
        } else {
            setState(HoverState.CLOSE, false);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Both touch paths feed the drag helper and return true, so the container consumes every
        // event.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == hoverView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // A larger top means lower on screen, so max keeps the view at or below the HOVER top:
            // with the hover top at 600, a requested top of 450 becomes 600.
            return child == hoverView ? Math.max(top, HoverState.HOVER.getTop(hoverView))
                    : top;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            if (child == hoverView) {
                int top = child.getTop();
                settleBetween(HoverState.HOVER, HoverState.CLOSE, top);
            }
        }

        /**
         * Snaps only when the top lies between the two tops. With 600 and 1000 the midpoint is
         * 800, so 850 settles at CLOSE and 700 at HOVER.
         */
        private void settleBetween(HoverState lower, HoverState higher, int top) {
            final int lowerTop = topOf(lower);
            final int higherTop = topOf(higher);
            if (top >= lowerTop && top <= higherTop) {
                animateTo(top >= (lowerTop + higherTop) / 2 ? higher : lower);
            }
        }
    }
}
