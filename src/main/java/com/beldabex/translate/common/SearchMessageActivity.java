/*
 * Searches messages inside one chat, identified by the clientId it is launched with.
 * startSearchMessage packs clientId, keyword and the serialized matches into a "bundle" extra and
 * starts the screen for a result with request code 751. initListeners unpacks them and initView
 * then shows the keyword and the passed matches, so initListeners has to run before initView. Each
 * edit re-queries ChatPresenter for that chat, and the answer comes back through showResults. Taps
 * open ChatActivity on a user item built for the chat, with or without a message id, while this
 * screen stays open.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldabex.frame_ui.bean.chat.OpenChatBean;
import com.beldabex.frame_ui.chat2.ChatPresenter;
import com.beldabex.frame_ui.chat2.ChatSearchView;
import com.beldabex.frame_ui.search.bean.SearchResultBean;
import com.beldabex.frame_ui.util.ClickGuard;
import com.cjt2325.cameralibrary.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.common.adapter.SearchResultAdapter;
import com.beldabex.translate.widget.ClearEditTextNoPadding;

import java.io.Serializable;
import java.util.List;

public class SearchMessageActivity extends UiBaseActivity<ChatPresenter>
        implements TextView.OnEditorActionListener, ChatSearchView, ClearEditTextNoPadding.AfterTextChangeCallback, SearchResultAdapter.SearchResultListener {

    private ClearEditTextNoPadding searchInput;
    private TextView backButton;
    private RecyclerView resultList;
    private SearchResultAdapter adapter;

    // Used for searching messages in this chat.
    private String clientId;
    /**
     * Starts as the launch keyword and is replaced on every edit; onRecordClick copies it into the
     * opened chat.
     */
    private String keyword;
    /**
     * Matches passed in by the caller; null when the launch intent has no "bundle" extra.
     */
    private List<SearchResultBean> childResults;

    /**
     * User item for the chat, built in initView only when childResults is present; both click
     * handlers write into this one object before opening the chat.
     */
    private SearchResultBean selectedResult;

    public static void startSearchMessage(Activity activity, List<SearchResultBean> childResults, String clientId, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("clientId", clientId);
        bundle.putString("keyword", keyword);
        // The list is cast to Serializable, so callers must pass a List implementation that is
        // serializable.
        bundle.putSerializable("data", (Serializable) childResults);

        activity.startActivityForResult(new Intent(activity, SearchMessageActivity.class).putExtra("bundle", bundle),
                751);
    }

    @Override
    public void onNoMistakeClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onAfterTextChanged(Editable text) {
        keyword = text.toString();
        getPresenter().searchMessagesInChat(clientId, keyword);
    }

    @Override
    public void onRecordClick(SearchResultBean bean) {
        // Reuses selectedResult rather than the tapped bean, carrying the tapped message's id and
        // the current keyword into the chat.
        selectedResult.msgLongId = bean.msgLongId;
        selectedResult.searchKeyword = keyword;
        ChatActivity.start(this, OpenChatBean.convert(selectedResult));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action only shows a tip, since searching already happens on each edit;
        // returning false leaves the action to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showTip(getResources().getString(R.string.chat_no_event));
        }
        return false;
    }

    @Override
    public void onContactClick(SearchResultBean bean) {
        // Clears the fields a previous record click may have set on the shared selectedResult, so
        // the chat opens with no message id or keyword.
        selectedResult.msgLongId = null;
        selectedResult.searchKeyword = null;
        ChatActivity.start(this, OpenChatBean.convert(selectedResult));
    }

    @Override
    public void onHeaderClick(SearchResultBean bean) {

    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Without the extra, keyword, clientId and childResults stay null.
        if(getIntent() != null && getIntent().hasExtra("bundle")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");

            keyword = bundle.getString("keyword");
            clientId = bundle.getString("clientId");
            childResults = (List<SearchResultBean>) bundle.getSerializable("data");
        }
    }

    @Override
    public void onGroupExpand(SearchResultBean bean) {

    }

    @Override
    public void showResults(List<SearchResultBean> results) {
        // Each result set gets a new adapter bound to the current text; the true flag differs from
        // the false passed by the other search screens.
        adapter = new SearchResultAdapter(results, searchInput.getText().toString(), true);
        resultList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void initView() {
        searchInput = findViewById(R.id.search_input);
        backButton = findViewById(R.id.back_button);

        resultList = findViewById(R.id.result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        searchInput.setHint(getResources().getString(R.string.search_messages));
        searchInput.setText(keyword);
        // keyword must be non-null here, so the screen has to be launched with a bundle that
        // carries it.
        searchInput.setSelection(keyword.length());

        if(childResults != null) {
            // Builds the chat's user item from clientId; childResults must be a mutable list,
            // since three entries are inserted into it.
            selectedResult = getPresenter().buildUserItem(clientId);

            // Three items go in front of the matches: a (0, 3) bean, the user item and a (0, 2)
            // bean at indexes 0 to 2. With four matches the shown list has seven items and the
            // first match sits at index 3.
            childResults.add(0, new SearchResultBean(0, 3));
            childResults.add(1, selectedResult);
            childResults.add(2, new SearchResultBean(0, 2));

            showResults(childResults);
        }
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as too fast are dropped before finishing.
                if(ClickGuard.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        searchInput.setOnInputAfterTextChangeListener(this);
        searchInput.setOnEditorActionListener(this);
    }
}
