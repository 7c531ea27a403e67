/*
 * Application class that creates a ModuleInitializer in a field initializer, so FrameContext
 * learns of this application while the object is being constructed. It then runs the module setup
 * in onCreate after super.onCreate, and the teardown in onTerminate. It acts as its own
 * ApplicationProvider by returning itself.
 */
package com.beldabex.frame_ui;

import android.app.Application;

import com.beldabex.frame_ui.base.ApplicationProvider;
import com.beldabex.frame_ui.base.LoadCallback;
import com.beldabex.frame_ui.base.ModuleInitializer;

/**
 * 注册各模块的初始化
 */
public class BaseApplication extends androidx.multidex.MultiDexApplication implements ApplicationProvider{

    private LoadCallback loadCallback = new ModuleInitializer(this);

    @Override
    public void onCreate() {
        super.onCreate();
        loadCallback.onLoadStart();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        loadCallback.onLoadEnd();
    }


    @Override
    public Application getApplication() {

        return this;
    }
}
