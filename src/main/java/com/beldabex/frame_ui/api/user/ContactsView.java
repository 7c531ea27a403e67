/*
 * Marker view interface that adds nothing to BaseView.
 */
package com.beldabex.frame_ui.api.user;

import com.beldabex.frame_ui.base.BaseView;

public interface ContactsView extends BaseView {
}
