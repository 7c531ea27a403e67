/*
 * Hosts a slideView panel that is dragged downward inside an already opened section and settles at
 * 0, 800 or 1510, or returns to 0 with a reset when pulled above its top. Touch handling runs only
 * while the static SlideSectionView.dragState is nonzero. Events go to a DragHelper built in
 * initViews, whose SlideDragCallback picks a target while the drag moves and settles there on
 * release. On release the callback also writes dragState and its own mode, so the thresholds for
 * the next drag depend on where the previous one ended. Offsets, resets and every handled touch
 * are reported to the two optional listeners.
 */
package com.beldabex.translate.widget.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.MotionEventCompat;

import com.beldabex.frame_ui.base.recyclerview.GestureFrameLayout;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.DragHelper;

/**
 * 可上下拖动的文件预览层 <p>
 */
public class SlideDragView extends LinearLayout implements GestureFrameLayout.GestureChild {

    DragHelper dragHelper;
    LinearLayout slideView;
    /**
     * Marks a drag of slideView in progress. onInterceptTouchEvent clears it at the start of each
     * intercepted event, onInterceptTouchEvent sets it when the helper takes the gesture, and
     * onTouchEvent sets it on an ACTION_DOWN landing on slideView.
     */
    private boolean dragging = false;

    SlideDragCallback dragCallback;

    private DragListener dragListener;
    private KeyboardDragListener keyboardListener;

    public SlideDragView(Context context) {
        this(context, null);
    }

    public SlideDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.comp_slide_drag, this);
        slideView = contentView.findViewById(R.id.comp_slide_slideView);

        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        dragCallback = new SlideDragCallback();
        // Built last, after slideView and the callback exist; hitTest, computeScroll and both
        // touch overrides use this helper without null checks, and every constructor reaches
        // initViews.
        dragHelper = DragHelper.create(this, ViewConfiguration.get(getContext()).getScaledTouchSlop(), dragCallback);
    }

    public SlideDragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public boolean interceptsHorizontal() {
        return false;
    }

    @Override
    public boolean interceptsVertical() {
        return false;
    }

    @Override
    public boolean hitTest(MotionEvent event) {
        return dragHelper.findChildAt((int) event.getX(), (int) event.getY()) != null;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while continueSettling reports unfinished settling, which is how a
        // smoothSlideTo started on release moves each frame.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    public void slideTo(int finalTop) {
        // stayPosition is stored first because onViewReleased reads it to choose the settle target
        // and the new dragState; for example slideTo(800) leads to mode 1, dragState 2 and a
        // settle at 800 once release handling runs for the captured view.
        dragCallback.stayPosition = finalTop;
        dragHelper.captureChildView(slideView, 0);
        // Ends the programmatic capture with a synthetic ACTION_CANCEL at (0,0) stamped with the
        // current time, instead of waiting for a real finger.
        dragHelper.processTouchEvent(MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    public void setDraggable(boolean draggable) {
        // Read by tryCaptureView, so false refuses new captures of slideView;
        // onViewPositionChanged may overwrite it while dragState is 1.
        dragCallback.draggable = draggable;
    }

    public View getSlideView() {
        return slideView;
    }

    public int getStay() {
        // The last target chosen by the callback: 0, 800 or 1510 after a normal release, or -150
        // after an upward pull.
        return dragCallback != null ? dragCallback.stayPosition : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //父层确保整体抽屉打开的情况下，才拦截触摸事件
        if (SlideSectionView.dragState == 0) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(event);

        // Cleared on every intercepted event, so the previous gesture's flag does not carry into
        // this one.
        dragging = false;
        if ((action == MotionEvent.ACTION_CANCEL) || (action == MotionEvent.ACTION_UP)) {
            // At gesture end the helper's tracking is reset and the event is left to the children.
            dragHelper.cancel();
            return false;
        }
        if (dragHelper.shouldInterceptTouchEvent(event)) {
            dragging = true;
            return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (SlideSectionView.dragState == 0) {
            Log.d("TOUCH", "2 层 小尾巴状态");
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(event);
        // Raw screen coordinates are needed because isPointInView compares against slideView's
        // on-screen position; a press elsewhere leaves dragging unchanged.
        if (action == MotionEvent.ACTION_DOWN && SlideSectionView.isPointInView(slideView, event.getRawX(), event.getRawY())) {
            dragging = true;
        }

        if (dragging) {
            Log.d("TOUCH", "2 层 mDragHelper 处理此次事件");
            dragHelper.processTouchEvent(event);
            if (keyboardListener != null) {
                // Fires for every event the helper processes, not only for moves.
                keyboardListener.onDrag();
            }
            return true;
        }
        Log.d("TOUCH", "2 层 不处理此次事件");
        return false;
    }

    public void setOnDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnKeyboardDragViewListener(KeyboardDragListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * 拖拽监听
     */
    public interface DragListener {
        void onDragStateChanged(boolean changed);

        void onDragReset();

        void onDragOffset(int offset);
    }

    public interface KeyboardDragListener {
        void onDrag();
    }

    private class SlideDragCallback extends DragHelper.ViewDragCallback {

        /**
         * Snap target from the latest clampViewPosition or slideTo call; -150 marks an upward pull
         * that release treats as a reset.
         */
        int stayPosition = 0;
        /**
         * Becomes 0, 1 or 2 after a release at 0, 800 or 1510, and selects which threshold table
         * below applies to the next drag.
         */
        public int mode = 0;
        public boolean draggable = true;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return draggable;
        }

        @Override
        public int clampViewPosition(View child, int top, int dy) {
            Log.i("SLIDE", "clampViewPositionVertical: " + top + "," + dy + " , " + mode + "," + draggable);

            // Upward pulls are capped at -150 and always mark a reset: top -40 returns -40, top
            // -200 returns -150, both with stay -150.
            if (top < 0) {
                stayPosition = -150;
                return Math.max(top, -150);
            }

            if (mode == 0) {
                // From rest, the drag has to pass 300 to stop at 800, and reach 1100 to stop at
                // 1510.
                if (top > 300 && top < 1100) {
                    stayPosition = 800;
                } else if (top >= 1100) {
                    stayPosition = 1510;
                } else {
                    stayPosition = 0;
                }
            } else if (mode == 1) {
                if (top < 300) {
                    stayPosition = 0;
                } else if (top > 1100) {
                    stayPosition = 1510;
                } else {
                    stayPosition = 800;
                }
            } else {
                // From the lowest rest, 300 already counts as 800 and 1100 as 1510, whereas in
                // mode 0 a top of 300 still gives 0.
                if (top < 300) {
                    stayPosition = 0;
                } else if (top < 1100) {
                    stayPosition = 800;
                } else {
                    stayPosition = 1510;
                }
            }

            // Downward positions are not limited; snapping happens only on release.
            return top;
        }

        @Override
        public int getViewDragRange(View child) {
            return getHeight();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (dragListener != null) {
                if (SlideSectionView.dragState == 1) {
                    // draggable follows top >= 0 during any move or settle, so while the panel is
                    // above 0 new captures are refused.
                    draggable = top >= 0;
                }
                dragListener.onDragOffset(top);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Log.i("SLIDE", "onViewReleased: " + yvel + " , " + stayPosition + "," + draggable);
            if (stayPosition == 800) {
                //更新drag state
                mode = 1;
                SlideSectionView.dragState = 2;
            } else if (stayPosition == 1510) {
                mode = 2;
                SlideSectionView.dragState = 3;
            } else if (stayPosition == 0) {
                mode = 0;
                SlideSectionView.dragState = 1;
            } else {
                // Any other target is the -150 reset marker; dragState 0 makes this view ignore
                // touches, and mode keeps its old value.
                SlideSectionView.dragState = 0;
            }

            //停靠到目标位置，否则收起
            if (SlideSectionView.dragState != 0) {
                dragHelper.smoothSlideTo(releasedChild.getLeft(), Math.max(stayPosition, 0));
                invalidate();
                // The listener hears true on every non-reset release, even when the target did not
                // change.
                if (dragListener != null) {
                    dragListener.onDragStateChanged(true);
                }
            } else {
                dragHelper.smoothSlideTo(releasedChild.getLeft(), 0);
                invalidate();
                if (dragListener != null) {
                    dragListener.onDragReset();
                }
            }
        }
    }
}
