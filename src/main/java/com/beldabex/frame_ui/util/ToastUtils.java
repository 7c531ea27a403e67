/*
 * Shows short centred toasts with the application context from FrameContext, most of them built on
 * one inflated layout holding an icon and a message. Each show method inflates and fills the view
 * first, then tries to build and show the Toast on the calling thread. If that throws, it posts
 * the same view to the main Looper and shows it there. showSimpleToast uses the platform's default
 * toast look instead, and showResIconToast and showTextIconToast only forward to the icon
 * variants.
 */
package com.beldabex.frame_ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;

public class ToastUtils {
    /**
     * Read once, when the class is first used, so FrameContext must already hold the Application
     * by then; every toast here is built with this context.
     */
    private static Context appContext = FrameContext.getInstance().getApplication();

    /**
     * 显示纯文本Toast
     */
    public static void showTextToast(String message) {
        Toast toast = null;
        View imageLayout = LayoutInflater.from(appContext).inflate(R.layout.toast_image_layout, null);
        ImageView toast_icon = imageLayout.findViewById(R.id.iv_toast_icon);
        // INVISIBLE rather than GONE keeps the space of the icon slot, so the text sits where it
        // would with an icon.
        toast_icon.setVisibility(View.INVISIBLE);
        TextView tvToastMessage = imageLayout.findViewById(R.id.tv_message);
        tvToastMessage.setText(message);

        try {
            toast = new Toast(appContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.setView(imageLayout);
            toast.show();
        } catch (Exception e) {
            // Creating a Toast fails on a thread without a Looper, so this fallback shows the
            // toast from the main thread's Looper instead.
            new Handler(Looper.getMainLooper()).post(() -> {
            Toast mainToast = new Toast(appContext);
            mainToast.setDuration(Toast.LENGTH_SHORT);
            mainToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            mainToast.setView(imageLayout);
            mainToast.show();
            });
        }
    }

    /**
     * 根据资源标识显示Toast
     */
    public static void showResToast(int msgResId, int imgResId) {
        Toast toast = null;
        View imageLayout = LayoutInflater.from(appContext).inflate(R.layout.toast_image_layout, null);
        ImageView toast_icon = imageLayout.findViewById(R.id.iv_toast_icon);
        toast_icon.setBackgroundResource(imgResId);
        TextView tvToastMessage = imageLayout.findViewById(R.id.tv_message);
        // The int overload of setText looks the message up as a string resource.
        tvToastMessage.setText(msgResId);

        try {
            toast = new Toast(appContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(imageLayout);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } catch (Exception e) {
            // The fallback reuses the view filled above, so the icon and message are not looked up
            // again on the main thread.
            showOnMainThread(imageLayout);
        }
    }

    /**
     * 根据文字提示和图标显示Toast
     */
    public static void showIconTextToast(String msg, int imgResId) {
        Toast toast = null;
        View imageLayout = LayoutInflater.from(appContext).inflate(R.layout.toast_image_layout, null);
        ImageView toast_icon = imageLayout.findViewById(R.id.iv_toast_icon);
        toast_icon.setBackgroundResource(imgResId);
        TextView tvToastMessage = imageLayout.findViewById(R.id.tv_message);
        tvToastMessage.setText(msg);

        try {
            toast = new Toast(appContext);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(imageLayout);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
        } catch (Exception e) {
            showOnMainThread(imageLayout);
        }
    }

    public static void showSimpleToast(String msg) {
        try {
            // makeText builds the platform's standard toast, so this one has no icon and no
            // centring; the fallback repeats the same call on the main Looper.
            Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(appContext, msg, Toast.LENGTH_SHORT);
            toast.show();
            });
        }
    }

    public static void showResIconToast(int msgId, int imgResId) {
        showResToast(msgId, imgResId);
    }

    public static void showTextIconToast(String msg, int imgResId) {
        showIconTextToast(msg, imgResId);
    }

    /**
     * Shows the centred toast on the main thread, for callers on a thread without a Looper.
     */
    private static void showOnMainThread(View imageLayout) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast mainToast = new Toast(appContext);
            mainToast.setDuration(Toast.LENGTH_SHORT);
            mainToast.setView(imageLayout);
            mainToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            mainToast.show();
        });
    }
}
