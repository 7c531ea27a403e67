/*
 * Lazily created singleton holding the app's ActivityStackManager and its ApplicationProvider.
 * setApp must run before getApplication, which reads the provider; ModuleInitializer's constructor
 * makes that call.
 */
package com.beldabex.frame_ui;

import android.app.Application;

import com.beldabex.frame_ui.base.ActivityStackManager;
import com.beldabex.frame_ui.base.ApplicationProvider;

public class FrameContext {
    public static FrameContext getInstance() {
        return FrameContextHolder.instance;
    }


    /**
     * Created once together with the singleton, so every caller gets the same stack manager.
     */
    private ActivityStackManager baseComponent = new ActivityStackManager();

    public ActivityStackManager getBaseComponent() {
        return baseComponent;
    }

    public Application getApplication(){
        return app.getApplication();
    }

    private ApplicationProvider app;

    public void setApp(ApplicationProvider app) {
        this.app = app;
    }

    private FrameContext() {

    }

    private static class FrameContextHolder{
        private static FrameContext instance = new FrameContext();
    }
}
