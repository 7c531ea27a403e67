/*
 * Single-method contract for obtaining the Android Application instance.
 */
package com.beldabex.frame_ui.base;

import android.app.Application;

public interface ApplicationProvider {
    Application getApplication();
}
