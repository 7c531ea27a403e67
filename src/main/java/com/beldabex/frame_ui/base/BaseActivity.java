/*
 * Base activity that subclasses fill in through getLayoutId, createPresenter and the init hooks.
 * onCreate calls these in a fixed order after it sets the layout, presenter, status bar style and
 * enter animation. The class also implements BaseView's feedback calls with toasts and two kinds
 * of dialog, and routes runtime permission requests through a map from task ids to actions that
 * onRequestPermissionsResult looks up later. It forwards only clicks more than 300 ms apart to
 * onNoMistakeClick and reports pause and resume to AnalyseManager.
 */
package com.beldabex.frame_ui.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.base.widget.CircleProgress;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.DialogUtils;
import com.beldabex.frame_ui.util.LocaleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能模块：Activity基类 <br>
 * 功能介绍：继承此类 复制主要业务逻辑，不要在onCreate()初始化逻辑
 * 请放在initData2()
 */
public abstract class BaseActivity<P extends Destroyable> extends AppCompatActivity implements BaseView, View.OnClickListener {
    /**
     * Set once in onCreate from createPresenter. It stays null unless a subclass overrides
     * createPresenter, so getPresenter returns null before onCreate and in activities without a
     * presenter.
     */
    private P presenter;

    public P getPresenter() {
        return presenter;
    }

    /**
     * 检测权限是否允许
     *
     * @param permission 需要检查的权限
     * @return 是否允许
     */
    protected boolean checkPermission(String permission) {
        // Any result other than PERMISSION_DENIED counts as allowed. The check runs against the
        // application context, not this activity.
        return androidx.core.content.ContextCompat.checkSelfPermission(this.getApplicationContext(), permission)
                != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Maps the task id passed to requestPermissionsThen, which is also the permission request
     * code, to the action to run once every permission is granted. A later request with the same
     * id replaces the earlier action.
     */
    private Map<Integer, Runnable> runnableMap = new HashMap<>();

    /**
     * 权限控制
     * 功能描述 权限全部允许后才执行后面的操作
     */
    protected void requestPermissionsThen(int taskId, String[] permissions, Runnable allowableRunnable) {
        // The action is stored before any check, so onRequestPermissionsResult can find it by
        // request code. A null permissions array fails at the length read below.
        if (allowableRunnable == null)
            throw new IllegalArgumentException("allowableRunnable == null");
        runnableMap.put(taskId, allowableRunnable);
        // Below API 23 there is no runtime request, so the action runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            List<String> permissionCollection = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // Only permissions not yet granted are requested. For example, with CAMERA granted
                // and RECORD_AUDIO not, only RECORD_AUDIO is asked for.
                if (androidx.core.content.ContextCompat.checkSelfPermission(FrameContext.getInstance().getApplication(), permissions[i]) !=
                        PackageManager.PERMISSION_GRANTED)
                    permissionCollection.add(permissions[i]);
            }
            // If nothing is missing, including when the array is empty, the action runs
            // synchronously with no system dialog. Otherwise the answer arrives later in
            // onRequestPermissionsResult under taskId.
            if (!permissionCollection.isEmpty()) {
                requestPermissions(permissionCollection.toArray(new String[permissionCollection.size()]), taskId);
            } else {
                allowableRunnable.run();
            }
        } else {
            allowableRunnable.run();
        }
    }

    /**
     * Runs the stored action only if allGranted is still true after the loop. Each granted entry
     * sets the flag, and the first denied entry clears it and stops the loop, so any denial wins.
     * For example, GRANTED followed by a denied CAMERA shows the camera tip and calls
     * onPermissionDenied. An empty result array leaves the flag false, so onPermissionDenied runs
     * with no tip.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allGranted = false;
        String text = "";
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//这个是authorized
                allGranted = true;
            } else {
                // Only camera, microphone and the two location permissions map to a tip. Any other
                // denied permission leaves text empty, so no toast is shown for it.
                int type = -1;
                switch (permissions[i]) {
                    case Manifest.permission.CAMERA:
                        type = 0;
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        type = 1;
                        break;
                    case Manifest.permission.ACCESS_FINE_LOCATION:
                        type = 2;
                        break;
                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                        type = 3;
                        break;
                }
                //用户拒绝过这个权限了，应该提示用户，为什么需要这个权限。
                switch (type) {
                    case 0:
                        text = getResources().getString(R.string.toast_check_permission_camera);
                        break;
                    case 1:
                        text = getResources().getString(R.string.toast_check_permission_mic);
                        break;
                    case 2:
                    case 3:
                        text = getResources().getString(R.string.toast_check_permission_location);
                        break;
                }
                allGranted = false;
                // Stops at the first denial, so only that permission's tip is shown even when
                // several were refused.
                break;
            }
        }

        if (allGranted) {
            // The action stays in the map after it runs, so the same id can be reused.
            Runnable runnable = runnableMap.get(requestCode);
            if (runnable != null)
                runnable.run();
        } else {//权限不足，提升权限获取
            if (!TextUtils.isEmpty(text))
                showTip(text);
            onPermissionDenied();
        }

    }

    /**
     * Hook for subclasses, called after any tip once a request ends without full permission; empty
     * here.
     */
    protected void onPermissionDenied() {
    }

    /**
     * Stores the argument of setFullScreen unchanged and is read only in this class's onCreate.
     * Setting it after onCreate has run has no effect on the status bar.
     */
    private boolean showStatusBar = true;

    public void setFullScreen(boolean fullScreen) {
        this.showStatusBar = fullScreen;
    }

    public void showToast(final String msg) {
        // Posted to the UI thread so it can be called from any thread. It inflates a custom
        // layout, puts msg in tv_content_toast, and shows it centred with a 20 pixel vertical
        // offset.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.toast_txt_bg33, null);
                ((TextView) v.findViewById(R.id.tv_content_toast)).setText(msg);
                Toast t = new Toast(getBaseContext());
                t.setGravity(Gravity.CENTER, 0, 20);
                t.setDuration(Toast.LENGTH_SHORT);
                t.setView(v);
                t.show();
            }
        });
    }

    @Override
    public void showTip(String message) {
        // Shows the toast directly first. If that throws, as it does on a thread without a Looper,
        // the same toast is posted to the UI thread instead.
        try {
            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Copies the base context's whole configuration into the override but keeps the override's
        // own uiMode, so only the night-mode and UI-type bits of the override survive. A null
        // override is passed on unchanged.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleManager.wrapContext.
        super.attachBaseContext(LocaleManager.wrapContext(newBase));
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    /**
     * Set by showLoadingDialog and cleared by dismissLoadingDialog. Each show call replaces the
     * reference.
     */
    private Dialog loadingDialog;

    @Override
    public void showLoadingDialog(int state, boolean isCancelable) {
        // States 0, 1, 2, 4, 5 and 6 each pick their own string resource. State 3 and any other
        // value fall to an empty label. Each call builds a new dialog through DialogUtils.
        String txt;
        switch (state) {
            case 0:
                txt = getResources().getString(R.string.public_submit_in);
                break;
            case 1:
                txt = getResources().getString(R.string.public_handling);
                break;
            case 2:
                txt = getResources().getString(R.string.public_login_in);
                break;
            case 4:
                txt = getResources().getString(R.string.public_loading);
                break;
            case 5:
                txt = getResources().getString(R.string.public_recharge_in);
                break;
            case 6:
                txt = getResources().getString(R.string.public_update_in);
                break;
            default:
                txt = "";
                break;
        }
        loadingDialog = DialogUtils.showLoadingDialog(this, txt);
        loadingDialog.setCancelable(isCancelable);
    }
    /**
     * All three are filled by showProgressDialog. setDialogProgress reads the two views.
     */
    private Dialog progressDialog;
    private TextView progressText;
    private CircleProgress progressBar;
    @Override
    public void showProgressDialog() {
        // Builds a progress dialog that cannot be cancelled and keeps its circle bar and text
        // views. setDialogProgress does nothing until this has run, because progressBar is still
        // null.
        progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.setCancelable(false);
        progressBar = progressDialog.findViewById(R.id.dialog_circle_progressbar);
        progressText = progressDialog.findViewById(R.id.dialog_circle_progressbar_txt);
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * 动画类型 ->  App启动
     */
    protected static final int TRANSITION_TYPE_APP_STARTING = -1;
    /**
     * 动画类型 ->  默认动画
     */
    protected static final int TRANSITION_TYPE_DEFAULT = 0;
    /**
     * 动画类型 ->  平移(做有层级关系的Activity)
     */
    protected static final int TRANSITION_TYPE_PUSH = 1;
    /**
     * 动画类型 ->  导航类(左右快速跳转)
     */
    protected static final int TRANSITION_TYPE_FADE = 2;

    /**
     * 子Activity决定显示什么样的动画
     */
    public int getTransitionType() {
        // onCreate and finish both read this value, so a subclass's choice sets both the enter and
        // the exit animation.
        return TRANSITION_TYPE_DEFAULT;
    }
    /**
     * A value of 0 or less makes onCreate skip setContentView.
     */
    public abstract int getLayoutId();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getLayoutId() > 0) {
            setContentView(this.getLayoutId());
        }
        getSupportFragmentManager();


        /*获取Presenter*/
        this.presenter = this.createPresenter();

        //获取导航栏编辑权
        View decorView = this.getWindow().getDecorView();

        // The light status bar flag needs API 23 and is applied only while showStatusBar is true.
        // setSystemUiVisibility replaces all other visibility flags on the decor view.
        if (Build.VERSION.SDK_INT >= 23) { //兼容Android 6.0之前的版本
            if (showStatusBar) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Default slides in from the right, push uses the push-in animation, app starting turns
        // animation off, and fade fades in. Any other value keeps the system default.
        if (getTransitionType() == TRANSITION_TYPE_DEFAULT) {
            overridePendingTransition(R.anim.activity_slide_right_in, R.anim.base_activity_hold_out);
        } else if (getTransitionType() == TRANSITION_TYPE_PUSH) {
            overridePendingTransition(R.anim.activity_push_in, R.anim.base_activity_hold_out);
        } else if (getTransitionType() == TRANSITION_TYPE_APP_STARTING) {
            overridePendingTransition(0, 0);
        } else if (getTransitionType() == TRANSITION_TYPE_FADE) {
            overridePendingTransition(R.anim.activity_fade_in, R.anim.base_activity_hold_out);
        }

        // These hooks run after the layout and presenter are in place, in this order: listeners,
        // then views, then data. That lets initData2 rely on views set up in initView.
        initListeners();
        initView();
        initData2();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * 创建Presenter
     */
    public P createPresenter() {
        return null;
    }

    /**
     * 初始化监听器
     */
    public void initListeners() {

    }

    /**
     * 初始化数据
     */
    public abstract void initData2();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 无误操作
     */

    public abstract void onNoMistakeClick(View v);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For Back and Home, moveTaskToBack(false) is tried, which moves the task only when this
        // activity is its root. The event still reaches the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish, so it applies to this closing transition.
        // Each type pairs with its enter animation from onCreate, and unknown types close with no
        // animation.
        super.finish();
        if (getTransitionType() == TRANSITION_TYPE_DEFAULT) {
            overridePendingTransition(R.anim.base_activity_hold_in, R.anim.activity_slide_right_out);
        } else if (getTransitionType() == TRANSITION_TYPE_PUSH) {
            overridePendingTransition(R.anim.base_activity_hold_in, R.anim.activity_push_out);
        } else if (getTransitionType() == TRANSITION_TYPE_APP_STARTING) {
            overridePendingTransition(0, 0);
        } else if (getTransitionType() == TRANSITION_TYPE_FADE) {
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onAppStart in onResume, so AnalyseManager sees each visible period of this
        // activity.
        AnalyseManager.getInstance().onAppStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyseManager.getInstance().onAppStart(this);
        // Sums this package's requestedPermissionsFlags into one number and saves it in the auth
        // session only when it differs from the stored value; for example, flags 3, 1 and 0 give
        // 4. Any exception in the lookup is printed and swallowed, so resuming never fails on it.
        try {
            int permission = SessionLocator.getInstance().getAuthSession().getRecordPermission();
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            int[] permissionFlags = pi.requestedPermissionsFlags;// 当前程序所需要的全部权限
            int curPermission = 0;
            for (int i = 0; i < permissionFlags.length; i++) {
                curPermission += permissionFlags[i];
            }
            if (permission != curPermission) {
                SessionLocator.getInstance().getAuthSession().setRecordPermission(curPermission);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMessage(final int errorCode, final String errorMsg) {
        // %1s and %2s are width specifiers, not argument indices, so the arguments fill in order.
        // For example, "Timeout" and 500 give Timeout followed by the bracketed error-code label
        // with 500.
        String msg = String.format("%1s(错误码：%2s)", errorMsg, errorCode);

        try {
            // Uses the same fallback as showTip: a direct toast, then a retry on the UI thread if
            // that throws.
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismissal is posted to the UI thread, so it may run after this method returns. The field
        // is cleared only if the dialog was showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean canDissmiss = loadingDialog != null && loadingDialog.isShowing();
                if (canDissmiss) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });

    }

    @Override
    public void dismissProgressDialog() {
        // Unlike dismissLoadingDialog, this runs on the calling thread. progressBar and
        // progressText keep their references after the dialog is dismissed.
        boolean canDissmiss = progressDialog != null && progressDialog.isShowing();
        if (canDissmiss) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setDialogProgress(int status) {
        // status is shown as a percentage, so 42 becomes "42%".
        if (progressBar != null) {
            progressBar.setProgress(status);
            progressText.setText(String.format("%s%%", status));
        }
    }

    @Override
    public void onServerStatus(int status, String message) {

    }

    private long lastClickTime;

    /**
     * Forwards a click only if more than 300 ms have passed since the last forwarded click.
     * lastClickTime starts at 0, so the first click always passes. After a click accepted at 1000
     * ms, a click at 1200 is dropped and one at 1400 passes, because dropped clicks do not move
     * the timer.
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 300L) {
            lastClickTime = currentTime;
            onNoMistakeClick(v);
        }
    }

    @Override
    public void onLoggedOut() {

    }
}
