/*
 * Runs a combined search over contacts and messages: every text change, and the keyboard's search
 * action, sends the current input to ChatPresenter, which answers through showResults. Results are
 * drawn by a SearchResultAdapter. Its clicks either open a chat in ChatActivity and close this
 * screen, or open a child screen: SearchMoreActivity for a section header and
 * SearchMessageActivity for a grouped chat. Those child screens are started for a result with
 * request codes 750 and 751, and a returned true "finish" extra closes this screen as well.
 * initData2 uses the views looked up in initView, so initView has to run first.
 */
package com.beldabex.translate.common;

import android.app.Activity;
import android.content.Intent;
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
import com.beldabex.frame_ui.util.KeyboardUtils;
import com.cjt2325.cameralibrary.R;
import com.beldabex.translate.UiBaseActivity;
import com.beldabex.translate.chat.ChatActivity;
import com.beldabex.translate.common.adapter.SearchResultAdapter;
import com.beldabex.translate.widget.ClearEditTextNoPadding;
import com.beldabex.translate.widget.EmptyView;

import java.util.List;

public class SearchActivity extends UiBaseActivity<ChatPresenter>
        implements TextView.OnEditorActionListener, ChatSearchView, ClearEditTextNoPadding.AfterTextChangeCallback, SearchResultAdapter.SearchResultListener {

    private ClearEditTextNoPadding searchInput;
    private TextView backButton;
    private RecyclerView resultList;
    private EmptyView emptyView;
    private SearchResultAdapter adapter;
    /**
     * Keyword the current adapter was built with; showResults compares the input text against it
     * to choose between reusing and rebuilding.
     */
    private String adapterKeyword;

    /**
     * Plain start with no request code, so this screen sends no result back to its caller.
     */
    public static void startSearch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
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
        // Fires on every edit, so each keystroke starts a new search; unlike onEditorAction it
        // does not switch the empty view to loading first.
        String searchKeyword = text.toString();
        getPresenter().searchContactsAndMessages(searchKeyword);
    }

    @Override
    public void onRecordClick(SearchResultBean bean) {
        ChatActivity.start(this, OpenChatBean.convert(bean));
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed by returning true; any other action returns false so
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            emptyView.showLoading();

            String searchKeyword = searchInput.getText().toString();
            getPresenter().searchContactsAndMessages(searchKeyword);

            return true;
        }
        return false;
    }

    @Override
    public void onContactClick(SearchResultBean bean) {
        ChatActivity.start(this, OpenChatBean.convert(bean));
        finish();
    }

    @Override
    public void onHeaderClick(SearchResultBean bean) {
        SearchMoreActivity.startSearchMore(this, bean.childSearchResultBeanList, bean.typeTag, searchInput.getText().toString());
    }

    @Override
    public void showResults(List<SearchResultBean> results) {
        // results must be non-null; an empty list shows the empty state but still reaches the
        // adapter below, so the old rows are replaced.
        if(results.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.hide();
        }

        // The adapter is built on the first result set and rebuilt when the keyword changes. The
        // keyword is passed only to the constructor, because setItems takes items alone.
        String keyword = searchInput.getText().toString();
        if(adapter != null && keyword.equals(adapterKeyword)) {
            adapter.setItems(results);
        } else {
            adapterKeyword = keyword;
            adapter = new SearchResultAdapter(results, keyword, false);
            adapter.setListener(this);
            resultList.setAdapter(adapter);
        }
    }

    @Override
    public void onGroupExpand(SearchResultBean bean) {
        SearchMessageActivity.startSearchMessage(this, bean.childSearchResultBeanList, bean.uid, searchInput.getText().toString());
    }

    @Override
    public void initView() {
        emptyView = findViewById(R.id.empty_view);

        searchInput = findViewById(R.id.search_input);
        backButton = findViewById(R.id.back_button);

        resultList = findViewById(R.id.result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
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

        // The keyboard request is posted 150 ms later instead of made here, so it runs after this
        // setup has returned.
        searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(searchInput);
            }
        }, 150);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 750 and 751 are the codes SearchMoreActivity and SearchMessageActivity are started with;
        // only a non-null result carrying a true "finish" extra closes this screen, and any other
        // result leaves it open.
        if((requestCode == 751 || requestCode == 750) && data != null) {
            if(data.getBooleanExtra("finish", false)) {
                finish();
            }
        }
    }
}
