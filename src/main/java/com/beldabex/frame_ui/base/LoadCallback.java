/*
 * Pair of hooks marking the start and end of a load.
 */
package com.beldabex.frame_ui.base;

/**
 * <p/>
 * 功能描述：加载回调
 */
public interface LoadCallback {
    void onLoadStart();
    void onLoadEnd();
}
