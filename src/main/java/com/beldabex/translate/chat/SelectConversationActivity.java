/*
 * Lets the user pick a chat or a searched contact as the target for the SelectConversationBean
 * passed in the launch intent, and asks for confirmation before handing both to the presenter.
 * initView reads the intent extra and binds the views. initData2 wires the listeners, shows a
 * loading state and asks the presenter for the chat list, which comes back through
 * showSearchResults. Typing or pressing the search key calls searchContacts, whose results arrive
 * in showContacts. A contact click and showChatItem both go through showSendConfirm, and
 * refreshDone then shows a toast and closes the screen.
 */
package com.beldabex.translate.chat;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.base.BaseActivity;
import com.beldabex.frame_ui.bean.chat.ChatListBean;
import com.beldabex.frame_ui.bean.chat.SelectConversationBean;
import com.beldabex.frame_ui.chat.ChatListPresenter2;
import com.beldabex.frame_ui.chat.ChatSearchView;
import com.beldabex.frame_ui.search.bean.SearchResultBean;
import com.beldabex.frame_ui.util.KeyboardUtils;
import com.beldabex.translate.R;
import com.beldabex.translate.chat.adapter.ChatListAdapter;
import com.beldabex.translate.common.adapter.SearchResultAdapter;
import com.beldabex.translate.dialog.MessageDialogFragment;
import com.beldabex.translate.widget.AppToolbar;
import com.beldabex.translate.widget.ClearEditTextNoPadding;
import com.beldabex.translate.widget.EmptyView;

import java.util.List;

public class SelectConversationActivity
        extends BaseActivity<ChatListPresenter2>
        implements ChatSearchView, TextView.OnEditorActionListener
{
    /**
     * Payload read from the intent in initView and passed unchanged to openChat when the user
     * confirms; it is null if the "data" extra is absent.
     */
    private SelectConversationBean conversationBean;

    /**
     * The bean travels under the "data" key, which must match the key initView reads back.
     */
    public static void start(Context context, SelectConversationBean bean)
    {
        context.startActivity(
                new Intent(context, SelectConversationActivity.class)
                        .putExtra("data", bean));
    }

    private AppToolbar toolbar;
    private ClearEditTextNoPadding searchInput;
    private TextView cancelSearch;
    private RecyclerView conversationList;
    private RecyclerView searchResultList;
    private LinearLayout normalHeader;
    private LinearLayout searchHeader;
    private EmptyView emptyView;

    @Override
    public void showContacts(List<SearchResultBean> contacts)
    {
        // A fresh layout manager and adapter are installed for every result set, so each search
        // replaces the previous results entirely; the current query text goes to the adapter along
        // with the list.
        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        SearchResultAdapter adapter = new SearchResultAdapter(
                contacts, searchInput.getText().toString(), false);
        adapter.setListener(new SearchResultAdapter.SearchResultListener()
        {
            @Override
            public void onContactClick(SearchResultBean data)
            {
                // A contact pick passes isSearch true and the SearchResultBean, while a chat row
                // (showChatItem) passes false and a ChatListBean, so openChat can tell the two
                // sources apart.
                showSendConfirm(data.uid, data.name, data.portrait, true, data);
            }

            // Record, group-expand and header clicks are ignored on this screen; only a contact
            // can be chosen.
            @Override
            public void onRecordClick(SearchResultBean data)
            {
            }

            @Override
            public void onGroupExpand(SearchResultBean data)
            {
            }

            @Override
            public void onHeaderClick(SearchResultBean data)
            {
            }
        });
        searchResultList.setAdapter(adapter);
    }

    @Override
    public void showHint(String msg)
    {
        // An empty or null message falls back to the generic tip_searching text, so a toast is
        // shown in every case.
        if (!TextUtils.isEmpty(msg))
            showToast(msg);
        else
        {
            showToast(getResources().getString(R.string.tip_searching));
        }
    }

    @Override
    public void showSearchResults(List<ChatListBean> data)
    {
        // On an empty list the empty state is shown and any earlier adapter is left in place;
        // otherwise the empty view is hidden and the list is rebuilt from the new data.
        if (data.isEmpty())
            emptyView.showEmpty();
        else
        {
            emptyView.hide();
            conversationList.setLayoutManager(new LinearLayoutManager(this));
            conversationList.setAdapter(new ChatListAdapter(data, this));
        }
    }

    @Override
    public void initData2()
    {
        toolbar.getBackButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        searchInput.setOnEditorActionListener(SelectConversationActivity.this);
        searchInput.setOnInputFocusChangeListener(new ClearEditTextNoPadding.FocusChangeCallback()
        {
            @Override
            public void onFocusChanged(boolean hasFocus)
            {
                // Gaining focus switches to search mode by hiding the toolbar and normal header
                // and showing the cancel button and search header; losing focus restores the
                // normal layout.
                if (hasFocus)
                {
                    toolbar.setVisibility(View.GONE);
                    normalHeader.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.VISIBLE);
                    searchHeader.setVisibility(View.VISIBLE);
                }
                else
                {
                    toolbar.setVisibility(View.VISIBLE);
                    normalHeader.setVisibility(View.VISIBLE);
                    cancelSearch.setVisibility(View.GONE);
                    searchHeader.setVisibility(View.GONE);
                }
            }
        });
        searchInput.setOnInputAfterTextChangeListener(new ClearEditTextNoPadding.AfterTextChangeCallback()
        {
            @Override
            public void onAfterTextChanged(Editable editable)
            {
                // Every text change triggers a search, including the empty string written when the
                // search is cancelled.
                getPresenter().searchContacts(editable.toString());
            }
        });
        cancelSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text fires the after-text callback with "", clearing focus triggers
                // the focus callback that restores the normal header, and the keyboard is then
                // dismissed.
                searchInput.setText("");
                searchInput.clearFocus();
                KeyboardUtils.hideKeyboard(cancelSearch);
            }
        });
        // The loading state stays up until showSearchResults either hides it or switches it to the
        // empty state.
        emptyView.showLoading();
        getPresenter().loadChatList();
    }

    @Override
    public void initView()
    {
        // initData2 and the presenter callbacks use these fields, so this binding has to happen
        // before them.
        conversationBean = (SelectConversationBean) getIntent().getSerializableExtra("data");

        toolbar = findViewById(R.id.toolbar);
        cancelSearch = findViewById(R.id.cancel_search);
        searchInput = findViewById(R.id.input_search);
        emptyView = findViewById(R.id.empty_view);
        conversationList = findViewById(R.id.conversation_list);
        normalHeader = findViewById(R.id.normal_header);
        searchHeader = findViewById(R.id.search_header);
        searchResultList = findViewById(R.id.search_result_list);
    }

    @Override
    public void showChatItem(ChatListBean chatListBean)
    {
        // A chat row is confirmed with isSearch false and the whole ChatListBean as the data
        // object.
        showSendConfirm(
                chatListBean.chatUid, chatListBean.title,
                chatListBean.chatPortrait, false, chatListBean);
    }

    @Override
    public ChatListPresenter2 createPresenter()
    {
        return new ChatListPresenter2(this);
    }

    public void showSendConfirm(String uid, String name, String portrait,
                                boolean isSearch, Object data)
    {
        // The dialog shows "send_to:" as its title, with the target's portrait and name. Only the
        // positive button does anything, so cancelling leaves the user on this screen to pick
        // again.
        MessageDialogFragment.MessageParams params =
                MessageDialogFragment.MessageParams.create();
        params.setPositiveText(getResources().getString(R.string.confirm));
        params.setNegativeText(getResources().getString(R.string.cancel));
        params.setTitle(String.format("%s:",
                getResources().getString(R.string.send_to)));
        params.setImageUrl(portrait);
        params.setMessage(name);
        params.setListener(new MessageDialogFragment.MessageParams.MessageListener()
        {
            @Override
            public void onPositiveClick()
            {
                // The chosen target and the conversationBean go to the presenter together; the
                // screen closes only when refreshDone is called.
                getPresenter().openChat(uid, isSearch, data, conversationBean);
            }

            @Override
            public void onCancel()
            {
            }
        });
        MessageDialogFragment.newInstance(params)
                .show(getSupportFragmentManager(), "send");
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only the keyboard's search action is consumed here. Returning false for other actions
        // leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            getPresenter().searchContacts(searchInput.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void refreshDone()
    {
        // Called when sending has finished: shows send_success and closes the picker.
        showToast(getResources().getString(R.string.send_success));
        finish();
    }

    @Override
    public void onNoMistakeClick(View v)
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_select_conversation;
    }
}
