/*
 * Routes each touch sequence itself instead of using normal ViewGroup dispatch. On ACTION_DOWN it
 * picks the first GestureChild whose hitTest accepts the event. Failing that, later events choose
 * the first child that claims vertical drags, then one that claims horizontal drags, once movement
 * passes the touch slop. Until a child is chosen, every event goes to all children, which are
 * remembered. Once one is active it alone receives events, and each remembered child gets one
 * ACTION_CANCEL. It always returns true, so this layout consumes every sequence it is given.
 */
package com.beldabex.frame_ui.base.recyclerview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class GestureFrameLayout extends RelativeLayout {

    /**
     * Children that were fed events before an active child was chosen. As a set, it gives each
     * child at most one cancel.
     */
    private Set<View> dispatchedChildren = new LinkedHashSet<>();
    private float downX, downY;
    private View activeChild;
    /**
     * Platform distance in px that a finger must travel before the move counts as a drag.
     */
    private int touchSlop;

    public GestureFrameLayout(Context context) {
        this(context, null);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void dispatchToChildren(MotionEvent ev) {
        // The unchanged event goes to every child in index order, with no hit test.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).dispatchTouchEvent(ev);
            dispatchedChildren.add(getChildAt(i));
        }
    }

    private View findHorizontalChild(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child instanceof GestureChild) {
                if (((GestureChild) child).interceptsHorizontal())
                    return child;
            }
        }
        return null;
    }

    private View findVerticalChild(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child instanceof GestureChild) {
                if (((GestureChild) child).interceptsVertical())
                    return child;
            }
        }
        return null;
    }

    private void recordDownPosition(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
    }

    private View findTouchedChild(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); ++i) {
            final View child = getChildAt(i);
            if (child instanceof GestureChild) {
                if (((GestureChild) child).hitTest(ev))
                    return child;
            }
        }
        return null;
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        // Must be strictly beyond the slop, measured from the ACTION_DOWN point.
        return Math.abs(ev.getX() - downX) > touchSlop;
    }

    private boolean isVerticalMove(MotionEvent ev) {
        return Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Cleared on each ACTION_DOWN so every sequence chooses its active child anew.
            activeChild = null;
            recordDownPosition(ev);
            activeChild = findTouchedChild(ev);
        }
        if (activeChild == null) {
            // Vertical is tested first: with a slop of 16, a move of dx 20 and dy 18 picks the
            // vertical child.
            if (isVerticalMove(ev)) {
                activeChild = findVerticalChild(ev);
            } else if (isHorizontalMove(ev)) {
                activeChild = findHorizontalChild(ev);
            }
        }
        if (activeChild != null) {
            activeChild.dispatchTouchEvent(ev);
            // Taken out of the set so the active child is not cancelled.
            dispatchedChildren.remove(activeChild);
            // 其余已收到事件的子 View 发送取消事件
            if (!dispatchedChildren.isEmpty()) {
                final Iterator<View> it = dispatchedChildren.iterator();
                final long now = SystemClock.uptimeMillis();
                // A single cancel event at (0, 0), stamped now, serves all the other children. The
                // set is then cleared so the cancel is sent only once.
                final MotionEvent cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                while (it.hasNext())
                    it.next().dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
                dispatchedChildren.clear();
            }
        } else {
            dispatchToChildren(ev);
        }
        return true;
    }

    public interface GestureChild {
        boolean interceptsHorizontal();

        boolean interceptsVertical();

        boolean hitTest(MotionEvent ev);
    }
}
