/*
 * Wallet home screen. It loads wallets and shows the first level-1 wallet's amount and symbol as
 * the balance. It also loads recharge price options into a three-column grid that allows a single
 * selection; selecting one stores its id, amount and currency and enables the recharge button. The
 * recharge button passes that selection to RechargeActivity. Other links open the details of the
 * base wallet, the charging rules (type 0), protocol page 3 and the currency switch screen.
 * Pull-to-refresh and a RESULT_OK result for request 987 reload the wallet.
 */
package com.beldabex.translate.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cjt2325.cameralibrary.R;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.base.recyclerview.GridSpacingItemDecoration;
import com.beldabex.frame_ui.bean.mine.AccountWalletBean;
import com.beldabex.frame_ui.bean.mine.RechargePriceBean;
import com.beldabex.frame_ui.presenter.main.AccountWalletView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.RechargePriceView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.frame_ui.util.ScreenUtils2;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.common.ProtocolActivity;
import com.beldabex.translate.common.RechargeActivity;
import com.beldabex.translate.mine.adapter.RechargePriceAdapter;
import com.beldabex.translate.widget.AppToolbar;

import java.util.ArrayList;
import java.util.List;

public class MyAccountActivity extends UiBaseActivity<MainPresenter> implements RechargePriceView, AccountWalletView {

    private AppToolbar toolbar;
    private Button rechargeButton;
    private TextView accountingRulesText; // 记账规则
    private TextView balanceText;
    private TextView currencySymbolText; // 货币符号
    private RecyclerView priceList;
    private LinearLayout protocolLayout;
    private TextView currencyExchangeText;
    private SwipeRefreshLayout refreshLayout;

    private RechargePriceAdapter priceAdapter;
    /**
     * Replaced by the list delivered to showRechargePrices, so it always holds the same objects
     * the adapter shows.
     */
    private List<RechargePriceBean> prices = new ArrayList<>();

    /**
     * Set when an option is selected and not cleared on deselection; the button is disabled then,
     * so recharge cannot start from it.
     */
    private String selectedPriceId;
    private String selectedCurrency;
    private String selectedAmount;
    /**
     * Null until a level-1 wallet arrives, and passed to the details screen even while it is still
     * null.
     */
    private AccountWalletBean baseWallet;

    public static void start(Activity activity) {
        // Request code 994 identifies this screen's result in the starting activity.
        activity.startActivityForResult(new Intent(activity, MyAccountActivity.class), 994);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.my_account_toolbar);
        rechargeButton = findViewById(R.id.account_recharge);
        accountingRulesText = findViewById(R.id.accounting_rules);
        balanceText = findViewById(R.id.account_balance_text);
        priceList = findViewById(R.id.account_recharge_price_list);
        protocolLayout = findViewById(R.id.account_recharge_protocol);
        currencyExchangeText = findViewById(R.id.currency_exchange);
        currencySymbolText = findViewById(R.id.account_currency_symbol);
        refreshLayout = findViewById(R.id.refresh_layout);

        toolbar.getBackIcon().setBackgroundResource(R.mipmap.hisir_84x84_exit_01);

    }

    @Override
    public void initData2() {

        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick()){
                    return;
                }

                finish();
            }
        });

        toolbar.getExtraTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickGuard.isFastClick()){
                    return;
                }

                // Opens the details of the base wallet; before the wallets load this passes null
                // and the details header keeps its layout text.
                AccountDetailsActivity.start(MyAccountActivity.this, baseWallet);

            }
        });

        rechargeButton.setOnClickListener(this);
        accountingRulesText.setOnClickListener(this);
        protocolLayout.setOnClickListener(this);
        currencyExchangeText.setOnClickListener(this);

        // Three columns, matched by the span count given to the spacing decoration, with 10 dp
        // gaps.
        priceList.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        priceAdapter = new RechargePriceAdapter(prices);
        priceList.setAdapter(priceAdapter);
        priceList.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils2.dpToPx(this, 10.0F), false));

        priceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, Object item, int position) {

                RechargePriceBean bean = (RechargePriceBean) item;
                // Tapping the selected option again deselects it and disables the button, so no
                // option stays chosen.
                if (bean.selected) {

                    // 取消选中
                    bean.selected = false;
                    priceAdapter.notifyItemChanged(position);

                    rechargeButton.setTextColor(getResources().getColor(R.color.explain_description_color));
                    rechargeButton.setEnabled(false);
                    return;
                }

                // Clears every option first, so at most one is selected after this tap.
                for (RechargePriceBean bean1 : prices) {
                    bean1.selected = false;
                }

                selectedPriceId = bean.id;
                selectedAmount = bean.amount;
                selectedCurrency = bean.currency;

                bean.selected = true;
                // A full refresh is used because the position of the previously selected option is
                // not tracked.
                priceAdapter.notifyDataSetChanged();

                rechargeButton.setTextColor(getResources().getColor(R.color.text_color));
                rechargeButton.setEnabled(true);

            }
        });

        refreshLayout.setColorSchemeResources(R.color.translate_tab_bg_selected);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Only the wallet is reloaded on pull; the price options keep their first load.
                refreshLayout.setRefreshing(true);
                getPresenter().loadWallet();

            }
        });

        // Only the wallet load drives the spinner; showWalletList or showWalletEmpty turn it off.
        refreshLayout.setRefreshing(true);
        getPresenter().loadWallet();
        getPresenter().loadRechargeOptions();

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    public void onNoMistakeClick(View view) {
        switch (view.getId()) {
            case R.id.account_recharge:
                // Guards against tapping before any option was chosen, when no price id exists.
                if (TextUtils.isEmpty(selectedPriceId)){
                    return;
                }
                RechargeActivity.start(this, selectedPriceId, selectedAmount, selectedCurrency);
                break;
            case R.id.accounting_rules:
                // Type 0 makes the rules screen show its non-type-1 layout.
                AccountingRulesActivity.start(this, 0);
                break;
            case R.id.account_recharge_protocol:
                ProtocolActivity.startWithType(this, 3);
                break;
            case R.id.currency_exchange:
                // The currency screen is started with request code 990 and reports its result to
                // onActivityResult here.
                AccountCurrencyExchangeActivity.start(this);
                break;
        }
    }

    @Override
    public void showRechargePrices(List<RechargePriceBean> prices) {
        // Keeping this reference makes the deselect loop in the item listener act on the objects
        // the adapter displays.
        this.prices = prices;
        priceAdapter.setItems(prices);
    }

    @Override
    public void showRechargeEmpty() {

    }

    @Override
    public void showWalletList(List<AccountWalletBean> wallets) {

        // Stops the spinner before the empty check, so an empty answer does not leave it spinning.
        refreshLayout.setRefreshing(false);

        if (wallets.isEmpty()){
            return;
        }

        for (AccountWalletBean bean : wallets){
            // Only the first level-1 wallet is used; for example, [USD, CNY level 1] shows CNY's
            // amount and symbol.
            if (bean.level == 1){
                baseWallet = bean;
                balanceText.setText(bean.totalAmount);
                currencySymbolText.setText(bean.symbol);
                break;
            }
        }

    }

    @Override
    public void showWalletEmpty() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored even when it is RESULT_OK.
        if (data == null){
            return;
        }

        // Only request 987 with RESULT_OK reloads the wallet, with the spinner shown until the
        // callback arrives.
        if (requestCode == 987 && resultCode == RESULT_OK){
            refreshLayout.setRefreshing(true);
            getPresenter().loadWallet();
        }

    }
}
