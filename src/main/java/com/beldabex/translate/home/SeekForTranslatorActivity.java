/*
 * Shows a radar-style waiting screen while the app looks for a translator for the route and
 * duration in the SeekForTranslatorBean passed to start. On setup it asks the presenter for
 * existing orders for bean.destUid. If an order exists, the screen shows it; otherwise it shows
 * the bean's route and asks the presenter to start a seek, whose order arrives through showOrder.
 * The order id from either path is what the cancel button closes. The caller gets back results
 * carrying "isSeek" or "isGrab", and translator status callbacks for bean.destUid can also close
 * the screen.
 */
package com.beldabex.translate.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.api.translate.ChatTranslatePresenter;
import com.beldabex.frame_ui.api.translate.TranslateOrderDetailView;
import com.beldabex.frame_ui.api.translate.TranslateOrderListView;
import com.beldabex.frame_ui.api.translate.TranslatorStateView;
import com.beldabex.frame_ui.api.translate.TranslatorStatusView;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.home.SeekForTranslatorBean;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.bean.home.TranslatorStatusNoticeBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.translate.R;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.mine.account.MyAccountActivity;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

import mr_immortalz.com.modelqq.custom.PointWaitBar;
import mr_immortalz.com.modelqq.custom.RadarView;
import mr_immortalz.com.modelqq.custom.RadarViewGroup;

/**
 * 寻找翻译
 */
public class SeekForTranslatorActivity extends BaseActivity<ChatTranslatePresenter> implements RadarViewGroup.b_2, RadarViewGroup.c_2,
    TranslatorStateView, TranslateOrderDetailView, TranslateOrderListView, TranslatorStatusView {
    private AppToolbar toolbar;
    private RadarViewGroup radarGroup;
    private TextView routeText, timeText;
    private PointWaitBar waitBar;
    private RelativeLayout cancelLayout;
    private RadarView radarView;
    /**
     * Id of the current order, set by showOrders or showOrder; while it is empty the cancel button
     * does nothing.
     */
    private String orderId;
    /**
     * Request details read from the launching intent. initData2 and the status callbacks read
     * bean.destUid, so the bean must be set before they run.
     */
    private SeekForTranslatorBean bean;

    public SeekForTranslatorActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    /**
     * Launches the screen for a result with request code 1098, passing the bean as a serializable
     * extra under "translatorBean"; the result carries "isSeek" or "isGrab".
     */
    public static void start(Activity activity, SeekForTranslatorBean bean) {
        Intent intent = new Intent(activity, SeekForTranslatorActivity.class);
        intent.putExtra("translatorBean", bean);
        activity.startActivityForResult(intent, 1098);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_seek_for_translator;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (getIntent() != null) {
            // The bean stays null if the activity has no intent.
            bean = (SeekForTranslatorBean) getIntent().getSerializableExtra("translatorBean");
        }
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClickGuard drops fast repeated taps on back.
                if(ClickGuard.isFastClick()){
                    return;
                }
                finish();
            }
        });
        radarGroup.setiRadarClickListener(this);
        radarGroup.setiRadarScanListener(this);
        // The activity itself is the click listener of the cancel layout.
        cancelLayout.setOnClickListener(this);
        // Loads existing orders for bean.destUid with argument 3; showOrders then decides whether
        // to resume an order or start a new seek.
        getPresenter().loadTranslateOrders(bean.destUid,null,3);
    }

    @Override
    public ChatTranslatePresenter createPresenter() {
        return new ChatTranslatePresenter(this);
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        radarGroup = findViewById(R.id.radar_group);
        TextView cancel_text = findViewById(R.id.cancel_text);
        waitBar = findViewById(R.id.waitbar);
        cancelLayout = findViewById(R.id.cancelLayout);
        radarView = findViewById(R.id.radarview);
        RelativeLayout interval_layout = findViewById(R.id.interval_layout);
        routeText = findViewById(R.id.routeText);
        timeText = findViewById(R.id.timeText);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) radarGroup.getLayoutParams();
        // Makes the radar group square, with its side equal to the screen width minus dpToPx of
        // 16. A 1080-pixel width with a 48-pixel margin gives 1032 by 1032.
        params.width = params.height = ScreenUtils2.getScreenWidth(FrameContext.getInstance().getApplication()) - ScreenUtils2.dpToPx(FrameContext.getInstance().getApplication(), 16.0F);
       radarGroup.setLayoutParams(params);
        // Cancel stays hidden until an order id is known.
        cancelLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStatusChange(int status, String message, String clientId) {
        // Reacts only to status 0 or 1 for the client that matches bean.destUid; other clients and
        // statuses are ignored, and confirming the dialog closes the screen.
        if (!TextUtils.isEmpty(clientId) && TextUtils.equals(clientId, bean.destUid) && (status == 0 || status == 1)) {
            DialogFactory.showConfirmDialog(this, "", message, "", getResources().getString(R.string.i_known),
                    false, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void showStatusNotice(TranslatorStatusNoticeBean notice) {
        if (!TextUtils.isEmpty(notice.chatClientId) && TextUtils.equals(notice.chatClientId, bean.destUid)) {
            // Only a notice with eventType 0 and translatorInType 0 for this destination opens the
            // dialog, which is told whether the presenter's config is ready.
            if (notice.eventType == 0 && notice.translatorInType == 0) {
                DialogFactory.showTranslatorStatusDialog(this, getPresenter().isConfigReady(), notice, new DialogFactory.OnTranslatorNoticeListener() {
                    @Override
                    public void onCloseClick() {
                        // Close and confirm return the same result, "isGrab" true, and both close
                        // the screen.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("isGrab", true));
                        finish();
                    }

                    @Override
                    public void onConfirmClick() {
                        setResult(Activity.RESULT_OK, new Intent().putExtra("isGrab", true));
                        finish();
                    }
                });
            }
        }
    }

    @Override
    public void showState(int state, boolean flag) {

    }
    @Override
    public void showDetail(int type, int status, boolean flag, String message) {

    }

    @Override
    public void showOrder(TranslateOrderBean order) {
        orderId = order.id;
        // A new order sets "isSeek" true as the result right away, so the caller learns a seek is
        // running even if the user leaves with back.
        setResult(Activity.RESULT_OK, new Intent().putExtra("isSeek", true));
        cancelLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrders(List<TranslateOrderBean> resultData) {
        if (resultData != null && !resultData.isEmpty()) {
            TranslateOrderBean order = resultData.get(0);
            orderId = order.id;
            routeText.setText(String.format("%s    ⇋    %s", order.sourceDisplayName, order.destDisplayName));
            timeText.setText(String.format("%s：%s", getResources().getString(R.string.time), order.timeDisplayName));
            // Resuming an existing order shows that order's own route and time and enables cancel,
            // without setting a result or starting a new seek.
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            routeText.setText(String.format("%s    ⇋    %s", bean.sourceDisplayName, bean.destDisplayName));
            timeText.setText(String.format("%s：%s", getResources().getString(R.string.time), bean.durationName));
            // A null or empty list takes this branch: the bean's route and duration are shown and
            // a new seek starts.
            getPresenter().seekForTranslator(bean);
        }
    }

    @Override
    public void showOrdersEmpty() {
        cancelLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter stops listening with the screen, as on the translator list.
        getPresenter().onDestroy();
        if(waitBar != null){
            waitBar.b();
        }
        if(radarView != null){
            radarView.t();
        }
    }

    @Override
    public void onNoMistakeClick(View view) {
        if (view.getId() == R.id.cancelLayout) {
            // With no order id yet, the tap is ignored, so cancel cannot close a session before
            // one is known.
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            DialogFactory.showSimpleConfirmDialog(this, "", getResources().getString(R.string.cancel_hint),
                    true, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The session for orderId is closed only after the user confirms the
                            // dialog.
                            getPresenter().closeSession(orderId, false);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    @Override
    public void showFlag(boolean flag) {
        // The flag is not read: every call shows the cancel-success tip, sets "isSeek" false and
        // finishes.
        showTip(getResources().getString(R.string.cancle_sucess));
        setResult(Activity.RESULT_OK, new Intent().putExtra("isSeek", false));
        finish();
    }

    @Override
    public void showOrderStatus(int code, String message) {
        // Every order status hides cancel. Code 10019 opens a dialog where confirming opens the
        // account screen and cancelling only closes this one; other codes show the message, or a
        // default failure text when it is empty.
        cancelLayout.setVisibility(View.GONE);
        if(code == 10019){
            DialogFactory.showConfirmDialog(this, "", getResources().getString(R.string.wait_hint),
                    getResources().getString(R.string.wolh), getResources().getString(R.string.madl), false, new DialogFactory.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            MyAccountActivity.start(SeekForTranslatorActivity.this);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
        } else{
            showTip(TextUtils.isEmpty(message) ? getResources().getString(R.string.order_info_failure) : message);
        }
    }

    /**
     * This and the remaining callbacks are required by the implemented interfaces and do nothing
     * on this screen.
     */
    @Override
    public void showIdle() {

    }

    @Override
    public void showProgress(int progress) {

    }

    @Override
    public void u(int tag, float value) {
    }

    @Override
    public void i() {

    }

    @Override
    public void a0(int value) {

    }

    @Override
    public void showStart() {
    }

    @Override
    public void showCount(int count) {

    }

    @Override
    public void showStop() {
    }
}
