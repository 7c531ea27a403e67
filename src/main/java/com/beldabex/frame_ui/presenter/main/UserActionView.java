package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.UserBean;

/**
 * 用户操作结果视图接口。
 */
public interface UserActionView extends BaseView {

    /** 刷新单条用户项。 */
    void updateUserItem(int position, UserBean userBean);

    /** 更新用户关注状态。 */
    void updateUserStatus(int position, UserBean userBean);

    /** 删除操作完成。 */
    void onDeleteFinished();

    /** 关注操作完成。 */
    void onFollowFinished();
}
