/*
 * Switches status-bar icons between dark and light by picking one technique per device: a Meizu
 * window flag when Build exposes hasSmartBar, MIUI handling when MIUI properties are found,
 * standard visibility flags on OPPO devices, and a transparent status bar with standard flags
 * elsewhere. Vendor flags are reached through reflection, and their failures are caught and
 * printed, so a failed vendor path leaves the window with only the translucent-status flag it
 * added.
 */
package com.beldabex.frame_ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the dimen is absent, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String propValue;
        try {
            // SystemProperties is a hidden class, so its static get(key, default) is called by
            // reflection; the receiver passed to invoke is ignored for a static method, and any
            // failure returns defaultValue.
            Class<?> android_os_SystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = android_os_SystemProperties.getMethod("get", String.class, String.class);
            propValue = (String) getMethod.invoke(android_os_SystemProperties, propName, defaultValue);
        } catch (Exception e) {
            propValue = defaultValue;
        }
        return propValue;
    }

    public static boolean hasSmartBar() {
        try {
            // getMethod throws when Build has no public hasSmartBar, so reaching the return means
            // the method exists.
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isMiuiRom() {
        // Above API 25 the properties are read through SystemProperties; older versions read
        // /system/build.prop directly. Any one of the three MIUI keys being present counts as
        // MIUI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.code", ""))
                    || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))
                    || !TextUtils.isEmpty(getSystemProperty("ro.miui.internal.storage", ""));
        }
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            Properties prop = new Properties();
            prop.load(in);
            return prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 设置魅族状态栏字体图标颜色
     */
    public static void setMeizuStatusBarDark(boolean dark,Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            // The Meizu constant is read from LayoutParams, then the private meizuFlags field is
            // toggled by that bit and written back; setAttributes makes the window apply it.
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int flags = field.getInt(lp);
            if (dark) {
                flags |= value;
            } else {
                flags &= ~value;
            }
            field.set(lp, flags);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置小米状态栏字体图标颜色
     */
    private static void setMiuiStatusBarDark(boolean dark,Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; masking with darkModeFlag changes only that
            // bit, setting it for dark and clearing it otherwise.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MIUI状态栏字体图标颜色，6.0以下使用MIUI专有标志
     */
    @SuppressLint("ObsoleteSdkInt")
    private static void setLegacyStatusBarDark(Activity activity,boolean darmode) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // From API 23 the standard light-status-bar flag is used; the MIUI extra flag is tried
        // only below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(darmode) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setSystemUiVisibility replaces all visibility flags here, unlike
                    // setStatusBarDarkFlags, which keeps the others.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            setMiuiStatusBarDark(darmode,activity);//兼容MIUI
        }
    }


    public static void setStatusBarDarkFlags(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Existing visibility bits are kept and only the one flag is toggled.
        int vis = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * 设置状态栏变不支持黑色字体状态栏颜色
     */
    @SuppressLint("ObsoleteSdkInt")
    private static void setStatusBarLightFallback(Activity activity,boolean dark) {
        // Below API 21, dark mode leaves the window untouched.
        if (dark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

    }

    /**
     * 状态栏字体图标颜色亮、暗模式
     * @param darmode true 暗模式，false 亮模式
     */
    public static void setStatusBarDarkMode(boolean darmode,Activity activity) {
        // Checks run in this order and the first match wins, so a device that passes hasSmartBar
        // never reaches the MIUI or OPPO paths. true sets the light-status-bar flag, which draws
        // dark icons.
        if (hasSmartBar()) {
            setMeizuStatusBarDark(darmode,activity);
        } else if (isMiuiRom()) {
            setLegacyStatusBarDark(activity,darmode);
        } else if ("OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            setStatusBarDarkFlags(darmode,activity);
        } else {
            setStatusBarLightFallback(activity,darmode);
        }
    }

}
