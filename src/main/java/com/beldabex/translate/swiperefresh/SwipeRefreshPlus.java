/*
 * Wraps one scrolling child and turns over-pulls at its ends into refresh or load-more gestures.
 * Touches go to the list until onInterceptTouchEvent sees the finger cross the touch slop in a
 * direction the list can no longer scroll. From then on, onTouchEvent turns the finger's travel
 * into overScroll. Pulling down feeds the circle indicator, which decides on release. Pulling up
 * slides the list and the footer spinner up together and, past one footer height, calls onLoadMore
 * and holds there. The loading flag, noMore and the indicator's refreshing state keep the two
 * actions apart until stopRefresh clears them.
 */
package com.beldabex.translate.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Holds one scrolling view (a list) like SwipeRefreshLayout, with refresh and load more: pulling
 * down at the top of the list shows the circle indicator and, released far enough, refreshes;
 * pulling up at the end of the list shows a spinner under it and, released far enough, loads
 * more, unless there is no more data. The owner stops both when its data arrives.
 */
public class SwipeRefreshPlus extends ViewGroup {

    /** Scroll modes: refresh and load more, load more only, refresh only. */
    private static final int MODE_BOTH = 0;
    private static final int MODE_LOAD_MORE = 1;
    private static final int MODE_REFRESH = 2;
    /**
     * Half the finger's travel counts as pull: moving 60px past the slop gives an overScroll of
     * 30.
     */
    private static final float DRAG_RATE = .5f;

    private final CircleRefreshIndicator indicator;
    private final View indicatorView;
    private final ProgressBar footer;
    /**
     * Side of the square footer spinner, 48dp in pixels; it is also the pull-up distance that
     * triggers a load and the resting offset while loading.
     */
    private final int footerHeight;
    private final int touchSlop;
    private View target;
    private OnRefreshListener listener;
    private int scrollMode = MODE_BOTH;
    private boolean noMore;
    /**
     * True from a load-more release until stopRefresh; while it is set, neither a refresh nor
     * another load can start.
     */
    private boolean loading;
    /**
     * At most one of pullingDown and pullingUp is true; both are cleared on each down, up and
     * cancel.
     */
    private boolean pullingDown;
    private boolean pullingUp;
    private float initialDownY;
    /**
     * The Y from which a pull is measured: the down point moved by the touch slop toward the pull,
     * so the pull begins at zero instead of jumping by the slop.
     */
    private float initialMotionY;
    /**
     * Pull distance of the gesture in progress after DRAG_RATE; it is reset to 0 when the finger
     * lifts.
     */
    private float overScroll;

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public SwipeRefreshPlus(Context context) {
        this(context, null);
    }

    public SwipeRefreshPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footerHeight = (int) (48 * getResources().getDisplayMetrics().density);
        indicator = new CircleRefreshIndicator(context, this);
        indicatorView = indicator.createView();
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        addView(footer);
        // The footer and indicator become children 0 and 1; a child inflated from layout is added
        // after them and becomes the target.
        addView(indicatorView);
        setChildrenDrawingOrderEnabled(true);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        // The same listener goes to the indicator, which calls onRefresh itself; this class only
        // calls onLoadMore.
        indicator.setRefreshListener(listener);
    }

    public void setRefreshColorResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        indicator.setColorSchemeColors(colors);
    }

    /**
     * Shows or hides the refresh indicator without calling the listener.
     */
    public void setRefresh(boolean refreshing) {
        indicator.setRefreshing(refreshing);
    }

    /**
     * 0: refresh and load more (the default), 1: load more only, 2: refresh only.
     */
    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public void setNoMoreData(boolean noMoreData) {
        setNoMore(noMoreData);
    }

    /**
     * Ends a refresh or a load more in progress.
     */
    public void stopRefresh() {
        // Both states are cleared here. The indicator hides itself, and a held footer slides back
        // to 0 and is hidden once the slide ends with loading false.
        if (indicator.isRefreshing()) {
            indicator.setRefreshing(false);
        }
        if (loading) {
            loading = false;
            animatePullUp(0);
        }
    }

    public void stopLoading() {
        stopRefresh();
    }

    public void finishLoading() {
        stopRefresh();
    }

    private View getTarget() {
        // Cached on first use: the first child that is neither the footer nor the indicator. It
        // stays null until such a child exists, and until then touches are ignored.
        if (target == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != footer && child != indicatorView) {
                    target = child;
                    break;
                }
            }
        }
        return target;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The indicator is drawn last, over the list.
        int indicatorIndex = indexOfChild(indicatorView);
        // Example with footer 0, indicator 1, list 2: draw slots 0, 1, 2 map to footer, list,
        // indicator. The list is shifted past the indicator's slot, and the indicator fills the
        // last slot.
        if (i == childCount - 1) {
            return indicatorIndex;
        }
        return i >= indicatorIndex ? i + 1 : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (getTarget() != null) {
            // The list fills the padded box exactly; the indicator takes its layout params' width
            // and height as exact sizes, and the footer is a square of footerHeight.
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        LayoutParams circle = indicatorView.getLayoutParams();
        indicatorView.measure(MeasureSpec.makeMeasureSpec(circle.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circle.height, MeasureSpec.EXACTLY));
        footer.measure(MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getTarget() != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        int circleWidth = indicatorView.getMeasuredWidth();
        // The top comes from the indicator's own getCurrentTop, so a relayout keeps it where the
        // indicator has put it.
        int circleTop = indicator.getCurrentTop();
        indicatorView.layout((width - circleWidth) / 2, circleTop, (width + circleWidth) / 2, circleTop + indicatorView.getMeasuredHeight());
        // The footer waits just below the bottom edge and moves up with the list.
        footer.layout((width - footerHeight) / 2, height, (width + footerHeight) / 2, height + footerHeight);
    }

    private boolean canRefresh() {
        // Refresh needs the list at its top (it can no longer scroll up) and nothing running;
        // unlike load more, it does not check for a listener here.
        return scrollMode != MODE_LOAD_MORE && !indicator.isRefreshing() && !loading
                && !getTarget().canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        // Load more needs a listener, more data, nothing running and the list at its end. A pull
        // can only start after this is true, so listener is non-null when onLoadMore is called on
        // release.
        return scrollMode != MODE_REFRESH && listener != null && !noMore && !loading && !indicator.isRefreshing()
                && !getTarget().canScrollVertically(1);
    }

    /**
     * Starts a pull once the finger has moved past the touch slop in a direction the list cannot
     * scroll any more.
     */
    private void startPullIfNeeded(float y) {
        if (pullingDown || pullingUp) {
            return;
        }
        float dy = y - initialDownY;
        // Example with touchSlop 8 and a down at y 100: a move to 130 gives dy 30, a downward pull
        // starts, and initialMotionY becomes 108. Moves within the slop start nothing, so taps and
        // small jitters stay with the list.
        if (dy > touchSlop && canRefresh()) {
            pullingDown = true;
            initialMotionY = initialDownY + touchSlop;
        } else if (dy < -touchSlop && canLoadMore()) {
            pullingUp = true;
            initialMotionY = initialDownY - touchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture forgets any earlier pull.
                initialDownY = ev.getY();
                pullingDown = pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullingDown = pullingUp = false;
                break;
            default:
                break;
        }
        // Once a pull starts this returns true, and the framework sends the rest of the gesture to
        // onTouchEvent instead of the list.
        return pullingDown || pullingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getTarget() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialDownY = ev.getY();
                pullingDown = pullingUp = false;
                // Claiming the down lets later moves reach this view when no child took the
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                startPullIfNeeded(ev.getY());
                if (pullingDown) {
                    // Continuing the example, a move to 130 gives (130 - 108) * .5 = 11. Negative
                    // values, from moving back above the start, are not passed to the indicator.
                    overScroll = (ev.getY() - initialMotionY) * DRAG_RATE;
                    if (overScroll > 0) {
                        indicator.onPull(overScroll);
                    }
                } else if (pullingUp) {
                    // Upward travel is halved and clamped to 0..2 × footerHeight; at 48dp and
                    // density 2, footerHeight is 96 and the pull stops at 192.
                    overScroll = Math.max(0, Math.min(footerHeight * 2, (initialMotionY - ev.getY()) * DRAG_RATE));
                    setPullUp(overScroll);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    indicator.onRelease(overScroll);
                } else if (pullingUp) {
                    // Released at or past one footer height, the list and footer settle at
                    // footerHeight and stay there while loading; short of it, they slide back to
                    // 0.
                    if (overScroll >= footerHeight) {
                        loading = true;
                        animatePullUp(footerHeight);
                        listener.onLoadMore();
                    } else {
                        animatePullUp(0);
                    }
                }
                pullingDown = pullingUp = false;
                // Clearing here means the next gesture starts from zero even if it ends with no
                // pull.
                overScroll = 0;
                return false;
            default:
                return true;
        }
    }

    private void setPullUp(float distance) {
        // At distance 0 the footer is hidden. The list and footer move by the same amount, so the
        // footer rises from just below the bottom edge as the list moves up.
        footer.setVisibility(distance > 0 ? VISIBLE : GONE);
        target.setTranslationY(-distance);
        footer.setTranslationY(-distance);
    }

    private void animatePullUp(float distance) {
        footer.setVisibility(VISIBLE);
        target.animate().translationY(-distance).setDuration(200).start();
        // The end action hides the footer only when no load is running, so it stays visible when
        // settling at footerHeight and hides after sliding back to 0.
        footer.animate().translationY(-distance).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (!loading) {
                    footer.setVisibility(GONE);
                }
            }
        }).start();
    }
}
