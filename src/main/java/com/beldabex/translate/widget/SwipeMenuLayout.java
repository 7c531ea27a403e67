/*
 * Lays out a content view at the group's full width with the menu children side by side beyond its
 * right edge, and moves them all together by scrolling the group horizontally between 0 and the
 * summed menu width. onMeasure computes that width, which onTouchEvent uses both to clamp drags
 * and to pick the snap target. onInterceptTouchEvent decides when a horizontal move takes the
 * gesture away from the children. The Scroller animates the snap after release, one step per frame
 * through computeScroll, and switching swiping off aborts any snap and jumps back to closed.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons laid out
 * to its right. Swiping left reveals the buttons; a release past half their width opens the menu,
 * anything else closes it. Swiping can be switched off.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Distance a finger must travel before a move can count as a drag, taken from the platform's
     * density-scaled slop.
     */
    private final int touchSlop;
    private final Scroller scroller;
    private boolean swipeEnable = true;
    /**
     * Sum of the visible menu children's measured widths, which is also the largest scrollX, the
     * fully open offset; it is recomputed on every measure pass.
     */
    private int menuWidth;
    /**
     * downX and downY anchor the slop test, while lastX is the previous event's x, so each move
     * scrolls by its own increment rather than by the total distance.
     */
    private float downX, downY, lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scroller.abortAnimation();
            scrollTo(0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Child 0 is measured first and sets the row height, and menu children then get their
            // natural width and exactly that height, so the content must be the first child; if it
            // is GONE the menus get height 0.
            if (i == 0) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                menuWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content is as wide as the group, so the menus start off-screen: in a 1080 px
            // row, menus of 200 and 150 px land at 1080–1280 and 1280–1430.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag starts only when the horizontal move exceeds the slop and the vertical
                // one, and the parent (for example a list) is then told not to intercept, so it
                // cannot turn the swipe into a vertical scroll.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes lastX - x positive, which raises scrollX and reveals
                // more menu; for example scrollX 40, lastX 300, x 280 gives 60, then clamped to
                // the range 0 to menuWidth.
                int scrollX = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, scrollX)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With menuWidth 350, half is 175 and the test is strict, so a release at scrollX
                // 176 opens to 350 and one at 175 closes to 0.
                int target = getScrollX() > menuWidth / 2 ? menuWidth : 0;
                scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
                // Invalidating schedules a draw, which makes the framework call computeScroll and
                // start advancing the animation.
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current x and requests another frame, until the
        // animation reports that it is finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
