package com.beldabex.frame_ui.manager;

/**
 * A session kind kept by SessionLocator: the user session, the user's settings or the contacts
 * state.
 */
public interface UserPrefsApi {
}
