/*
 * Sets up the app's shared modules when BaseApplication starts and removes the activity tracker
 * when it ends. The constructor hands the provider to FrameContext at once, before onCreate, so
 * FrameContext.getApplication works from construction on. onLoadStart registers the lifecycle
 * callbacks, starts the bus with an AuthInterceptor, creates the chat session manager and installs
 * three sessions in SessionLocator. It then sets up notifications and finally fills MemoryCache
 * with singletons keyed by their class's simple name.
 */
package com.beldabex.frame_ui.base;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.file.FileManager;
import com.beldabex.frame_bus.message.dispatch.TranslatorMqttClient;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.chat.MessageService;
import com.beldabex.frame_ui.chat.ChatSessionManager;
import com.beldabex.frame_ui.chat.DownloadManager;
import com.beldabex.frame_ui.manager.ContactsPrefs;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.manager.UserPrefs;
import com.beldabex.frame_ui.manager.UserSession;
import com.beldabex.frame_ui.notify.NotificationHelper;
import com.beldabex.frame_ui.share.ShareHelper;

/**
 * 初始化模块
 */
public class ModuleInitializer implements LoadCallback {
    private ApplicationProvider app;
    public ModuleInitializer(ApplicationProvider app) {
        // Must run before anything calls FrameContext.getApplication, which reads this provider.
        FrameContext.getInstance().setApp(app);

        this.app = app;
    }
    private void registerModules(){
        // Clearing first means a repeated call starts from an empty cache. putIfAbsent then keeps
        // one value per simple class name.
        MemoryCache.clear();
        MemoryCache.putIfAbsent(FrameContext.class.getSimpleName(),FrameContext.getInstance());
        MemoryCache.putIfAbsent(FileManager.class.getSimpleName(),FileManager.getFileManager(app.getApplication()));
        MemoryCache.putIfAbsent(ShareHelper.class.getSimpleName(),ShareHelper.getInstance());
        MemoryCache.putIfAbsent(BuglyReporter.class.getSimpleName(), BuglyReporter.getInstance());
        MemoryCache.putIfAbsent(AnalyseManager.class.getSimpleName(),AnalyseManager.getInstance());
        MemoryCache.putIfAbsent(NotificationHelper.class.getSimpleName(),NotificationHelper.getInstance());
        // Uses getInstanceOrNull, but by this point onLoadStart has already called
        // ChatSessionManager.getInstance.
        MemoryCache.putIfAbsent(ChatSessionManager.class.getSimpleName(), ChatSessionManager.getInstanceOrNull());
        MemoryCache.putIfAbsent(MessageService.class.getSimpleName(), MessageService.getInstance());
        MemoryCache.putIfAbsent(DownloadManager.class.getSimpleName(), DownloadManager.getInstance());
        MemoryCache.putIfAbsent(TranslatorMqttClient.class.getSimpleName(), TranslatorMqttClient.getInstance());
    }


    @Override
    public void onLoadStart() {
        // Registers the same ActivityStackManager instance that onLoadEnd later unregisters.
        app.getApplication().registerActivityLifecycleCallbacks(FrameContext.getInstance().getBaseComponent());
        FrameBusManager.getInstance().init(app.getApplication(),new AuthInterceptor("Garneno",false));
        ChatSessionManager.getInstance();

        //初始化session管理实例
        SessionLocator locator = SessionLocator.getInstance();
        // The three sessions are installed in this order, before registerModules and before any
        // activity reads SessionLocator.
        locator.useSession(new UserPrefs());//用户配置
        locator.useSession(new UserSession());//用户会话
        locator.useSession(new ContactsPrefs());//联系人信息

        //初始化通知
        NotificationHelper.init(app.getApplication());

        // Runs last, after the bus, chat manager, sessions and notifications are set up.
        registerModules();



    }

    @Override
    public void onLoadEnd() {
        app.getApplication().unregisterActivityLifecycleCallbacks(FrameContext.getInstance().getBaseComponent());
    }
}
