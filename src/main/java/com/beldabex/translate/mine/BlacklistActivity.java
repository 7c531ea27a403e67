/*
 * Blocked-users list screen with pull-to-refresh and load-more, fed by MainPresenter through
 * UserListView callbacks. initData2 wires up the list and starts the first load at once, with the
 * spinner shown. Swipe gestures post presenter calls after a short delay. Each callback stops the
 * spinner and then sets the adapter's items, toggles the empty view, or sets the no-more-data flag
 * used for paging. Tapping a user opens that user's homepage, and a RESULT_OK for request 992
 * reloads from the start.
 */
package com.beldabex.translate.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.base.recyclerview.BaseRecyclerAdapter;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.presenter.main.MainPresenter;
import com.beldabex.frame_ui.presenter.main.UserListView;
import com.beldabex.frame_ui.util.ClickGuard;
import com.beldabex.translate.R;
import com.beldabex.translate.mine.adapter.UserAdapter;
import com.beldabex.translate.swiperefresh.SwipeRefreshPlus;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends BaseActivity<MainPresenter> implements UserListView {

    private AppToolbar toolbar;
    private RecyclerView recyclerView;
    private SwipeRefreshPlus refreshLayout;
    private EmptyView emptyView;

    private UserAdapter adapter;
    /**
     * Empty list handed to the adapter when it is created; later data reaches the adapter through
     * setItems, not through this field.
     */
    private List<UserBean> users = new ArrayList<>();

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BlacklistActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.app_toolbar_blacklist);
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        emptyView = findViewById(R.id.view_empty);
        // The empty state shows until a non-empty result arrives and showUserList hides it.
        emptyView.showEmpty();
    }

    @Override
    public void initData2() {
        toolbar.getBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard.isFastClick drops a tap that comes too soon after the one before.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserAdapter(users);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item, int tag) {
                // The adapter passes the item as Object; the cast and the id lookup depend on it
                // holding UserBean entries.
                UserBean userBean = (UserBean) item;
                PersonalHomepageActivity.start(BlacklistActivity.this, userBean.id);
            }
        });

        // The first load starts here without any pull gesture; setRefresh(true) just below shows
        // the spinner for it.
        getPresenter().reloadUsers();

        refreshLayout.setRefresh(true);
        refreshLayout.setRefreshColorResources(R.color.color_FF2E9EFF);
        refreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onLoadMore() {
                // Load-more waits 100 ms before asking the presenter for the next page.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().loadMoreUsers();
                    }
                }, 100);
            }

            @Override
            public void onRefresh() {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh waits 500 ms and first clears the no-more-data flag, so paging
                        // can work again after an earlier end of list.
                        refreshLayout.setNoMoreData(false);
                        getPresenter().reloadUsers();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initListeners() {
        super.initListeners();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public void showUserList(List<UserBean> users) {
        // Stops the spinner, shows the given users and hides the empty view.
        refreshLayout.stopRefresh();
        adapter.setItems(users);
        emptyView.hide();
    }

    @Override
    public void showEmptyUserList(){
        refreshLayout.stopRefresh();
        adapter.setItems(new ArrayList<>());
        emptyView.showEmpty();
    }

    @Override
    public void showLoadMoreError(){
        // A failed page sets the no-more-data flag to false, leaving load-more enabled.
        refreshLayout.stopRefresh();
        refreshLayout.setNoMoreData(false);
    }

    @Override
    public void hideRefreshView(){
        refreshLayout.stopRefresh();
        // Sets the no-more-data flag to true, the opposite of showLoadMoreError.
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void showLoadMoreEnd(){
        // Clears the list and shows the empty view, the same steps as showEmptyUserList.
        refreshLayout.stopRefresh();
        adapter.setItems(new ArrayList<>());
        emptyView.showEmpty();
    }

    @Override
    public void appendUserList(List<UserBean> userList){
        refreshLayout.stopRefresh();
        // The list received is passed straight to setItems, so the adapter shows whatever list the
        // presenter sends.
        adapter.setItems(userList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK under request 992 reloads from the first page and shows the spinner again.
        if(requestCode == 992
                && resultCode == RESULT_OK){
            getPresenter().reloadUsers();
            refreshLayout.setRefresh(true);
        }
    }
}
