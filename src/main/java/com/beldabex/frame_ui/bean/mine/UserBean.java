/*
 * Builds UI user beans from backend user results, from the current session, or from a bare id and
 * portrait URL. The single-user conversion copies profile fields, formats the wallet total and
 * derives the currency from the user's wallets. The list conversion copies only the profile
 * fields. Every factory returns a new object and none returns null.
 */
package com.beldabex.frame_ui.bean.mine;

import com.beldabex.frame_bus.api.result.mine.AccountWalletResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用户bean.
 */
public class UserBean implements Serializable {

    /**
     * 主键ID，Users ID.
     */
    public String id;

    /**
     * 用户头像.
     */
    public String portrait;

    /**
     * 昵称.
     */
    public String nickname;

    /**
     * 主要语言.
     */
    public String sourceLanguage;

    /**
     * 生日.
     */
    public String birthday;

    /**
     * 性别.
     */
    public Integer sex;

    /**
     * 所选国家电话扩展编码.
     */
    public String ccCode;

    /**
     * 电话.
     */
    public String phone;

    /**
     * 用户钱包总余额.
     */
    public String walletAmount;

    /**
     * 好友状态.
     */
    public int friendStatus;

    /**
     * 用户显示名称.
     */
    public String showName;
    /**
     * 使用币种.
     */
    public String currency;

    /**
     * 备注名.
     */
    public String remark;

    /**
     * Convert from {@link UserResult} to {@link UserBean}
     */
    public static UserBean convertUser(UserResult result) {

        UserBean bean = new UserBean();
        // A null result returns an empty bean rather than null, so callers get null fields and a
        // friendStatus of 0 instead of a NullPointerException.
        if (result == null) return bean;

        bean.id = result.id;
        bean.portrait = result.portrait;
        bean.nickname = result.nickname;
        bean.sourceLanguage = result.sourceLanguage;
        bean.birthday = result.birthday;
        bean.sex = result.sex;
        bean.ccCode = result.ccCode;
        bean.phone = result.phone;
        bean.friendStatus = result.friendStatus;
        bean.showName = result.showName;
        // remark comes from the result's addrRemark field, and walletAmount comes from userWallet
        // after PriceFormatter.
        bean.remark = result.addrRemark;
        bean.walletAmount = PriceFormatter.format(result.userWallet);

        //币种取自第一个等级为1的钱包
        List<AccountWalletResult> walletResultList = result.wallets;
        // The loop keeps the first wallet whose level is exactly 1, so with levels [2, 1, 1] the
        // second wallet's currency is used. A non-null list with no level-1 wallet, including an
        // empty list, leaves currency null. A null list maps an empty string instead.
        if (walletResultList != null) {
            for (AccountWalletResult walletBean : walletResultList) {
                if (walletBean.level != 1) continue;
                bean.currency = CurrencyCodeMapper.map(walletBean.currency);
                break;
            }
        } else {
            bean.currency = CurrencyCodeMapper.map("");
        }

        return bean;
    }

    /**
     * Convert from List<{@link UserResult}> to List<{@link UserBean}>
     */
    public static List<UserBean> convertUserList(List<UserResult> result) {

        if (result == null || result.isEmpty()) return new ArrayList<UserBean>();

        List<UserBean> beanList = new ArrayList<>();
        // Unlike convertUser, this copies neither remark, walletAmount nor currency, so those
        // fields stay null on beans built from a list.
        for (UserResult userResult : result) {
            UserBean bean = new UserBean();
            bean.id = userResult.id;
            bean.portrait = userResult.portrait;
            bean.nickname = userResult.nickname;
            bean.sourceLanguage = userResult.sourceLanguage;
            bean.birthday = userResult.birthday;
            bean.sex = userResult.sex;
            bean.ccCode = userResult.ccCode;
            bean.phone = userResult.phone;
            bean.friendStatus = userResult.friendStatus;
            bean.showName = userResult.showName;

            beanList.add(bean);
        }

        return beanList;
    }

    /**
     * 以当前会话用户的ID构建用户.
     */
    public static UserBean getFaceDestUser() {
        UserBean bean = new UserBean();
        // Only id is set, taken from the current user session's client id, so SessionLocator must
        // hold a user session when this is called.
        bean.id = SessionLocator.getInstance()
                .getUserSession()
                .getClientId();
        return bean;
    }

    /**
     * Convert from user id and portrait to {@link UserBean}.
     */
    public static UserBean convertUser(String userId, String imgUrl) {
        // Only id and portrait are filled; all other fields keep their defaults.
        UserBean bean = new UserBean();
        bean.id = userId;
        bean.portrait = imgUrl;
        return bean;
    }
}
