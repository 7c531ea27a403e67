/*
 * Shows the chat list tab: it finds its views in initView, asks the ChatListPresenter to load
 * conversations, and renders each result in showChatList, either through a lazily created
 * ChatListAdapter or as an empty view. The presenter reports back through the ChatListView
 * callbacks, which set the toolbar's connection text, open chats or the system message screen, and
 * confirm deletions. Row taps and delete presses come from the adapter through
 * updateChatItemStatus and updateChatItem. Tip bar visibility is recomputed from presenter queries
 * in updateNetworkTips and again in onResume, and the network tip always takes priority over the
 * sound-off tip.
 */
package com.beldabex.translate.main.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldabex.frame_ui.analytics.UmengAnalytics;
import com.beldabex.frame_ui.chat.ChatListPresenter;
import com.beldabex.frame_ui.chat.ChatListView;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.util.StatusBarUtils;
import com.beldabex.translate.BaseTranslateFragment;
import com.beldabex.translate.R;
import com.beldabex.translate.auth.LoginActivity;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.chat.SystemMessageActivity;
import com.beldabex.translate.common.SearchActivity;
import com.beldabex.translate.contacts.ContactsActivity;
import com.beldabex.translate.dialog.DialogFactory;
import com.beldabex.translate.dialog.DialogInfo;
import com.beldabex.translate.main.MainActivity;
import com.beldabex.translate.main.message.adapter.ChatListAdapter;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.EmptyView;

import java.util.List;

/**
 * Chat list tab. It shows conversations from ChatListPresenter and the connection state in the
 * toolbar's right text, with at most one of the network and sound-off tip bars visible.
 */
public class MessageFragment extends BaseTranslateFragment<ChatListPresenter> implements ChatListView {

    private SwipeRefreshLayout refreshLayout;
    private AppToolbar toolbar;
    private RecyclerView chatList;
    private RelativeLayout searchBar;
    private LinearLayout networkTipLayout;
    private TextView hintText;
    private EmptyView emptyView;
    /**
     * Stays null until the first non-empty list arrives in showChatList, so getAdapter can return
     * null before that.
     */
    private ChatListAdapter adapter;
    private LinearLayout bannerLayout;
    private ImageView closeButton;
    /**
     * Looked up from the login_tip id but used only as the sound-off tip, shown when the presenter
     * reports sound disabled and the network tip is hidden.
     */
    private RelativeLayout soundOffTipLayout;

    /**
     * Builds the toolbar's right text from the connection state: state 1 and unknown states show
     * the plain message title, while states 0, 2 and 3 append a bracketed status string, e.g.
     * state 2 gives the title followed by the connecting text. Only states 1 and 3 also refresh
     * the tip bars.
     */
    @Override
    public void showConnectionState(int state) {
        String content;
        switch (state) {
            case 0:
                content = String.format("%1s(%2s)", getString(R.string.message), getString(R.string.conn_idle));
                break;
            case 1:
                content = getString(R.string.message);
                updateNetworkTips();
                break;
            case 2:
                content = String.format("%1s(%2s)", getString(R.string.message), getString(R.string.conn_connecting));
                break;
            case 3:
                content = String.format("%1s(%2s)", getString(R.string.message), getString(R.string.conn_disconnected));
                updateNetworkTips();
                break;
            default:
                content = getString(R.string.message);
                break;
        }
        toolbar.getRightTextView().setText(content);
    }

    @Override
    public void initListener() {
        searchBar.setOnClickListener(this::onViewClick);
        // Pull-to-refresh reloads through the presenter, and the spinner is turned off again when
        // showChatList receives the result.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                getBoundPresenter().loadChatList();
            }
        });
        // Tapping the connection text opens the settings dialog, and confirming passes its four
        // chosen values straight to the presenter's setStressTestConfig.
        toolbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.showSettingsDialog(getActivity(), new DialogFactory.OnSettingsConfirmListener() {
                    @Override
                    public void onConfirm(boolean openTranslate, int callerModel, int listeningModel, int resultModel) {
                        getBoundPresenter().setStressTestConfig( openTranslate, callerModel, listeningModel, resultModel);
                    }
                });
            }
        });

        // Tapping the tip text asks the presenter to clear notifications for this context.
        hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBoundPresenter().clearNotifications(getContext());
            }
        });

        toolbar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsActivity.start(getActivity());
            }
        });
    }


    @Override
    public View onCreateView2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    /**
     * The network tip is visible exactly when the presenter reports that notifications are not
     * enabled, and the sound-off tip is only considered once the network tip is hidden.
     */
    private void updateNetworkTips() {
        networkTipLayout.setVisibility(getBoundPresenter().isNotificationEnabled(getContext()) ? View.GONE : View.VISIBLE);


        //网络提示显示优先，盖住语音提示
        if (networkTipLayout.getVisibility() == View.VISIBLE) {
            soundOffTipLayout.setVisibility(View.GONE);
        } else {
            soundOffTipLayout.setVisibility(getBoundPresenter().isSoundEnabled(getContext()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void initData(Bundle params) {

    }

    @Override
    public void initView() {
        // These lookups must run before loadChatList below, because the presenter's callbacks such
        // as showChatList and showConnectionState use these fields.
        refreshLayout = getRootView().findViewById(R.id.refresh);
        toolbar = getRootView().findViewById(R.id.toolbar);
        searchBar = getRootView().findViewById(R.id.search_bar);
        networkTipLayout = getRootView().findViewById(R.id.network_tip);
        soundOffTipLayout = getRootView().findViewById(R.id.login_tip);
        hintText = getRootView().findViewById(R.id.hint_content);
        chatList = getRootView().findViewById(R.id.chat_list);
        emptyView = getRootView().findViewById(R.id.empty_view);
        bannerLayout = getRootView().findViewById(R.id.tips_layout);
        closeButton = getRootView().findViewById(R.id.tips_close);

        // Top padding equal to the status bar height keeps the toolbar content below the status
        // bar.
        toolbar.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        toolbar.getRightButton().setBackgroundResource(R.mipmap.message_add);

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_deep));
        getBoundPresenter().loadChatList();

        setupBanner();
    }

    private void setupBanner() {
        // The banner is shown until it has been closed once. Closing it hides it and records that
        // it was closed.
        bannerLayout.setVisibility(getBoundPresenter().isAutoTranslateBannerPending() ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerLayout.setVisibility(View.GONE);
                getBoundPresenter().markAutoTranslateBannerClosed();
            }
        });
    }

    @Override
    public ChatListPresenter getPresenter() {
        // Each call builds a new presenter bound to this fragment as its view.
        return new ChatListPresenter(this);
    }

    public ChatListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onViewClick(View v) {
        // Only the search bar is handled here, and opening search is gated on login.
        if (v.getId() == R.id.search_bar) {
            if (!checkLogin()) {
                return;
            }
            SearchActivity.startSearch(getActivity());
        }
    }

    /**
     * Returns false after starting LoginActivity when the presenter reports no login, so callers
     * must stop their own action on false.
     */
    public boolean checkLogin() {
        if (!getBoundPresenter().isLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Always clears the refresh spinner first, so a reload that returns null or an empty list
     * still ends the refresh before the empty view is shown.
     */
    @Override
    public void showChatList(List<ChatListBean> chatListBeans) {
        refreshLayout.setRefreshing(false);
        if (chatListBeans == null || chatListBeans.isEmpty()) {
            showEmpty();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.VISIBLE);
            emptyView.hide();

            // The first non-empty list creates the layout manager and adapter once, and later
            // results only replace the adapter's items, so the view keeps a single adapter
            // instance.
            if (adapter == null) {
                chatList.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new ChatListAdapter(chatListBeans, this);
                chatList.setAdapter(adapter);
            } else {
                adapter.setItems(chatListBeans);
            }
        }
    }

    /**
     * Hides the list, the search bar and the refresh layout together, and shows the empty view in
     * their place.
     */
    private void showEmpty() {
        chatList.setVisibility(View.GONE);
        searchBar.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        emptyView.showEmpty();
    }

    /**
     * Called from a row's delete button and asks for confirmation. On yes, the presenter deletes
     * the chat and the row at the given position is removed locally without a reload, e.g.
     * deleting position 2 of 3 items leaves 2 rows. When the last row goes, the empty view is
     * shown. Choosing no does nothing.
     */
    @Override
    public void updateChatItem(int position, ChatListBean bean) {
        FragmentActivity activity = getActivity();
        DialogInfo info = new DialogInfo();
        info.setPositiveText(getString(R.string.yes));
        info.setNegativeText(getString(R.string.no));
        info.setMessage(getString(R.string.delete_chat));
        DialogFactory.showInfoDialog(activity, info,
                new DialogFactory.OnInfoDialogListener() {
                    @Override
                    public void onPositiveAction(DialogInfo information) {
                        getBoundPresenter().deleteChat(bean);
                        // Returns early when the adapter holds no items, so there is nothing to
                        // remove even though the presenter delete has already run.
                        if (getAdapter().getItems() == null || getAdapter().getItems().isEmpty()) {
                            return;
                        }
                        getAdapter().getItems().remove(position);
                        getAdapter().notifyItemRemoved(position);
                        if (getAdapter().getItems().isEmpty()) {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onNegativeAction(DialogInfo information) {

                    }
                });


    }

    @Override
    public void openSystemChat(String chatId) {
        SystemMessageActivity.start(getActivity(), chatId);
    }

    /**
     * A row tap records an analytics event and then leaves the choice of what to open to the
     * presenter's onChatItemClick.
     */
    @Override
    public void updateChatItemStatus(ChatListBean chatListBean, int pos) {
        UmengAnalytics.trackEvent("Mes_001_002");
        getBoundPresenter().onChatItemClick(chatListBean);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Analytics page tracking is ended on hide and started on show, matching the start done in
        // onResume.
        if (hidden) {
            UmengAnalytics.endPageAndPause(getContext(), "Mes_001");
        } else {
            UmengAnalytics.startPageAndResume(getContext(), "Mes_001");
        }
        // The presenter may not be bound yet when this is called, so the connection refresh is
        // skipped in that case.
        if (getBoundPresenter() != null) {
            getBoundPresenter().refreshConnectionState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Casts the host to MainActivity, so this fragment must live inside MainActivity, and page
        // tracking starts only when it is the visible tab.
        if (getActivity() != null && ((MainActivity) getActivity()).isCurrentFragment(this)) {
            //本页为当前显示页时才做页面埋点统计
            UmengAnalytics.startPageAndResume(getContext(), "Mes_001");
        }
        // Recomputes only the sound-off tip with the same priority as updateNetworkTips, keeping
        // whatever visibility the network tip already has.
        soundOffTipLayout.setVisibility(getBoundPresenter().isSoundEnabled(getContext())
                || networkTipLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

    }


    @Override
    public void openChat(OpenChatBean chatParams) {
        ChatActivity.start(getActivity(), chatParams);
    }
}
