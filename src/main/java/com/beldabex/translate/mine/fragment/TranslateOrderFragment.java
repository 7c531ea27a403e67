/*
 * Shows a pull-to-refresh list of translation orders filtered by an int type read from the
 * fragment arguments, with an empty-state view shown until data arrives. onCreate reads the type
 * and initView binds the views. initListener attaches the adapter to the shared orders list,
 * starts the first reload, and hooks the refresh and load-more gestures to the presenter. The
 * presenter answers through the TranslateOrderView callbacks, and each of them stops the loading
 * indicator before updating the adapter, the empty view or the no-more-data flag.
 */
package com.beldabex.translate.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.BaseFragment;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.home.TranslateOrderBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.TranslateOrderView;
import com.beldabex.translate.R;
import com.beldabex.translate.mine.ExpenseDetailActivity;
import com.beldabex.translate.mine.adapter.TranslateOrderAdapter;
import com.beldabex.translate.swiperefresh.SwipeRefreshPlus;
import com.beldabex.translate.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class TranslateOrderFragment extends BaseFragment<MainPresenter> implements TranslateOrderView {

    /**
     * Order category passed to every presenter request; it stays 0 when the fragment was created
     * without arguments.
     */
    private int type;

    private RecyclerView recyclerView;
    private SwipeRefreshPlus refreshLayout;
    private EmptyView emptyView;

    /**
     * Backing list handed to the adapter in initListener; later data reaches the screen through
     * adapter.setItems rather than through this field.
     */
    private List<TranslateOrderBean> orders = new ArrayList<>();
    private TranslateOrderAdapter adapter;

    @Override
    public MainPresenter getPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void showRefreshing2() {
        // Stops the loading indicator and shows the empty view again, without touching the
        // adapter's items.
        refreshLayout.stopLoading();
        emptyView.showEmpty();
    }

    @Override
    public void hideRefreshing() {
        refreshLayout.stopLoading();
        // Marks the end of the data so further load-more gestures are not triggered until a
        // pull-to-refresh clears the flag.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void showLoadMoreFailed() {
        refreshLayout.stopLoading();
        // Clears the no-more-data flag so the user can retry the failed page by scrolling again.
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void initView() {
        recyclerView = getRootView().findViewById(R.id.recycler_view);
        refreshLayout = getRootView().findViewById(R.id.refresh_layout);
        emptyView = getRootView().findViewById(R.id.empty_view);
        // The empty view is visible from the start and is hidden only when showTranslateOrders
        // delivers a list.
        emptyView.showEmpty();
    }

    @Override
    public void initListener() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TranslateOrderAdapter(orders);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object o, int div) {
                TranslateOrderBean bean = (TranslateOrderBean) o;
                // The cast relies on the adapter holding only TranslateOrderBean items; the
                // clicked order's id selects the detail screen.
                ExpenseDetailActivity.start(getActivity(), bean.id);

            }
        });

        // The first load runs after the adapter exists, because the presenter's callbacks write
        // straight into adapter and refreshLayout.
        getBoundPresenter().reloadTranslateOrders(type);

        refreshLayout.setRefresh(true);
        refreshLayout.setRefreshColorResources(R.color.colorPrimary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 100 ms after the gesture, using the same type as the initial load.
                        getBoundPresenter().loadMoreTranslateOrders(type);
                    }
                }, 100);
            }

            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is reset before reloading so that load-more works again after
                        // hideRefreshing turned it on.
                        refreshLayout.setNoMoreData(false);
                        getBoundPresenter().reloadTranslateOrders(type);
                    }
                }, 500);
            }
        });
    }

    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_order, container, false);
        return fragmentView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, before initListener runs, so the very first reload already uses
            // the caller's type.
            type = getArguments().getInt("type");
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void showTranslateOrders(List<TranslateOrderBean> bean) {
        refreshLayout.stopLoading();
        adapter.setItems(bean);
        // Replaces the whole item list and removes the empty-state view.
        emptyView.hide();
    }

    @Override
    public void showNoOrders() {
        refreshLayout.stopLoading();
    }

    @Override
    public void appendTranslateOrders(List<TranslateOrderBean> bean) {
        refreshLayout.stopLoading();
        // Passes the received list to setItems, the same call showTranslateOrders uses, and leaves
        // the empty view as it is.
        adapter.setItems(bean);
    }
}
