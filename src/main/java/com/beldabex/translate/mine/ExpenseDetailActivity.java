/*
 * Shows one translation order, looked up by the orderId extra, and lets the user rate it with
 * stars and preset comments or report the other party from the toolbar menu. initListeners reads
 * orderId and clears the preset comment selections, and it must run before initData2, which wires
 * the listeners and requests the order. showTranslateOrders binds the first returned order through
 * bindOrder. Moving the star bar swaps in the preset comments for that star value, and submit
 * sends the rating through rateOrder. hideProgress shows a toast, keeps the bar's stars in score
 * and reloads the order.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.beldabex.frame_ui.bean.config.EvaluatesBean;
import com.beldabex.frame_ui.bean.dialog.BottomSheetBean;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.bean.mine.TranslateEvaluateBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.ProgressView;
import com.beldabex.frame_ui.presenter.main.TranslateOrderView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.frame_ui.util.TimeUtils;
import com.beldabex.frame_ui.util.ToastUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.common.ComplaintActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.util.ImageLoader;
import com.beldabex.translate.mine.adapter.TranslateEvaluateAdapter;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailActivity extends BaseActivity<MainPresenter> implements ProgressView, TranslateOrderView {

    private AppToolbar toolbar;
    private ImageView otherPortraitView, cuserPortraitView, tUserPortraitView;
    private CardView orderCard;
    private RelativeLayout durationRow, rewardRow, priceRow, refundRow;
    private Button submitButton;
    private TextView nicknameView, priceView, durationView, beginTimeView, endTimeView, typeView, routeView, remarkView, scoreLabelView, scoreTipView, rewardView, orderIdView;
    private RatingBar starBar, tlevelBar;

    /**
     * Null until showTranslateOrders runs; the toolbar menu and the submit button do nothing while
     * it is null.
     */
    private TranslateOrderBean order;
    private TranslateEvaluateAdapter evaluateAdapter;
    private RecyclerView evaluateRecycler;
    /**
     * Preset comments for the current star value. The same list instance is held by
     * evaluateAdapter and refilled in place.
     */
    private List<TranslateEvaluateBean> comments;
    /**
     * Stars shown on the bar. bindOrder overwrites it only when the order carries a score,
     * otherwise the value set in hideProgress stays.
     */
    private float score;
    private String orderId;
    /**
     * Preset comment groups from the presenter, each with a star value and its own comment list.
     */
    private List<EvaluatesBean> evaluates;
    private List<BottomSheetBean> menuItems;

    /**
     * Creates the lists up front, so they exist before the lifecycle callbacks and listeners touch
     * them.
     */
    public ExpenseDetailActivity() {
        menuItems = new ArrayList<>();
        comments = new ArrayList<>();
        evaluates = new ArrayList<>();
    }

    /**
     * Two-column grid with a 15 dp gap converted to pixels for this screen. The adapter wraps
     * comments, which the rating listener later refills.
     */
    private void initRecycler() {
        evaluateRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        evaluateAdapter = new TranslateEvaluateAdapter(comments);
        evaluateRecycler.setAdapter(evaluateAdapter);
        evaluateRecycler.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils2.dpToPx(this, 15), false));
    }

    /**
     * Copies the loaded order into the views, then sets the rating and button state. It needs
     * order and its tUser to be set, and reads cuser and otherUser only for type 1.
     */
    private void bindOrder() {
        ImageLoader.load(tUserPortraitView, order.tUser.portrait);
        nicknameView.setText(order.tUser.nickname);
        if (order.tlevel != null) {
            // tlevel sets both the star count and the rating, so every shown star is full; tlevel
            // 3 shows three full stars.
            tlevelBar.setNumStars(order.tlevel);
            tlevelBar.setRating(order.tlevel);
            tlevelBar.setVisibility(View.VISIBLE);
        } else {
            tlevelBar.setVisibility(View.GONE);
        }
        // Currency and amount are joined with no space; currency "$" and price "12.5" give
        // "$12.5".
        priceView.setText(String.format("%s%s", order.currency, order.price));
        // When endTime is 0, the duration and end time keep their earlier text. Otherwise the
        // duration is endTime minus beginTime, formatted by TimeUtils.formatHms.
        if (order.endTime != 0) {
            durationView.setText(TimeUtils.formatHms(order.endTime - order.beginTime));
        }
        rewardView.setText(String.format("%s%s", order.currency, order.rewardAmount));
        orderIdView.setText(order.showOrderId);
        beginTimeView.setText(TimeUtils.formatDateMinute(order.beginTime));
        if (order.endTime != 0) endTimeView.setText(TimeUtils.formatDateMinute(order.endTime));
        if (order.type == 1) {
            typeView.setText(String.format(getResources().getString(2131820988), order.otherUser.nickname));
            ImageLoader.load(cuserPortraitView, order.cuser.portrait);
            ImageLoader.load(otherPortraitView, order.otherUser.portrait);
        } else {
            typeView.setText(getResources().getString(2131820987));
        }
        routeView.setText(String.format("%s    ⇋    %s", order.sourceDisplayName, order.destDisplayName));
        remarkView.setText(order.findRemark);
        if (!TextUtils.isEmpty(order.findRemark)) remarkView.setVisibility(View.VISIBLE);
        else remarkView.setVisibility(View.GONE);
        // 评分结果
        if (order.score != null) score = order.score.star;
        // Score state is applied first because it can disable submit; updateActionVisibility then
        // decides whether submit is shown at all.
        updateScoreState(order.isScore);
        updateActionVisibility(order.status, order.isScore);
    }

    /**
     * Status 1 hides the duration, reward and price rows, the order card and submit, and leaves
     * refundRow as it was. Other statuses show the duration and refund rows only when the
     * presenter reports its config ready, and show submit only while isScore is false.
     */
    private void updateActionVisibility(int status, boolean isScore) {
        if (status == 1) {
            // status 为 1 时隐藏时长、费用、评分相关视图
            durationRow.setVisibility(View.GONE);
            rewardRow.setVisibility(View.GONE);
            priceRow.setVisibility(View.GONE);
            orderCard.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            durationRow.setVisibility(getPresenter().isConfigReady() ? View.VISIBLE : View.GONE);
            refundRow.setVisibility(getPresenter().isConfigReady() ? View.VISIBLE : View.GONE);
            rewardRow.setVisibility(View.VISIBLE);
            priceRow.setVisibility(View.VISIBLE);
            orderCard.setVisibility(View.VISIBLE);
            submitButton.setVisibility(isScore ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Passes orderId as an extra and opens this screen for a result.
     */
    public static void start(Activity activity, String orderId) {
        Intent intent = new Intent(activity, ExpenseDetailActivity.class);
        intent.putExtra("orderId", orderId);
        activity.startActivityForResult(intent, 991);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // The menu holds a single entry of type 0, which is the only type the toolbar sheet acts
        // on.
        menuItems.clear();
        menuItems.add(new BottomSheetBean(getResources().getString(2131820747), 0));
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // Clears every preset comment's selected flag, so no earlier choice is sent with a new
        // rating.
        evaluates = getPresenter().getEvaluates();
        if (evaluates != null && !evaluates.isEmpty()) {
            for (EvaluatesBean evaluateBean : evaluates) {
                for (TranslateEvaluateBean comment : evaluateBean.comment) {
                    comment.selected = false;
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492912;
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                finish();
            }
        });
        toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                // Ignored until the order has loaded; a complaint also needs the order's tUser.
                if (order == null) return;
                DialogFactory.showBottomSheetDialog(ExpenseDetailActivity.this, menuItems, new DialogFactory.OnBottomSheetListener() {
                    @Override
                    public void onItemSelected(BottomSheetBean menuBean) {
                        if (menuBean.type == 0) {
                            if (order.tUser == null) return;
                            ComplaintActivity.start(ExpenseDetailActivity.this, order.tUser.id, 1, orderId);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        submitButton.setOnClickListener(this);
        // Each change rebuilds comments. A rating of 0 leaves it empty and disables submit. A
        // positive rating loads the first group whose star equals it, compared with ==, so 4.0
        // matches a star of 4, and a rating with no matching group leaves the list empty.
        starBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                Log.e("onRatingChanged=", rating + "");
                setSubmitEnabled(rating > 0f);
                comments.clear();
                if (rating > 0f && evaluates != null && !evaluates.isEmpty()) {
                    for (EvaluatesBean evaluateBean : evaluates) {
                        if (evaluateBean.star == rating) {
                            comments.addAll(evaluateBean.comment);
                            break;
                        }
                    }
                }
                evaluateAdapter.setItems(comments);
            }
        });

        // Uses the orderId read in initListeners; the order is bound when showTranslateOrders is
        // called.
        getPresenter().loadTranslateOrderList(orderId);
    }

    @Override
    public void initView() {
        toolbar = (AppToolbar) findViewById(2131296361);
        starBar = (RatingBar) findViewById(R.id.rbr_score);
        submitButton = (Button) findViewById(R.id.btn_submit);
        nicknameView = (TextView) findViewById(2131297431);
        priceView = (TextView) findViewById(R.id.tv_price);
        durationView = (TextView) findViewById(R.id.tv_duration);
        beginTimeView = (TextView) findViewById(R.id.tv_begin_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        typeView = (TextView) findViewById(R.id.tv_type);
        routeView = (TextView) findViewById(R.id.tv_route);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        scoreLabelView = (TextView) findViewById(R.id.tv_score_label);
        scoreTipView = (TextView) findViewById(R.id.tv_score_tip);
        tlevelBar = (RatingBar) findViewById(R.id.rbr_tlevel);
        tUserPortraitView = (ImageView) findViewById(R.id.iv_tuser_portrait);
        cuserPortraitView = (ImageView) findViewById(R.id.iv_cuser_portrait);
        otherPortraitView = (ImageView) findViewById(R.id.iv_other_portrait);
        evaluateRecycler = (RecyclerView) findViewById(R.id.rcyc_evaluate);
        orderCard = (CardView) findViewById(R.id.cv_order);
        durationRow = (RelativeLayout) findViewById(R.id.rl_duration);
        rewardRow = (RelativeLayout) findViewById(R.id.rl_reward);
        RelativeLayout mediationRow = (RelativeLayout) findViewById(R.id.rl_mediation);
        priceRow = (RelativeLayout) findViewById(R.id.rl_price);
        rewardView = (TextView) findViewById(R.id.tv_reward);
        orderIdView = (TextView) findViewById(R.id.tv_order_id);
        refundRow = (RelativeLayout) findViewById(R.id.rl_refund);
        // Called last because it needs evaluateRecycler looked up first.
        initRecycler();
    }

    @Override
    public void showTranslateOrders(List<TranslateOrderBean> orders) {
        // Only the first order in the list is shown.
        order = orders.get(0);
        bindOrder();
    }

    @Override
    public void showNoOrders() {

    }

    @Override
    public void appendTranslateOrders(List<TranslateOrderBean> orders) {

    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showProgress() {

    }

    /**
     * Switches between the ready state (submit enabled, preset comments shown, tip hidden) and the
     * not-ready state (submit disabled and recolored, tip shown, comments hidden).
     */
    public void setSubmitEnabled(boolean isEnable) {
        if (isEnable) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(2131099748));
            scoreTipView.setVisibility(View.GONE);
            evaluateRecycler.setVisibility(View.VISIBLE);
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(2131099761));
            scoreTipView.setVisibility(View.VISIBLE);
            evaluateRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideProgress() {
        // Keeps the bar's stars in score before reloading, so bindOrder still shows them when the
        // reloaded order carries no score.
        ToastUtils.showSimpleToast(getResources().getString(2131821022));
        score = starBar.getRating();
        getPresenter().loadTranslateOrderList(orderId);
    }


    /**
     * A scored order makes the bar read-only and hides the tip and comments. An unscored one
     * leaves the bar editable and calls setSubmitEnabled(false), which also hides the comments
     * until stars are chosen.
     */
    public void updateScoreState(boolean isScore) {
        if (isScore) {
            starBar.setRating(score);
            scoreLabelView.setText(getResources().getString(2131820745));
            scoreTipView.setVisibility(View.GONE);
            starBar.setIsIndicator(true);
            evaluateRecycler.setVisibility(View.GONE);
        } else {
            starBar.setRating(score);
            scoreLabelView.setText(getResources().getString(2131820743));
            scoreTipView.setVisibility(View.VISIBLE);
            starBar.setIsIndicator(false);
            setSubmitEnabled(false);
        }
    }

    @Override
    public void showLoadMoreFailed() {

    }

    @Override
    public void showRefreshing2() {

    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void onNoMistakeClick(View view) {
        // Only the submit button is handled here.
        if (view.getId() != R.id.btn_submit) return;
        // Joins the selected comments with commas and trims the last one; "Fast" and "Polite" give
        // "Fast,Polite", and no selection gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (TranslateEvaluateBean evaluate : comments) {
            if (evaluate.selected) sb.append(evaluate.content).append(",");
        }
        if (order == null) return;
        // The rating is cast to int, dropping any fraction, so 3.5 is sent as 3.
        getPresenter().rateOrder(order.id, (int) starBar.getRating(), sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
    }
}
