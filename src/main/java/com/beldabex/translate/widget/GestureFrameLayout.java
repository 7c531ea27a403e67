/*
 * Routes each touch gesture to one child, picked by where the touch started or by which way it
 * moves. On ACTION_DOWN it picks the first GestureChild that reports the touch inside it. Failing
 * that, the first movement past the touch slop picks the first child that can swipe vertically, or
 * else horizontally. Until a target is found, every child receives the events and is remembered in
 * pendingChildren. Once a target is found, only the target gets events, the others get one
 * ACTION_CANCEL to drop the partial gesture, and the target holds until the next ACTION_DOWN.
 */
package com.beldabex.translate.widget;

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

/**
 * 按手势方向把触摸事件分发给对应子控件的布局
 */
public class GestureFrameLayout extends RelativeLayout {
    /**
     * The child receiving the current gesture, or null while the direction is undecided; cleared
     * on each ACTION_DOWN.
     */
    private View gestureTarget;
    private int touchSlop;
    private float downY;
    private float downX;
    /**
     * Children that got events before a target was chosen; a LinkedHashSet sends each of them one
     * cancel, in the order they first got an event.
     */
    private Set<View> pendingChildren = new LinkedHashSet<>();

    public GestureFrameLayout(Context context) {
        this(context, null);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        //touchslop是一个距离，表示滑动的时候，手的移动要大于这个距离才开始移动控件
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    private void recordDownPosition(MotionEvent event) {
        downY = event.getY();
        downX = event.getX();
    }

    private boolean isVerticalMove(MotionEvent event) {
        return Math.abs(event.getY() - downY) > touchSlop;
    }

    private boolean isHorizontalMove(MotionEvent event) {
        return Math.abs(event.getX() - downX) > touchSlop;
    }

    /**
     * Only children implementing GestureChild are asked; the first in child order that claims the
     * touch wins, so earlier children take priority where they overlap.
     */
    private View findTouchTarget(MotionEvent event) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (!(child instanceof GestureChild)) continue;
            GestureChild gestureChild = (GestureChild) child;
            if (gestureChild.isTouchInside(event)) return child;
        }
        return null;
    }

    /**
     * The event is not used here; the child is chosen by its ability to swipe vertically, not by
     * where the touch is.
     */
    private View findVerticalTarget(MotionEvent event) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (!(child instanceof GestureChild)) continue;

            GestureChild gestureChild = (GestureChild) child;
            if (gestureChild.isVerticallySwipeable()) return child;
        }
        return null;
    }

    private View findHorizontalTarget(MotionEvent event) {
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            if (!(child instanceof GestureChild)) continue;

            GestureChild gestureChild = (GestureChild) child;
            if (gestureChild.isHorizontallySwipeable()) return child;
        }
        return null;
    }

    /**
     * Every child, GestureChild or not, gets the event while no target is known.
     */
    private void dispatchToChildren(MotionEvent event) {
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).dispatchTouchEvent(event);
            pendingChildren.add(getChildAt(i));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gestureTarget = null;
            recordDownPosition(event);
            gestureTarget = findTouchTarget(event);
        }
        if (gestureTarget == null) {
            // Vertical is tested first, so a diagonal move past the slop on both axes goes
            // vertical: with touchSlop 16, a down at (100, 100) and a move to (110, 120) differs
            // by 20 in y only, which picks the vertical target.
            if (isVerticalMove(event)) {
                gestureTarget = findVerticalTarget(event);
            } else if (isHorizontalMove(event)) {
                gestureTarget = findHorizontalTarget(event);
            }
        }
        if (gestureTarget != null) {
            gestureTarget.dispatchTouchEvent(event);
            // Removing the target first keeps it from getting the cancel meant for the others.
            pendingChildren.remove(gestureTarget);
            if (!pendingChildren.isEmpty()) {
                Iterator<View> it = pendingChildren.iterator();
                long eventTime = SystemClock.uptimeMillis();
                // The cancel carries coordinates (0, 0) and no meta state; only its action is
                // needed to end the other children's gesture.
                MotionEvent cancelEvent = MotionEvent.obtain(eventTime,
                        eventTime,
                        MotionEvent.ACTION_CANCEL,
                        0, 0, 0);
                while (it.hasNext()) {
                    it.next().dispatchTouchEvent(cancelEvent);
                }
                cancelEvent.recycle();
                // Clearing the set sends the cancel once per gesture, since later events reach
                // only the target.
                pendingChildren.clear();
            }
        } else {
            dispatchToChildren(event);
        }
        // Always true, so this layout receives the whole gesture even when no child handles it.
        return true;
    }

    public interface GestureChild {
        boolean isHorizontallySwipeable();

        boolean isVerticallySwipeable();

        boolean isTouchInside(MotionEvent event);
    }
}
