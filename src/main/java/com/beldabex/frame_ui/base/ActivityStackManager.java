/*
 * Keeps a stack of the app's activities and derives foreground state from activity lifecycle
 * callbacks, which only arrive once the instance is registered with the Application. Created
 * activities are pushed, resumed ones are moved to the top and destroyed ones are removed, so
 * getCurrentActivity returns the most recently resumed screen. A count of started-but-not-stopped
 * activities drives the foreground flag and the RxBus BooleanValue posts. The first created
 * activity may be replaced by the package's launcher activity, and every FragmentActivity gets one
 * shared fragment lifecycle callback. It also holds the signed-in user object, which logout clears
 * before closing screens.
 */
package com.beldabex.frame_ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_ui.value.BooleanValue;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * 窗体的管理者
 * */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {
    // 判断应用是否切换到后台,true表示在前台
    private boolean foreground;
    // 启动状态
    private int startupState;
    // 已经启动且没有停止的窗体总数，如果这个值>0，则说明应用有窗体可见;否则所有窗体都不可见
    private int startedCount;
    /**
     * Created lazily by pushActivity; until then every other stack method does nothing.
     */
    private Stack<Activity> activityStack;
    /**
     * One instance shared by all FragmentActivities, registered recursively (true) so nested child
     * fragments are reported as well.
     */
    private PageLifecycleCallbacks fragmentCallbacks;

    /**
     * The signed-in user as the screens know it; null once signed out.
     */
    private Object loginUser;

    public Object getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(Object loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * Signs the given user out of the screens: forgets it and closes every tracked screen except
     * the main one.
     */
    public void logout(Object user) {
        // A null argument signs out whoever is signed in; a non-null one clears loginUser only if
        // equal. Screens are closed in both cases.
        if (user == null || user.equals(loginUser)) {
            loginUser = null;
        }
        finishAllActivitiesExcept("MainActivity");
    }

    public ActivityStackManager() {
        // -1 means no activity has been created yet; onActivityCreated sets it to 0 on the first
        // one, so restartToLauncher runs once per instance.
        startupState = -1;
        startedCount = 0;
        // 默认true，因为刚启动应用时，默认都是在前台
        foreground = true;
    }

    private boolean hasStartedActivities() {
        return startedCount > 0;
    }

    /**
     * 重新启动
     *
     * @param activity activity
     */
    private static void restartToLauncher(Activity activity) {
        try {
            // Any exception in this block, for example from a missing launch intent, is printed
            // and swallowed, leaving the activity open.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            String rootActivityName = launchIntent.getComponent().getClassName();
            String newCreateActivityName = activity.getComponentName().getClassName();
            // Example: if the process starts on a detail screen, the launcher is started with
            // CLEAR_TOP and the detail screen finishes; if the first screen is the launcher
            // itself, nothing happens.
            if (!TextUtils.isEmpty(rootActivityName) && !rootActivityName.equals(newCreateActivityName)) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(launchIntent);
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将指定的窗口对象入栈
     *
     * @param activity 要入栈的窗体对象
     */
    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        // 不可重复添加
        if (activityStack.search(activity) == -1) {
            activityStack.push(activity);
        }
    }

    /**
     * 从栈中移除指定的窗体对象
     *
     * @param activity 要结束的窗体对象
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            String clazzname = activity.getClass().getSimpleName();
            // Matching uses only the simple class name, so a MainActivity from any package is
            // neither finished nor removed.
            if (TextUtils.equals(clazzname, "MainActivity")) {
                // 如果是主页面，则不移除
                return;
            }
            // finish() only requests closing; removing the entry now means the later
            // onActivityDestroyed removal finds nothing.
            activity.finish();
            activityStack.remove(activity);
        }
    }

    /**
     * 结束除指定窗体以外的所有窗体
     *
     * @param clazzName 不需要关闭的窗口
     */
    public void finishAllActivitiesExcept(String clazzName) {
        if (activityStack != null && activityStack.size() > 0) {
            // Every entry is popped; the kept activity stays open and is pushed back in its
            // original order, so it remains tracked.
            Stack<Activity> kept = new Stack<>();
            while (!activityStack.empty()) {
                Activity activity = activityStack.pop();
                String activityName = activity.getClass().getSimpleName();
                if (!TextUtils.equals(clazzName, activityName)) {
                    activity.finish();
                } else {
                    // Example: stack [A, M1, M2] with M2 on top pops M2 then M1, giving kept [M1,
                    // M2]. Several instances of the kept class all survive.
                    kept.add(0, activity);
                }
            }
            activityStack.addAll(kept);
        }
    }

    /**
     * 根据ActivityList获取当前Activity（最后一个压入栈的Activity）
     */
    public Activity getCurrentActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 0) {
            // Returns null when nothing is tracked.
            activity = activityStack.peek();
        }
        return activity;
    }

    /**
     * 应用是否切到后台
     *
     * @return true表示在前台
     */
    public boolean isForeground() {
        return foreground;
    }

    /**
     * 根据对象移除该对象
     *
     * @param activity activity
     */
    public void removeActivity(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            activityStack.remove(activity);
        }
    }

    /**
     * 创建activity的弱引用（引用不会被保存）
     *
     * @param activity activity
     */
    public void holdWeakReference(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * 将栈中activity移动到栈顶
     *
     * @param activity activity
     */
    public void moveActivityToTop(Activity activity) {
        if (activityStack != null && activityStack.size() > 0) {
            // 不在栈中时返回-1，直接入栈
            if (activityStack.search(activity) == -1) {
                activityStack.push(activity);
            } else {
                // search gives a 1-based distance from the top, so 1 means the activity is already
                // on top and nothing moves.
                if (activityStack.search(activity) != 1) {
                    // activity不是栈顶，则将activity移到栈顶
                    activityStack.remove(activity);
                    activityStack.push(activity);
                }
            }
        }
    }

    /**
     * ActivityLifecycleCallbacks
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 当activity被创建时,将其加入栈中
        pushActivity(activity);
        if (startupState == -1) {
            startupState = 0;
            restartToLauncher(activity);
        }
        // The callbacks are registered per activity's fragment manager and unregistered again in
        // onActivityDestroyed.
        if (activity instanceof FragmentActivity) {
            if (fragmentCallbacks == null) {
                fragmentCallbacks = new PageLifecycleCallbacks();
            }
            ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    fragmentCallbacks, true);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof FragmentActivity) {
            if (fragmentCallbacks != null) {
                ((FragmentActivity) activity).getSupportFragmentManager()
                        .unregisterFragmentLifecycleCallbacks(fragmentCallbacks);
            }
        }
        removeActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        holdWeakReference(activity);
        // Example: returning from B to A moves A above B, so getCurrentActivity gives A while B is
        // still being destroyed.
        moveActivityToTop(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (!foreground) {
            foreground = true;
        }
        // Only the 0→1 change posts true. Switching from A to B starts B before A stops, so the
        // count goes 1→2→1 and nothing is posted.
        if (startedCount == 1) {
            RxBus.getInstance().post(new BooleanValue(true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (!hasStartedActivities()) {
            foreground = false;
        }
        // Reached together with foreground becoming false, when the last started activity stops.
        if (startedCount == 0) {
            RxBus.getInstance().post(new BooleanValue(false));
        }
    }
}
