/*
 * RecyclerView that takes part in the touch routing of GestureFrameLayout. It claims vertical
 * drags, never horizontal ones, and reports a hit only when a touch falls inside the first child
 * of an item. While its parent is under 50 px tall it rejects touches in both hitTest and
 * dispatchTouchEvent.
 */
package com.beldabex.frame_ui.base.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ChatRecyclerView extends RecyclerView implements GestureFrameLayout.GestureChild {
    public ChatRecyclerView(Context context) {
        this(context, null);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean interceptsHorizontal() {
        return false;
    }

    @Override
    public boolean interceptsVertical() {
        return true;
    }

    /**
     * Reused across calls so hit testing allocates nothing.
     */
    final Rect itemRect = new Rect();
    final Rect contentRect = new Rect();

    @Override
    public boolean hitTest(MotionEvent ev) {
        //父布局高度过小时忽略触摸
       if(((ViewGroup)getParent()).getHeight()<50){
           return false;
       }
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();

        // Checks the last child first, the one drawn on top.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            // Each item must be a ViewGroup whose first child is the content view, or the cast or
            // the rect lookup fails.
            final ViewGroup item = (ViewGroup) getChildAt(i);
            final View contentContainer = item.getChildAt(0);//contentContainer
            item.getHitRect(itemRect);
            contentContainer.getHitRect(contentRect);
            if (itemRect.contains(x, y)) {
                // contentRect is relative to the item, so the point is shifted: an item at top 200
                // touched at y 230 checks y 30.
                if (contentRect.contains(x - itemRect.left, y - itemRect.top)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //父布局高度过小时忽略触摸
        if(((ViewGroup)getParent()).getHeight()<50){
            // Returning false consumes nothing and delivers nothing to the items.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
