/*
 * Shows one wallet's balance summary and a paged list of its account flow entries. The wallet
 * arrives as a serializable "account" extra from start and fills the header texts. The list loads
 * through the presenter's reloadAccountFlows and loadMoreAccountFlows, triggered by
 * pull-to-refresh and load-more. The presenter answers through the AccountFlowView callbacks, and
 * every callback first stops the loading indicator and then updates the adapter, the empty view or
 * the no-more flag.
 */
package com.beldabex.translate.mine.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.R;
import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.mine.AccountFlowBean;
import com.beldabex.frame_ui.bean.mine.AccountWalletBean;
import com.beldabex.frame_ui.presenter.main.AccountFlowView;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.mine.adapter.AccountFlowAdapter;
import com.beldabex.translate.swiperefresh.SwipeRefreshPlus;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class AccountDetailsActivity extends BaseActivity<MainPresenter> implements AccountFlowView {

    private AppToolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshPlus refreshLayout;
    private EmptyView emptyView;
    private TextView balanceText;
    private TextView rechargeAndHandselText;

    /**
     * Created in initData2, so the callbacks below expect initData2 to have run first.
     */
    private AccountFlowAdapter adapter;

    /**
     * Stays null if the extra is absent; the header texts then keep their layout text.
     */
    private AccountWalletBean wallet;

    private List<AccountFlowBean> flows = new ArrayList<>();

    public static void start(Activity activity, AccountWalletBean wallet){
        Intent intent = new Intent(activity, AccountDetailsActivity.class);
        // The key "account" must match the one read in initListeners, and the bean has to be
        // Serializable for the cast there to succeed.
        intent.putExtra("account", wallet);
        activity.startActivity(intent);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        Intent intent = getIntent();
        if (intent != null){
            // Read here and used in initView to fill the balance texts.
            wallet = (AccountWalletBean) intent.getSerializableExtra("account");
        }
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.account_details_toolbar);
        recyclerView = findViewById(R.id.account_flow_recyclerview);
        refreshLayout = findViewById(R.id.account_flow_refresh_layout);
        emptyView = findViewById(R.id.empty_view);
        balanceText = findViewById(R.id.account_balance_text);
        rechargeAndHandselText = findViewById(R.id.account_recharge_and_handsel);

        toolbar.getBackIcon().setBackgroundResource(R.mipmap.hisir_84x84_exit_01);

        // The empty view starts visible and stays that way until showAccountFlow hides it on the
        // first page.
        emptyView.showEmpty();

        if (wallet != null){
            // Builds "label symbol+amount", so symbol "¥" and total "12.5" give "<label> ¥12.5".
            balanceText.setText(String.format("%s %s%s", getResources().getString(R.string.account_no11), wallet.symbol, wallet.totalAmount));
            // Puts the recharge part and the gift part on one line, separated by four spaces, each
            // with its own label and the wallet symbol.
            rechargeAndHandselText.setText(String.format("%s%s%s    %s%s%s", getResources().getString(R.string.account_no12), wallet.symbol, wallet.rechargeAmount, getResources().getString(R.string.account_no19), wallet.symbol, wallet.handselAmount));
        }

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

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountFlowAdapter(flows);
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefresh(true);
        refreshLayout.setRefreshColorResources(R.color.translate_tab_bg_selected);
        refreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits 100 ms before asking the presenter for the next page.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        getPresenter().loadMoreAccountFlows();

                    }
                }, 100L);
            }

            @Override
            public void onRefresh() {

                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the no-more flag before reloading, so load-more works again after
                        // hideLoading set it.
                        refreshLayout.setNoMore(false);

                        getPresenter().reloadAccountFlows();

                    }
                }, 500L);

            }
        });

        // Loads the first page on entry, without waiting for a pull.
        getPresenter().reloadAccountFlows();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_details;
    }

    @Override
    public void onNoMistakeClick(View view) {

    }

    @Override
    public void showEmptyView() {
        // Clears the adapter with a fresh empty list so no entries from earlier pages remain
        // behind the empty view.
        refreshLayout.finishLoading();
        emptyView.showEmpty();
        adapter.setItems(new ArrayList<>());
    }

    @Override
    public void hideLoading() {
        refreshLayout.finishLoading();
        // Marks the list as having no further pages; onRefresh or finishRefresh clears the flag
        // again.
        refreshLayout.setNoMore(true);
    }

    @Override
    public void finishRefresh() {
        refreshLayout.finishLoading();
        refreshLayout.setNoMore(false);
    }

    @Override
    public void finishLoadMore() {
        refreshLayout.finishLoading();
        emptyView.showEmpty();
        adapter.setItems(new ArrayList<>());
    }

    @Override
    public void showAccountFlow(List<AccountFlowBean> flows) {
        refreshLayout.finishLoading();
        emptyView.hide();
        // Replaces the adapter contents with the delivered page and hides the empty view.
        adapter.setItems(flows);
    }

    @Override
    public void appendAccountFlow(List<AccountFlowBean> flows) {
        refreshLayout.finishLoading();
        // The list is passed to setItems as delivered; no merging with the items already shown
        // happens here.
        adapter.setItems(flows);
    }
}
