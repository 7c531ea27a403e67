/*
 * Shows a paged list of system messages and marks the message whose id came in the launch intent
 * as read. initView binds the views and requests the first page, and the presenter answers through
 * showSystemMessages, which builds the adapter and the scroll listener. When scrolling stops at
 * the last row while canLoadMore holds, the next page is requested and arrives through
 * appendSystemMessages. initListeners closes the screen when no message id was supplied. Tapping a
 * message hands its openUrl to RouteManager.
 */
package com.beldabex.translate.chat;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applog.AppLogger;
import com.beldabex.frame_ui.bean.chat.SystemMessageBean;
import com.beldabex.frame_ui.chat.SystemMessagePresenter;
import com.beldabex.frame_ui.chat.SystemMessageView;
import com.beldabex.translate.R;
import com.beldabex.translate.RouteManager;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.chat.adapter.SystemMessageAdapter;
import com.beldabex.translate.widget.AppToolbar;

import java.util.List;

public class SystemMessageActivity extends UiBaseActivity<SystemMessagePresenter> implements SystemMessageView
{
    private AppToolbar toolbar;
    private RecyclerView messageList;

    private SystemMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set each time scrolling settles: true when the first visible position is 0.
     */
    private boolean atTop;

    /**
     * The id travels under the "data" key, which initListeners reads back.
     */
    public static void start(Activity activity, String messageId)
    {
        activity.startActivity(new Intent(activity, SystemMessageActivity.class).putExtra("data", messageId));
    }

    @Override
    public void showSystemMessages(List<SystemMessageBean> data)
    {
        adapter = new SystemMessageAdapter(data, new SystemMessageAdapter.OnSystemMessageClickListener()
        {
            @Override
            public void onMessageClick(SystemMessageBean data)
            {
                RouteManager.getInstance().navigate(SystemMessageActivity.this, data.openUrl);
            }
        });
        adapter.setHasStableIds(true);
        // The footer is enabled only while the presenter reports more pages.
        adapter.setFooterEnabled(getPresenter().canLoadMore());
        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        // An unlimited item-view cache keeps every created row view cached. A null item animator
        // means refreshes redraw rows without change animations.
        messageList.setItemViewCacheSize(Integer.MAX_VALUE);
        messageList.setItemAnimator(null);
        messageList.setAdapter(adapter);

        messageList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging is checked only once scrolling stops. For example, with getItemCount() of
                // 21, position 20 must be visible before the next page is loaded.
                if (RecyclerView.SCROLL_STATE_IDLE == newState)
                {
                    int lastVisibleItemPosition =
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if ((lastVisibleItemPosition == adapter.getItemCount() - 1)
                            && getPresenter().canLoadMore())
                    {
                        // The "show" payload goes to the last row so it can show its loading
                        // state, and then the next page is requested with true, meaning an append.
                        adapter.notifyItemChanged(adapter.getItemCount() - 1, "show");
                        getPresenter().loadSystemMessages(true);
                    }
                    atTop = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0;
                }
            }
        });
    }

    @Override
    public void appendSystemMessages(List<SystemMessageBean> data, int offset)
    {
        // The adapter is null until showSystemMessages has run, so pages arriving earlier are
        // ignored. The footer flag is re-evaluated because this page may have been the last.
        if (adapter != null)
        {
            adapter.setFooterEnabled(getPresenter().canLoadMore());
            // Redraws the whole list rather than only the appended range.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSystemMessages(List<SystemMessageBean> data)
    {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void initListeners()
    {
        super.initListeners();
        // The screen closes with an error log, without calling markRead, when the intent is null
        // or its "data" extra is empty.
        String messageId = null;
        if (getIntent() != null)
            messageId = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(messageId))
        {
            AppLogger.error("开启系统消息界面失败");
            finish();
            return;
        }
        getPresenter().markRead(messageId);
    }

    @Override
    public void initData2()
    {
        // onNoMistakeClick finishes only when the view's id is R.id.iv_left.
        toolbar.getBackButton().setOnClickListener(this::onNoMistakeClick);
    }

    @Override
    public void initView()
    {
        toolbar = findViewById(R.id.toolbar_message);
        messageList = findViewById(R.id.message_list);
        // The first load passes false, so it starts a fresh list rather than appending.
        getPresenter().loadSystemMessages(false);
    }

    @Override
    public SystemMessagePresenter createPresenter()
    {
        return new SystemMessagePresenter(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onNoMistakeClick(View v)
    {
        if (v.getId() == R.id.iv_left)
            finish();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_system_message;
    }
}
