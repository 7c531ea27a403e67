/*
 * Single teardown hook; BasePresenter implements it to release its subscriptions.
 */
package com.beldabex.frame_ui.base;

public interface Destroyable {
    void onDestroy();
}
