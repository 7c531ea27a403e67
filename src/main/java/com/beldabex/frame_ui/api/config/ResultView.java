/*
 * Reports one outcome: onSuccess, or onError with an indication number and an optional message.
 */
package com.beldabex.frame_ui.api.config;

import com.beldabex.frame_ui.base.BaseView;

public interface ResultView extends BaseView {

    void onSuccess();

    void onError(int errorIndication, String message);
}
