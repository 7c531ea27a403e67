/*
 * Sets up Bugly crash reporting for the application through one lazily created shared instance,
 * and forwards caught exceptions, user ids and log lines to it. init reads the current process
 * name from /proc and allows crash upload only when that name matches the package name or cannot
 * be read. It then installs a callback that adds constant extra fields to each report and calls
 * Bugly.init.
 */
package com.beldabex.frame_ui.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.util.TimeUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuglyReporter {

    /**
     * The JVM creates instance only when Holder is first initialized, which happens on the first
     * getInstance call, and class initialization makes that creation happen once across threads.
     */
    private static class  Holder {
        private static  BuglyReporter instance = new  BuglyReporter();

        private  Holder() {
        }
    }

    public static  BuglyReporter getInstance() {
        return  Holder.instance;
    }

    // Reads the process name from /proc/<pid>/cmdline
    private static String getProcessName(int pid) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new  BufferedReader(new  FileReader("/proc/" + pid + "/cmdline"));
            String readLine = bufferedReader.readLine();
            if (!TextUtils.isEmpty(readLine)) {
                // trim strips leading and trailing characters up to U+0020, which includes NUL
                // padding, so a value such as "com.example.app\0" becomes "com.example.app".
                readLine = readLine.trim();
            }
            return readLine;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch ( IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void init() {

        Context application = FrameContext.getInstance().getApplication();
        String packageName = application.getPackageName();
        String processName = getProcessName(Process.myPid());
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(application);
        // A null name counts as main; otherwise the match must be exact, so
        // "com.example.app:remote" gives false and that process does not upload.
        boolean isMainProcess = processName == null || processName.equals(packageName);
        userStrategy.setUploadProcess(isMainProcess);
        userStrategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Each crash report gets the same one-entry map, whatever the crash arguments are.
                Map<String, String> linkedHashMap = new LinkedHashMap<>();
                linkedHashMap.put("Key", "Value");
                return linkedHashMap;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // getBytes with a charset name declares a checked
                    // UnsupportedEncodingException, which the catch turns into null extra data.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });
        Bugly.init(application, FrameContext.getInstance().getApplication().getResources().getString(R.string.bugly_app_id), false, userStrategy);
    }

    public void reportException(Throwable th) {
        CrashReport.postCatchedException(th);
    }

    public void setUserId(String userId) {
        // A null or empty id sets a fixed label as the user id and returns without writing a log
        // line.
        if (TextUtils.isEmpty(userId)) {
            CrashReport.setUserId("未登录用户");
            return;
        }
        CrashReport.setUserId(userId);
        // Records the id together with the current time from TimeUtils in the Bugly log.
        setLog(String.format("当前用户【%s】，登记时间：%s", new Object[]{userId, TimeUtils.currentDateTime()}));
    }

    public void setLog(String message) {
        BuglyLog.d("Hisir-bugly-upload", message);
    }

    private  BuglyReporter() {
    }
}
