/*
 * User profile as returned by the server: identity, display names, language, currency, friend
 * relation status, phone contact and wallets. getName resolves which of the three name fields to
 * show.
 */
package com.beldabex.frame_bus.api.result.user;

import android.text.TextUtils;

import com.beldabex.frame_bus.api.result.mine.AccountWalletResult;

import java.io.Serializable;
import java.util.List;

public class UserResult implements Serializable {

    public String id;
    //标题，留学生版本需求，1，2，3
    public String title;
    //地址、留学目的国，留学生版本需求
    public String addrRemark;
    public String portrait;//头像
    public String name;// 昵称
    public String nickname;//昵称
    public String currency; //设置币种，1：美金，2：人民币
    public String userWallet;
    public Integer sex;//性别：1-男，2-女
    public Long createTime; //会员创建时间
    public String sourceLanguage;//母语
    public String openId; //openid
    //0 表示已添加好友并且关系是正常的，1表示被对方删除,2表示被拉黑,3表示我删除对方,4表示我拉黑了对方,5表示不是好友关系',
    public int friendStatus;
    public String phone; //手机号
    public String ccCode; //国际电话代码，格式：+86
    public String showName; //好友备注，无备注展示昵称，无昵称展示手机号码
    public int perfectStatus; //完善信息状态，0-未完善 1-已完善

    public String birthday; //生日
    //临时字段，用于个人账户页面钱包提示
    public List<AccountWalletResult> wallets;


    /**
     * Prefers showName, then nickname, then name, treating null and empty alike through
     * TextUtils.isEmpty. For example, showName "" with nickname "nick" yields "nick", and when
     * both are empty it returns name even if that is null.
     */
    public String getName() {
        if (TextUtils.isEmpty(showName) && TextUtils.isEmpty(nickname)) {
            return name;
        } else {
            if (TextUtils.isEmpty(showName)) {
                return nickname;
            } else {
                return showName;
            }
        }
    }
}
