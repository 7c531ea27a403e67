/*
 * Hosts a WebView that shows one document page chosen by an integer type, or any page given as a
 * title and URL. startWithType and startWithTitleUrl put these values into the intent, and
 * initListeners reads them back. initData2 then picks the address, title and WebView settings,
 * with SettingsPresenter supplying the fixed addresses. On the product description page, the
 * toolbar's right button opens an option dialog whose choices forward, share or copy a link.
 * onCreate prepares the WebView data directory for non-main processes, onDestroy tears the WebView
 * down, and the back key walks the web history first.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.ShareBean;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.frame_ui.settings.SettingsPresenter;
import com.beldabex.frame_ui.share.ShareHelper;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ShareUtils;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.chat.SelectConversationActivity;
import com.beldabex.translate.dialog.OptionDialogFragment;
import com.beldabex.translate.widget.AppToolbar;

import java.util.List;

public class ProtocolActivity extends BaseActivity<SettingsPresenter> {
    /**
     * Page selector read from the intent, 0 when absent. Without a URL, values 1 to 6 each pick a
     * presenter address and a title in initData2, and any other value loads no page.
     */
    private int type;

    public static void startWithType(Activity activity, int type) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }



    /**
     * Always uses type 6. If the URL equals the presenter's description address, it is treated as
     * the description page and gets that title and the share button.
     */
    public static void startWithTitleUrl(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private String title;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        if (intent != null) {
            // title and url are null when the activity is launched through startWithType, which
            // sends initData2 into the branch that looks the address up by type.
            type = intent.getIntExtra("type", 0);
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }
    }

    @Override
    public void onNoMistakeClick(View v) {
    }

    private WebView webView;
    private AppToolbar toolbar;

    @Override
    public void initData2() {
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // checkLogin(false) only reports the login state and never opens the login screen,
                // so the dialog's left button is shown only to signed-in users.
                OptionDialogFragment.OptionParams params = OptionDialogFragment.OptionParams.create();
                // 检查是否已登录
                params.setShowLeftButton(checkLogin(false));
                params.setButtonStyle(1);
                params.setListener(new OptionDialogFragment.OptionParams.OptionListener() {
                    @Override
                    public void onOptionSelected(int id) {
                        // Option ids: 0 forwards the description link to a conversation, 1 and 2
                        // share to WeChat with the boolean false and true, 3 uses
                        // ShareHelper's share sheet, 4 copies the link, 5 shares to Facebook, 6 to Messenger.
                        switch (id) {
                            case 0:
                                SelectConversationActivity.start(ProtocolActivity.this, SelectConversationBean.forwardIntroduceLink(getResources().getString(R.string.title_description), getResources().getString(R.string.description_application), getPresenter().getDescriptionUrl()));
                                break;
                            case 1:
                                ShareHelper.getInstance()
                                        .shareToWeChat(ProtocolActivity.this, false, ShareBean.convertProduct2Wx(ProtocolActivity.this));
                                break;
                            case 2:
                                ShareHelper.getInstance()
                                        .shareToWeChat(ProtocolActivity.this, true, ShareBean.convertProduct2Wx(ProtocolActivity.this));
                                break;
                            case 3:
                                ShareHelper.getInstance().showShareDialog(ProtocolActivity.this, false, ShareBean.convertProduct2Wx(ProtocolActivity.this));
                                break;
                            case 4:
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the link from the same WeChat share bean that options 1
                                // to 3 share.
                                ClipData mClipData = ClipData.newPlainText("Label", ShareBean.convertProduct2Wx(ProtocolActivity.this).linkUrl);
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData);
                                ToastUtils.showTextToast(getResources().getString(R.string.copy_succes));
                                break;
                            case 5:
                                ShareUtils.shareToFacebook(ProtocolActivity.this, ShareBean.convertProduct2Fb(ProtocolActivity.this));
                                break;
                            case 6:
                                ShareUtils.shareToMessenger(ProtocolActivity.this, ShareBean.convertProduct2Fb(ProtocolActivity.this));
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                });
                OptionDialogFragment instance = OptionDialogFragment.newInstance(params);
                instance.show(getSupportFragmentManager(), "share");
            }
        });
        // Hidden by default. Only the description page makes it visible again, whichever branch
        // loads that page.
        toolbar.getRightButton().setVisibility(View.GONE);
        // A non-empty URL takes precedence over type; type only decides whether the intent's title
        // is shown.
        if (!TextUtils.isEmpty(url)) {
            // The loading dialog is closed by ProtocolWebChromeClient once progress reaches 100.
            showLoadingDialog(4, true);

            WebSettings webSettings = webView.getSettings();
            // Turns on JavaScript and DOM storage and disables zoom. Wide viewport with overview
            // mode scales the page to the screen width.
            webSettings.setJavaScriptEnabled(true);

            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            //不显示webview缩放按钮
            webSettings.setBuiltInZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDisplayZoomControls(false);
            //自适应
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Mixed content mode exists from API 21. This setting lets an https page load http
            // resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            //缓存
            webSettings.setDomStorageEnabled(true);
            webView.setWebViewClient(new ProtocolWebViewClient());
            webView.setWebChromeClient(new ProtocolWebChromeClient());
            // For type 6 the caller's title is shown first. If the URL is the presenter's
            // description address, that title is replaced and the share button appears.
            if (type == 6) {
                toolbar.getTitleView().setText(title);
                webView.loadUrl(url);
                // 如果是产品介绍
                if (TextUtils.equals(url, getPresenter().getDescriptionUrl())) {
                    toolbar.getTitleView().setText(getResources().getString(R.string.title_description));
                    toolbar.getRightButton().setVisibility(View.VISIBLE);
                }
            } else {
                webView.loadUrl(url);
            }

        } else {


            // In this branch only type 6 applies the custom settings, the two clients and the
            // loading dialog. Types 1 to 5 load with the WebView's default settings and clients.
            if (type == 1) {
                // 用户协议
                toolbar.getTitleView().setText(getResources().getString(R.string.user_protocol));
                webView.loadUrl(getPresenter().getUserAgreementUrl());
            } else if (type == 2) {
                // 隐私协议
                toolbar.getTitleView().setText(getResources().getString(R.string.title_privacy_policy));
                webView.loadUrl(getPresenter().getPrivacyPolicyUrl());
            } else if (type == 3) {
                // 充值条款
                toolbar.getTitleView().setText(getResources().getString(R.string.charge_policy));
                webView.loadUrl(getPresenter().getRechargeTermsUrl());
            } else if (type == 4) {
                // 自助下单指南
                toolbar.getTitleView().setText(getResources().getString(R.string.title_self_products_instruction));
                webView.loadUrl(getPresenter().getThreeDirectionsUrl());
            } else if (type == 5) {
                // 注销账户协议
                toolbar.getTitleView().setText(getResources().getString(R.string.title_account_cancel_protocol));
                webView.loadUrl(getPresenter().getCancelAccountUrl());
            } else if (type == 6) {
                // 产品介绍
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);

                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                //不显示webview缩放按钮
                webSettings.setBuiltInZoomControls(false);
                webSettings.setSupportZoom(false);
                webSettings.setDisplayZoomControls(false);
                //自适应
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                //缓存
                webSettings.setDomStorageEnabled(true);
                webView.setWebViewClient(new ProtocolWebViewClient());
                webView.setWebChromeClient(new ProtocolWebChromeClient());
                toolbar.getTitleView().setText(getResources().getString(R.string.title_description));
                webView.loadUrl(getPresenter().getDescriptionUrl());
                toolbar.getRightButton().setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Static, so it lasts for the whole process and the suffix is set at most once per process,
     * even when the activity is opened again. WebView does not accept a suffix once it has been
     * initialised in the process.
     */
    private static boolean dataDirectorySuffixSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 28, WebView needs a separate data directory in each process. Outside the main
        // process, the process name is used as the suffix, falling back to "translate" if it
        // cannot be found. It is set once per process, before the layout creates a WebView.
        if (Build.VERSION.SDK_INT >= 28 && !dataDirectorySuffixSet) {
            String processName = getCurrentProcessName(this);
            if (!TextUtils.equals(getPackageName(), processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(TextUtils.isEmpty(processName) ? "translate" : processName);
            }
            // Also set in the main process, where no suffix is applied, so the process lookup is
            // not repeated.
            dataDirectorySuffixSet = true;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {


        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.web_view);
    }


    /**
     * onPageFinished only calls through to the parent; the chrome client is what dismisses the
     * loading dialog.
     */
    private class ProtocolWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            // Below API 26 the link is loaded into this WebView by hand and true reports it as
            // handled. From 26 on, returning false lets the WebView load it itself, so both paths
            // keep navigation inside the page view.
            if (Build.VERSION.SDK_INT < 26) {
                view.loadUrl(s);
                return true;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }
    }

    private class ProtocolWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Only a complete load closes the dialog; intermediate progress values leave it
            // showing.
            if (newProgress == 100) {
                dismissLoadingDialog();
            }
        }
    }

    /**
     * 检查是否登录。
     *
     * @param openLoginIfNeeded 如果没有登录是否弹出登录界面
     * @return true-已经登录，false-没有登录
     */
    public boolean checkLogin(boolean openLoginIfNeeded) {
        // When not logged in, the result is always false. The login screen opens only when asked
        // for and when the foreground activity is not already a LoginActivity, so a second login
        // screen is not stacked.
        if (!getPresenter().isLoggedIn()) {
            boolean isExistLoginPage = FrameContext.getInstance().getBaseComponent().getCurrentActivity() instanceof LoginActivity;
            if (isExistLoginPage) {
                return false;
            }

            if (openLoginIfNeeded) {
                startActivity(new Intent(this, LoginActivity.class));
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is passed to ShareHelper for handling.
        if (requestCode == 10103) {
            ShareHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    /**
     * Finds this process by matching its pid among the running app processes. Returns null when
     * the context is null or no entry matches, which onCreate treats as a non-main process.
     */
    public String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processList) {
            if (process.pid == Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Loading an empty page and clearing history stop the content first. The view is then
        // detached from its parent before destroy, and the field is nulled afterwards.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps back through the web history. Only when there is no history does the
        // key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
