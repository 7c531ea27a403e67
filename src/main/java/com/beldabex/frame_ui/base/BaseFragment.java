/*
 * Base fragment for pages that holds a presenter and lifecycle delegate and implements the view
 * callbacks for toasts, loading dialogs and error messages. Subclasses build their view in
 * onCreateView2, whose result is kept as the root view, and handle clicks in onViewClick, which
 * onClick reaches at most once per 300 ms. checkPermissionsThen stores a runnable under a request
 * code and either runs it at once or asks the system. onRequestPermissionsResult then runs it only
 * if every requested permission was granted, otherwise showing a tip and calling
 * onPermissionDenied. onResume and onPause report session start and end to AnalyseManager.
 */
package com.beldabex.frame_ui.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.util.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment<P extends Destroyable> extends Fragment implements PageView<P>, BaseView,
        View.OnClickListener {

    /* 权限请求码与回调的键值对 */
    private Map<Integer, Runnable> permissionCallbacks = new HashMap<>();
    /**
     * Starts at 0, so the first click is always accepted.
     */
    private long lastClickTime;// 上次点击的时间
    private P presenter;
    /**
     * Latest dialog from showLoadingDialog; set back to null once dismissed.
     */
    private Dialog loadingDialog;
    private LifecycleListener helper;
    private View rootView;


    /**
     * 检查权限，然后才执行回调方法
     *
     * @param permissionsRequestCode  权限码
     * @param permissions             需要的权限
     * @param allowableRunnable       权限通过后的回调方法
     */
    protected void checkPermissionsThen(int permissionsRequestCode, String[] permissions, Runnable allowableRunnable) {
        // Rejected before anything is stored or requested.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        // A later call with the same code replaces the stored runnable. The entry stays in the map
        // after it runs, even when it runs immediately.
        permissionCallbacks.put(permissionsRequestCode, allowableRunnable);
        // Runtime permissions exist from API 23; on older versions they are granted at install, so
        // the action runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> requestPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Only ungranted permissions are requested. Example: [CAMERA, RECORD_AUDIO] with
                // the camera already granted requests just RECORD_AUDIO.
                int isPermission = ContextCompat.checkSelfPermission(FrameContext.getInstance().getApplication(), permissions[i]);
                if (isPermission != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions.add(permissions[i]);
                }
            }
            if (!requestPermissions.isEmpty()) {
                // The answer arrives in onRequestPermissionsResult under the same request code.
                requestPermissions(
                        requestPermissions.toArray(new String[requestPermissions.size()]), permissionsRequestCode);
            } else {
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onServerStatus(int state, String description) {

    }

    @Override
    public void dismissLoadingDialog() {
        // Without a host activity nothing is dismissed.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If this fragment has no showing dialog, the host BaseActivity's dialog is
                    // dismissed instead, so one shown by the activity can be closed from here.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    } else {
                        if (getActivity() instanceof BaseActivity) {
                            ((BaseActivity) getActivity()).dismissLoadingDialog();
                        }
                    }
                }
            });
        }
    }



    @Override
    public void onDisconnected() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void showTip(String message) {
        try {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Showing a Toast on a thread without a Looper throws, so it is shown on the main thread.
            final Context context = getContext();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void setDialogProgress(int status) {

    }

    @Override
    public boolean isAlive() {
        // Reports alive regardless of the fragment's real state.
        return true;
    }

    @Override
    public P getBoundPresenter() {
        return presenter;
    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * 显示加载对话框
     *
     * @param state  加载类型，决定显示的文字
     * @param cancel 是否可以取消
     */
    @Override
    public void showLoadingDialog(int state, boolean cancel) {
        // States not matched below keep this empty text.
        String loadingText = "";
        switch (state) {
            case 0:
                loadingText = getResources().getString(R.string.public_submit_in);
                break;
            case 1:
                loadingText = getResources().getString(R.string.public_handling);
                break;
            case 2:
                loadingText = getResources().getString(R.string.public_login_in);
                break;
            case 4:
                loadingText = getResources().getString(R.string.public_loading);
                break;
            case 5:
                loadingText = getResources().getString(R.string.public_recharge_in);
                break;
            case 6:
                loadingText = getResources().getString(R.string.public_update_in);
                break;
        }
        // Overwrites any earlier reference, so dismissLoadingDialog only dismisses the most recent
        // dialog.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity(), loadingText);
        // With cancel true the user can dismiss the dialog, for example with the back key.
        loadingDialog.setCancelable(cancel);
    }

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks update lastClickTime. Example: clicks at 1000, 1200 and 1400 ms
        // accept the first, drop the second (200 ≤ 300) and accept the third (400 > 300).
        if ((currentTime - lastClickTime) > 300L) {
            lastClickTime = currentTime;
            onViewClick(view);
        }
    }

    /**
     * 防抖动后的点击事件
     *
     * @param v v
     */
    public abstract void onViewClick(View v);

    /**
     * Null until onCreateView has run.
     */
    public View getRootView() {
        return rootView;
    }

    protected boolean hasPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(getContext(), permission);
        // Any result other than PERMISSION_DENIED counts as granted.
        return result != PackageManager.PERMISSION_DENIED;
    }

    protected void onPermissionDenied() {

    }


    /**
     * 显示错误消息
     *
     * @param code 错误码
     * @param info 错误信息
     */
    @Override
    public void showErrorMessage(int code, String info) {
        // %2s pads the code to at least two characters: info "Timeout" with code 5 gives
        // "Timeout(错误码： 5)", while code 500 is unpadded.
        String text = String.format("%1s(错误码：%2s)", info, code);
        try {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // Same main-thread fallback as in showTip.
            final Context context = getContext();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setLifecycleDelegate(LifecycleListener helper) {
        this.helper = helper;
    }

    @Override
    public LifecycleListener getLifecycleDelegate() {
        return helper;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses supply the view through onCreateView2; it is kept so getRootView can return
        // it.
        rootView = onCreateView2(inflater, container, savedInstanceState);
        FragmentManager fragmentManager = getFragmentManager();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The simple class name is the session key, so each subclass reports its own session,
        // ended in onPause.
        AnalyseManager.getInstance().onSessionStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyseManager.getInstance().onSessionEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permissionDes = "";
        // 只有全部权限都通过才算成功
        boolean requestPermissionSuccess = grantResults.length > 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                requestPermissionSuccess = false;
                // Only microphone, camera and location have tips, and the last denied one wins.
                // Example: camera then microphone both denied gives the microphone tip.
                switch (permissions[i]) {
                    case Manifest.permission.RECORD_AUDIO:
                        permissionDes = getResources().getString(R.string.toast_check_permission_mic);
                        break;
                    case Manifest.permission.CAMERA:
                        permissionDes = getResources().getString(R.string.toast_check_permission_camera);
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        permissionDes = getResources().getString(R.string.toast_check_permission_location);
                        break;
                }
            }
        }
        if (requestPermissionSuccess) {
            // A code with no stored runnable does nothing.
            Runnable runnable = permissionCallbacks.get(requestCode);
            if (runnable != null) {
                runnable.run();
            }
        } else {
            if (!TextUtils.isEmpty(permissionDes)) {
                showTip(permissionDes);
            }
            // Called on every failure, whether or not a tip was shown.
            onPermissionDenied();
        }
    }
}
