/*
 * Runs its own long-press detection for a chat row and keeps the row's children from seeing the
 * rest of a gesture once a long press has fired. On ACTION_DOWN, dispatchTouchEvent posts
 * longPressRunnable to run after 500 ms, unless the touch lands on a clickable child whose id is
 * translate_text. When the runnable runs, it calls the stored long-click listener through the
 * Activity. Two flags tie these together: longPressHandled lets the listener run at most once and
 * stops it after movement or release has claimed the gesture, and longPressFired makes later MOVE
 * and UP events be consumed instead of reaching the children. Both flags are reset on every
 * ACTION_DOWN.
 */
package com.beldabex.translate.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.beldabex.translate.R;

import java.util.ArrayList;
import java.util.List;

public class ChatItemLinearLayout extends LinearLayout {
    //必须摁多少毫秒会触发长按事件
    private static int longPressTimeout = 500;
    /**
     * Kept here so the delayed runnable can call it; setOnLongClickListener fills it.
     */
    private View.OnLongClickListener longClickListener;
    /**
     * Called directly on ACTION_DOWN, before the long-press timer is posted.
     */
    private View.OnTouchListener touchListener;
    /**
     * Set by the timer once 500 ms pass; while true, a move past the slop and UP, CANCEL or
     * OUTSIDE events are consumed by this layout.
     */
    private boolean longPressFired = false;
    /**
     * Claims the gesture for one outcome: it is set by the timer before calling the listener, by a
     * move past the slop, or by release, so the listener runs at most once per gesture.
     */
    private boolean longPressHandled = false;
    /**
     * Used only for runOnUiThread; the constructors fill it by casting the Context, so a
     * non-Activity context throws ClassCastException.
     */
    private Activity activity;
    /**
     * Leaf views gathered by collectChildViews; created on first use and appended to on each call.
     */
    private List<View> childViews;

    public ChatItemLinearLayout(Context context) {
        super(context);
        initActivityAndTouchSlop(context);
    }

    public ChatItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initActivityAndTouchSlop(context);
    }

    public ChatItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActivityAndTouchSlop(context);
    }

    /**
     * Marks the press as fired even when a release has already handled the gesture, but calls the
     * listener only if nothing claimed the gesture first.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressFired = true;
            if (longPressHandled) {
                return;
            }

            longPressHandled = true;
            //使用activity在ui线程中回调长按事件
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(ChatItemLinearLayout.this);
                        // Drops the pressed highlight as soon as the long press is delivered,
                        // rather than waiting for release.
                        setPressed(false);
                    }
                }
            });
        }

    };

    int touchSlop;
    //获得当前手指按在屏幕上面的时候的坐标x
    int downX = 0;
    //获得当前手指按在屏幕上面的时候的坐标y
    int downY = 0;

    /**
     * Depth-first walk that adds only views that are not ViewGroups; nested groups are descended
     * into but not added themselves.
     */
    private void collectChildViews(ViewGroup viewGroup) {//带有子view的，通过进行递归
        int childCount = viewGroup.getChildCount();
        if (childViews == null) {
            childViews = new ArrayList<>();
        }
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                collectChildViews((ViewGroup) childView);
            } else if (childView instanceof View) {
                childViews.add(childView);
            }
        }
    }

    /**
     * 初始化Activity
     */
    private void initActivityAndTouchSlop(Context context) {
        //保存activity，用于在ui线程中回调长按事件
        activity = (Activity) context;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(activity);
        //touchslop是一个距离，表示滑动的时候，手的移动要大于这个距离才开始移动控件
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    /**
     * 点击的位置是否在要点击拦截的view上
     */
    private boolean isTouchOnTargetView(MotionEvent ev) {
        // Only the first collected leaf with a click listener and id translate_text is checked,
        // and the loop stops there whether or not the point hits it.
        boolean isNeedDispatchEvent = false;
        collectChildViews(this);
        if (childViews == null || childViews.isEmpty()) {
            return false;
        }
        for (int i = 0; i < childViews.size(); i++) {
            View view = childViews.get(i);
            //判断是否需要把拦截发送给子view，
            boolean hasOnClickListeners = view.hasOnClickListeners();
            Log.w("lw", "isNeedDispatchEvent: " + (view.getId() == R.id.translate_text) + ",,," + hasOnClickListeners);
            if (hasOnClickListeners && view.getId() == R.id.translate_text) {
                // Raw coordinates are used because isPointInView compares them against
                // getLocationOnScreen, not against this layout's local frame.
                if (isPointInView(view, (int) ev.getRawX(), (int) ev.getRawY())) {
                    isNeedDispatchEvent = true;
                }
                break;
            }
        }
        return isNeedDispatchEvent;
    }

    /**
     * 判断某个控件是否包含某一个点
     * @param view 控件
     * @param xScreen 点的x坐标
     * @param yScreen 点的y坐标
     */
    private boolean isPointInView(View view, int xScreen,
                                  int yScreen) {
        if(view==null)
            return false;
        // Bounds are inclusive: a view at screen (100, 200) measuring 300 by 80 spans x 100..400
        // and y 200..280, so the point (400, 280) counts as inside.
        int[] location = new int[2]; //获取控件在屏幕的坐标
        view.getLocationOnScreen(location);
        int left = location[0];//控件在屏幕上的x坐标
        int top = location[1];//控件在屏幕上的y坐标
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (yScreen >= top && yScreen <= bottom && xScreen >= left
                && xScreen <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Local coordinates, compared with later MOVE events' getX and getY to measure
                // drift.
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Each new gesture starts with both flags cleared. Without this, a long press from
                // the previous gesture would swallow this one. A quick tap's pending run goes too.
                removeCallbacks(longPressRunnable);
                longPressHandled = false;
                longPressFired = false;
                setPressed(true);
                if (touchListener != null) {
                    touchListener.onTouch(this, event);
                }
                // Touches on the clickable translate_text view get no timer, so they keep a normal
                // click and never become a long press.
                boolean neddDispathcEvent = isTouchOnTargetView(event);
                if (!neddDispathcEvent) {
                    postDelayed(longPressRunnable, longPressTimeout); //点击时间大于500毫秒，则执行runnable中的内容:回调长按事件
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The block runs only when the finger has drifted at least touchSlop on both axes;
                // a move along one axis alone leaves the timer free to fire.
                if (!(Math.abs(event.getX() - downX) < touchSlop || Math.abs(event.getY() - downY) < touchSlop)) {
                    //当手移动时，根据偏移量来判断是否是 触发了长按事件还是 滑动事件
                    if (!longPressHandled) {
                        setPressed(false);
                        // With the flag set here, a timer that fires later returns without calling
                        // the listener.
                        longPressHandled = true;
                        // If the long press already fired, further movement is swallowed so
                        // children do not scroll or react.
                        if (longPressFired) {
                            //长按已触发，拦截该事件不再分发
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP://抬起的时候先看看是否处理过longpress的点击事件,有则进行拦截,没有点击事件则放行
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setPressed(false);
                // The pending timer is not removed here; if it still runs, this flag makes it only
                // set longPressFired, and the next ACTION_DOWN removes it.
                longPressHandled = true;
                // Consuming the release after a long press keeps children from turning it into a
                // click.
                if (longPressFired) {
                    //长按已触发，拦截该事件不再分发
                    return true;
                }
                break;
            default:
                break;
        }
        //如果返回false意味着child view自己不会处理，它的父view可能会处理，依次向上走
        boolean actionBack = super.dispatchTouchEvent(event);
        // Returning true on DOWN even when no child took the event keeps the rest of the gesture
        // coming to this layout, which the long-press logic depends on.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !actionBack) {
            actionBack = true;
        }
        return actionBack;
    }


    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        // Not long-clickable, so the framework does not fire the listener a second time.
        setLongClickable(false);
        this.longClickListener = l;

    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
        this.touchListener = l;
    }
}
