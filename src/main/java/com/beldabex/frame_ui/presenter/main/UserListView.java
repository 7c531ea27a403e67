package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.UserBean;

import java.util.List;

/**
 * 用户列表页面视图接口。
 */
public interface UserListView extends BaseView {

    /**
     * 收起刷新控件。
     */
    void hideRefreshView();

    /**
     * 展示用户列表。
     *
     * @param userList 用户列表数据。
     */
    void showUserList(List<UserBean> userList);

    /**
     * 展示无更多数据状态。
     */
    void showLoadMoreEnd();

    /**
     * 展示加载失败状态。
     */
    void showLoadMoreError();

    /**
     * 追加分页用户列表数据。
     *
     * @param userList 分页返回的用户列表数据。
     */
    void appendUserList(List<UserBean> userList);

    /**
     * 展示空列表状态。
     */
    void showEmptyUserList();
}
