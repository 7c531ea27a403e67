/*
 * A FrameLayout that routes its touch stream through a DragHelper: a cancel or up resets the
 * helper, the helper decides interception for other events, and computeScroll keeps redrawing
 * while it settles. onTouchEvent claims every event that reaches it, so touches the children leave
 * unhandled stop here.
 */
package com.beldabex.translate.widget.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.beldabex.translate.widget.DragHelper;

public class SlideSectionView2 extends FrameLayout {

    DragHelper dragHelper;

    public SlideSectionView2(Context context) {
        this(context, null);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);

        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            dragHelper.cancel();
            // The helper is reset and the event is left to the children.
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of each gesture coming to this view once a touch lands
        // here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public SlideSectionView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideSectionView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // No child is captured, so layout, drawing and touches run without moving anything.
        dragHelper = DragHelper.create(this, ViewConfiguration.get(getContext()).getScaledTouchSlop(), new DragHelper.ViewDragCallback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }
        });
    }
}
