/*
 * Runs a payment inside a WebView that loads the bundled page assets/paypal/index.html with
 * JavaScript enabled. The order id, amount and currency come from the launching intent. Once a
 * page finishes loading, the page's initData function is called with the order id, defaultTitle
 * and amount. The page answers through PayPalJsBridge, exposed to it as "obj". Success sets
 * RESULT_OK and closes, so the caller of start() receives it for request code 980; failure only
 * shows a tip. The back key walks the web history before leaving.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.translate.R;
import com.beldabex.translate.widget.AppToolbar;

/**
 * PayPal支付
 */
public class PayPalPayActivity extends BaseActivity {
    private WebView webView;
    private String defaultTitle = "充值";
    private TextView titleText;
    private String amount;
    private String orderId;
    private String currency;
    private AppToolbar toolbar;
    private ProgressBar progressBar2;

    /**
     * 调用html文件里写的initData方法
     */
    private void callInitData(final String orderId, final String title, final String amount) {
        // evaluateJavascript exists from KitKat on and hands the script's result to the callback,
        // which only logs it. Older versions run the same call as a javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each argument is spliced in as a single-quoted JavaScript string literal.
            webView.evaluateJavascript("initData('" + orderId + "','" + title + "','" + amount + "')", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d("PayPalPayActivity", "onReceiveValue:" + value);
                }
            });
        } else {
            webView.loadUrl("javascript:initData('" + orderId + "','" + title + "','" + amount + "')");
        }

    }

    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is shown on every progress update and hidden once progress reaches 100,
                // so a later load shows it again.
                progressBar2.setVisibility(View.VISIBLE);
                progressBar2.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar2.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                // This runs for every finished page, including pages reached by going back, so
                // initData is sent again each time.
                callInitData(orderId, defaultTitle, amount);
            }
        });

        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false); //垂直不显示滚动条
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        //html文件放到assets/paypal 目录下

        webView.loadUrl("file:///android_asset/paypal/index.html");

        //PayPalJsBridge 是js的Interface类
        webView.addJavascriptInterface(new PayPalJsBridge(), "obj");
    }

    public static void start(Activity activity, String orderId, String amount, String currency) {
        Intent intent = new Intent(activity, PayPalPayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("amount", amount);
        intent.putExtra("currency", currency);
        // All three values travel as string extras; initListeners reads them back under the same
        // keys.
        activity.startActivityForResult(intent, 980);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // These fields must be set before initView, which writes currency and amount into the
        // title. They must also be set before the page finishes loading, when orderId and amount
        // are sent to it.
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
            amount = getIntent().getStringExtra("amount");
            currency = getIntent().getStringExtra("currency");
        }
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(this::onNoMistakeClick);
        setupWebView();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.payPalToolbar);
        progressBar2 = findViewById(R.id.progressBar2);
        webView = findViewById(R.id.webView);
        titleText = findViewById(R.id.titleText);
        // Currency and amount are joined with no separator; unset values print as null.
        titleText.setText(String.format("%s%s", currency, amount));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pal_pay;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Loading empty content and clearing the history stop the page before teardown.
            // Removing the view from its parent before destroy() follows the WebView rule that it
            // be detached first.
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
        // 当按下返回键时，判断WebView是否可以返回上一页

        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true; // 表示已经处理了该事件，不再继续传递
        }

        // With no web history left, the key falls through to the normal back handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoMistakeClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    public class PayPalJsBridge {
        @JavascriptInterface
        public void onApproveFailure(String message) {
            Log.i("PayPalPayActivity", "支付失败：" + message);
            showTip(getResources().getString(R.string.topup_failed));
        }

        @JavascriptInterface
        public void onApproveSuccess() {
            Log.i("PayPalPayActivity", "支付成功！");
            showTip(getResources().getString(R.string.top_up_successful));
            // The result intent carries no data; RESULT_OK alone marks success.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
