package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.AccountWalletBean;

import java.util.List;

/**
 * 账户、余额页面视图接口。
 */
public interface AccountWalletView extends BaseView {

    /**
     * 展示钱包列表。
     *
     * @param walletList 钱包列表。
     */
    void showWalletList(List<AccountWalletBean> walletList);

    /**
     * 展示钱包为空状态。
     */
    void showWalletEmpty();
}
