/*
 * Receives every search outcome from ChatPresenter, including empty-keyword and error results.
 */
package com.beldabex.frame_ui.chat2;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.search.bean.SearchResultBean;

import java.util.List;

public interface ChatSearchView extends BaseView {
    void showResults(List<SearchResultBean> items);
}
