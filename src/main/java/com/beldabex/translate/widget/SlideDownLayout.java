/*
 * Implements a frame layout that parks its first child above its own top, so only the bottom
 * remainSize pixels of that child show, and lets the user drag it down through a DragHelper.
 * Touches reach the helper from onInterceptTouchEvent and onTouchEvent. The callback clamps the
 * child between its parked position and fully shown, and on release settles it back to the parked
 * top, with computeScroll driving the bounce animation frame by frame. remainSize comes from a
 * dimension resource or zero via setRemainEnabled, or from setRemainSizeInPixel, and applies at
 * the next layout.
 */
package com.beldabex.translate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;

import com.beldabex.frame_ui.base.recyclerview.GestureFrameLayout;

/**
 * 可以下拉显示
 */
public class SlideDownLayout extends FrameLayout
        implements GestureFrameLayout.GestureChild {

    //为View的dragHelper 其实就是一个监听手指滑动的东西,用于滑动View,然后进行各种拦截,控制处理因子
    private DragHelper dragHelper;
    /**
     * Parked top of the content child, computed in onLayout and used as the settle target on
     * release.
     */
    private int contentTop;
    private View contentView;
    /**
     * True only while onLayout runs; requestLayout checks it.
     */
    private boolean laying;
    /**
     * Replaced in the constructor by setRemainEnabled(true), so 80 is not the value used at
     * layout.
     */
    private int remainSize = 80;
    private boolean remainEnabled = true;

    public SlideDownLayout(Context context) {
        this(context, null);
    }

    public SlideDownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideDownLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDragHelper();
    }

    private void setupDragHelper() {
        //创建一个滑动辅助因子
        dragHelper = DragHelper.create(this, ViewConfiguration.get(getContext()).getScaledTouchSlop(), new DragCallback(), new BounceInterpolator());

        setRemainEnabled(true);

    }

    @Override
    public boolean hitTest(MotionEvent event) {
        // Reports a hit when the touch lies over any child, as found by the drag helper.
        return dragHelper.findTopChildUnder((int) event.getX(), (int) event.getY()) != null;
    }

    @Override
    public boolean interceptsVertical() {
        return false;
    }

    @Override
    public boolean interceptsHorizontal() {
        return false;
    }

    @Override
    public void computeScroll() {
        // Invalidates while the helper is still settling; each redraw calls computeScroll again
        // and advances the animation.
        if (dragHelper.continueSettling(true))
            invalidate();
    }

    public void setRemainEnabled(boolean remainEnabled) {
        this.remainEnabled = remainEnabled;

        if (remainEnabled) {
            // Rounded up so a fractional dimension never shows fewer pixels.
            remainSize = (int) Math.ceil(getResources().getDimension(2131165495));
        } else {
            remainSize = 0;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is managed, and onLayout dereferences it, so the layout needs at
        // least one child.
        contentView = getChildAt(0);
    }

    //拦截触碰事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        //判断这个事件并且判断DragHelper能否拦截
        final int action = MotionEventCompat.getActionMasked(event);
        // At gesture end the helper's state is dropped and the event is left to the child.
        if (action == MotionEvent.ACTION_CANCEL ||
                action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }

        //而dragHelper 则是根据Callback中设置的函数,把CONTENT_VIEW所拦截的事件传递到对应的函数中控制onLayout的变化
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    //触摸事件的处理,转交给DragHelper去处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //根据 DragHelper 中的处理函数,去进行对应的处理(其中触摸区域的元素由DragCallback决定)
        dragHelper.processTouchEvent(event);

        //返回真(表示对事件导致的改变感兴趣)
        return true;
    }

    @Override
    public void requestLayout() {
        // Drops requests made during onLayout so the layout pass does not schedule another one.
        if (laying)
            return;

        super.requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        laying = true;

        super.onLayout(changed, l, t, r, b);

        // Example: remainSize 40 and a child 300 px tall give contentTop -260, so the child spans
        // -260..40.
        contentTop = remainSize - contentView.getMeasuredHeight();
        // The child is stretched to this layout's width whatever its measured width.
        contentView.layout(0, contentTop, getWidth(), remainSize);

        laying = false;
    }

    public void setRemainSizeInPixel(int remainSize) {
        // No relayout is requested here; the new size applies at the next layout pass.
        this.remainSize = remainSize;
    }

    //自定义一个 DragHelper 的滑动处理函数
    private class DragCallback extends DragHelper.ViewDragCallback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured, while clamping and layout use contentView.
            return true;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Settles back to the parked top whatever the release velocity, keeping the current
            // horizontal position.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), contentTop);
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getHeight();
        }

        /**
         * Example: remainSize 40, child height 300 gives the range -260..0; a drag to -300 clamps
         * to -260 and one to 50 clamps to 0.
         */
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            // Top is clamped between the resting position (remainSize minus child height) and 0,
            // the layout's own top in the child's coordinates.
            return Math.min(Math.max(top, remainSize - contentView.getHeight()), 0);
        }
    }
}
