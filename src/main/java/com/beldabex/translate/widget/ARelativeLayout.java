/*
 * Lets a RelativeLayout act as a GestureFrameLayout gesture child by forwarding
 * interceptsHorizontal, interceptsVertical and hitTest to its first child when that child is
 * itself a GestureChild.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.beldabex.frame_ui.base.recyclerview.GestureFrameLayout;

public class ARelativeLayout extends RelativeLayout implements GestureFrameLayout.GestureChild {

    private GestureFrameLayout.GestureChild gestureChild;

    public ARelativeLayout(Context context) {
        this(context, null);
    }

    public ARelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the child once and caches it; until a matching child is found, every call checks
     * again.
     */
    private void findGestureChild() {
        if (gestureChild != null) {
            return;
        }
        // Only index 0 is examined; later children are ignored even if they implement
        // GestureChild.
        View child = getChildAt(0);
        if (child instanceof GestureFrameLayout.GestureChild) {
            gestureChild = (GestureFrameLayout.GestureChild) child;
        }
    }

    @Override
    public boolean interceptsHorizontal() {
        findGestureChild();
        return gestureChild.interceptsHorizontal();
    }

    @Override
    public boolean interceptsVertical() {
        findGestureChild();
        return gestureChild.interceptsVertical();
    }

    @Override
    public boolean hitTest(MotionEvent ev) {
        findGestureChild();
        return gestureChild.hitTest(ev);
    }
}
