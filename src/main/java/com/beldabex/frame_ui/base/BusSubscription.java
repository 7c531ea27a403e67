/*
 * Marker type; BasePresenter unregisters its instance from the HTTP interceptor.
 */
package com.beldabex.frame_ui.base;

public interface BusSubscription {
}
