package com.beldabex.translate.swiperefresh;

import android.view.View;

/**
 * The pull-to-refresh indicator of SwipeRefreshPlus: it makes its view, follows the pull, and
 * decides on release whether a refresh starts.
 */
public interface RefreshIndicator {

    View createView();

    /**
     * The finger let go after pulling overScroll pixels.
     */
    void onRelease(float overScroll);

    /**
     * Moves the indicator view down by offset pixels (up when negative).
     */
    void setViewOffset(int offset, boolean requiresUpdate);

    int getCurrentTop();

    int getIndicatorType();

    void onPull(float overScroll);

    void showDimmed();

    boolean isRefreshing();

    void setRefreshing(boolean refreshing);

    void reset();

    void setRefreshListener(SwipeRefreshPlus.OnRefreshListener listener);
}
