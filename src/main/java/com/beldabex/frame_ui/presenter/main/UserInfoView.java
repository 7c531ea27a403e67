package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.UserBean;

/**
 * 用户信息页面视图接口。
 */
public interface UserInfoView extends BaseView {

    /**
     * 展示用户基础信息。
     *
     * @param userBean 用户信息实体。
     */
    void showUserInfo(UserBean userBean);

    /**
     * 展示用户资料保存成功提示。
     */
    void showEditSuccess();

    /**
     * 展示用户资料保存失败提示。
     */
    void showEditFailed();
}
