/*
 * Sets up the application process: it wraps the base context in the saved locale, registers
 * routes, installs itself as the default handler for uncaught exceptions and creates and destroys
 * one WebView at start. Under memory pressure it frees memory held by ImageFactory. installApk
 * opens the system installer for a downloaded package, and uncaughtException logs and reports a
 * crash, relaunches SplashActivity and ends the process.
 */
package com.beldabex.translate;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.applog.AppLogger;
import com.cjt2325.cameralibrary.image.ImageFactory;
import com.beldabex.frame_ui.BaseApplication;
import com.beldabex.frame_ui.crash.BuglyReporter;
import com.beldabex.frame_ui.util.LocaleManager;

import java.io.File;

public class PerApplication extends BaseApplication implements Thread.UncaughtExceptionHandler{

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping here means resources read through this context use the locale LocaleManager
        // applies.
        super.attachBaseContext(LocaleManager.wrapContext(base));
    }

    /**
     * Below Android N the given URI goes to the installer as it is. From N a file URI can't be
     * passed to another app, so the path is turned into a FileProvider content URI with read
     * permission granted. FLAG_ACTIVITY_NEW_TASK is needed because these activities start from the
     * application context rather than an activity.
     */
    public void installApk(Uri  apkUri) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(installIntent);
        }else {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                boolean canInstall = getPackageManager().canRequestPackageInstalls();
                // Without the install-unknown-apps permission the method opens that settings
                // screen and returns without installing, so installApk has to be called again once
                // it is granted.
                if(!canInstall){
                    Toast.makeText(this, "请前往设置开启安装权限", Toast.LENGTH_SHORT).show();
                    Intent settingsIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(settingsIntent);
                    return;
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file =  new File(apkUri.getPath());
            // The authority must match this app's declared FileProvider, and apkUri.getPath() is
            // taken as a plain file path.
            Uri uri = FileProvider.getUriForFile(this, "com.beldabex.translate.fileprovider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleManager.wrapContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RouteManager.getInstance().registerRoutes();
        // 设置异常拦截类
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 提前初始化WebView
        WebView webView = new WebView(this);
        webView.destroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ImageFactory.get().clearMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // On UI_HIDDEN the memory cache is cleared, and trimMemory then still runs for every
        // level, this one included.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // 界面隐藏时清理内存
            ImageFactory.get().clearMemory(this);
        }
        // 清理内存
        ImageFactory.get().trimMemory(this,level);
    }

    @Override
    public void uncaughtException(Thread t, Throwable err) {
        // The type is matched by simple class name, so any exception whose name contains
        // CompositeException takes this branch. There the cause's cause becomes err when it has
        // stack frames, so the log and the report both carry it; if that nested cause is missing
        // or has no frames, err stays as it is and no extra stack is logged. Other exceptions log
        // their own trace.
        boolean isCompositeException = err.getClass().getSimpleName().contains("CompositeException");
        String extraStack = "";
        if (isCompositeException) {
            if (null != err.getCause() && null != err.getCause().getCause() && null != err.getCause().getCause().getStackTrace() && err.getCause().getCause().getStackTrace().length > 0) {
                StackTraceElement[] stackTraceElements = err.getCause().getCause().getStackTrace();
                err = err.getCause().getCause();
                if (null != stackTraceElements && stackTraceElements.length > 0) {
                    StringBuilder exceptionStack = new StringBuilder();
                    for (int i = 0; i < stackTraceElements.length; i++) {
                        StackTraceElement element = stackTraceElements[i];
                        // Each frame adds a line of file name, method and line number, such as
                        // "\nMainActivity.java.onCreate(42)".
                        exceptionStack.append(String.format("\n%s.%s(%s)", element.getFileName(), element.getMethodName(), element.getLineNumber()));
                    }
                    extraStack = exceptionStack.toString();
                }
            }
        } else {
            StackTraceElement[] stackTraceElements = err.getStackTrace();
            if (null != stackTraceElements && stackTraceElements.length > 0) {
                StringBuilder exceptionStack = new StringBuilder();
                for (int i = 0; i < stackTraceElements.length; i++) {
                    StackTraceElement element = stackTraceElements[i];
                    exceptionStack.append(String.format("\n%s.%s(%s)", element.getFileName(), element.getMethodName(), element.getLineNumber()));
                }
                extraStack = exceptionStack.toString();
            }
        }
        AppLogger.logCrash("崩溃信息日志：" + err + extraStack);
        BuglyReporter.getInstance().reportException(err);

        // 重新打开启动页
        Intent i = new Intent(this, SplashActivity.class);
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TOP
        // removes activities above an existing splash; killing the process right after means the
        // splash comes up in a new process.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // 结束当前进程
        Process.killProcess(Process.myPid());
    }
}
