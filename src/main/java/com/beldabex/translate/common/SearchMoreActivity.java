/*
 * Lists every hit of one category from the combined search, contacts when the type is 0 and
 * messages when it is 1, and refines that list as the text changes. startSearchMore packs the
 * type, keyword and items into a "bundle" extra and starts the screen for a result with request
 * code 750. initListeners reads them, then initView fills the input and shows the items with a
 * heading item prepended, so the two must run in that order. A contact tap opens the chat and
 * returns a true "finish" extra. A message group opens SearchMessageActivity, and a "finish"
 * result from it is passed back up the same way.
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

public class SearchMoreActivity extends UiBaseActivity<ChatPresenter>
        implements TextView.OnEditorActionListener, ChatSearchView, ClearEditTextNoPadding.AfterTextChangeCallback, SearchResultAdapter.SearchResultListener {

    private ClearEditTextNoPadding searchInput;
    private TextView backButton;
    private RecyclerView resultList;
    private SearchResultAdapter adapter;

    private List<SearchResultBean> items;

    /**
     * 0 for contacts, 1 for messages; the launch bundle supplies it, and it stays 0 when there is
     * no bundle.
     */
    private int searchType;
    private String keyword;

    public static void startSearchMore(Activity activity, List<SearchResultBean> items, int searchType, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", searchType);
        bundle.putString("keyword", keyword);
        bundle.putSerializable("data", (Serializable)items);

        activity.startActivityForResult(new Intent(activity, SearchMoreActivity.class).putExtra("bundle", bundle),
                750);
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
        // Type 0 searches contacts and type 1 searches messages; with any other type an edit sends
        // no query.
        if(searchType == 0) {
            getPresenter().searchContacts(text.toString());
        } else if(searchType == 1) {
            getPresenter().searchMessages(text.toString());
        }
    }

    @Override
    public void onRecordClick(SearchResultBean bean) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only a tip is shown for the search action; returning false leaves the event to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            showTip(getResources().getString(R.string.chat_no_event));
        }
        return false;
    }

    @Override
    public void onContactClick(SearchResultBean bean) {
        // Opens the chat, then returns a true "finish" extra so the calling SearchActivity closes
        // too once this screen finishes.
        ChatActivity.start(this, OpenChatBean.convert(bean));
        setResult(RESULT_OK, new Intent().putExtra("finish", true));
        finish();
    }

    @Override
    public void onHeaderClick(SearchResultBean bean) {

    }

    @Override
    public void onGroupExpand(SearchResultBean bean) {
        // Request code 751 routes the child's result into onActivityResult below.
        SearchMessageActivity.startSearchMessage(this, bean.childSearchResultBeanList, bean.uid, searchInput.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A true "finish" from SearchMessageActivity is forwarded to this screen's own caller
        // before closing, so each screen in the search chain closes in turn.
        if(requestCode == 751 && data != null) {
            if(data.getBooleanExtra("finish", false)) {
                setResult(RESULT_OK, new Intent().putExtra("finish", true));
                finish();
            }
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // Without the extra, keyword and items stay null and searchType stays 0.
        if(getIntent() != null && getIntent().hasExtra("bundle")) {
            Bundle bundle = getIntent().getBundleExtra("bundle");

            searchType = bundle.getInt("type");
            keyword = bundle.getString("keyword");
            items = (List<SearchResultBean>) bundle.getSerializable("data");
        }
    }

    @Override
    public void showResults(List<SearchResultBean> results) {
        // Each result set gets a new adapter bound to the current text, and its listener is set
        // right after.
        adapter = new SearchResultAdapter(results, searchInput.getText().toString(), false);
        resultList.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void initView() {
        searchInput = findViewById(R.id.search_input);
        backButton = findViewById(R.id.back_button);

        resultList = findViewById(R.id.result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));

        // Any type other than 0 gets the messages hint.
        searchInput.setHint(searchType == 0 ? getResources().getString(R.string.search_contacts) : getResources().getString(R.string.search_messages));
        searchInput.setText(keyword);
        // keyword must be non-null here, because the screen reads it from the launch bundle.
        searchInput.setSelection(keyword.length());

        if(items != null) {
            // The heading item is built from searchType and inserted at index 0, shifting every
            // passed item down by one; items must be a mutable list.
            items.add(0, new SearchResultBean(0, searchType));
            showResults(items);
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
