/*
 * Replaces the default uncaught-exception handler for every thread with one shared instance. On a
 * crash it logs the throwable, queues an upload-log record, reports to Bugly, waits briefly and
 * then kills its own process.
 */
package com.beldabex.frame_ui.crash;

import android.os.Process;

import com.applog.AppLogger;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.analytics.UploadLogBean;
import com.beldabex.frame_ui.manager.SessionLocator;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static  CrashHandler instance = new  CrashHandler();

    public static  CrashHandler getInstance() {
        return instance;
    }

    private  CrashHandler() {
    }

    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        AppLogger.writeLog("崩溃信息日志: "+th);
        // The queued record carries the session's client id and the type code 4.
        AnalyseManager.getInstance().insertUploadLog(UploadLogBean.createUploadLogBean(SessionLocator.getInstance().getUserSession().getClientId(), 4));
        BuglyReporter.getInstance().reportException(th);
         // The 500 ms pause runs before the process is killed; an interrupt only prints its stack
         // trace, and the kill still happens.
         try {
            Thread.sleep(500);
        } catch ( InterruptedException e) {
            e.printStackTrace();
        }
        Process.killProcess(Process.myPid());
    }
}
