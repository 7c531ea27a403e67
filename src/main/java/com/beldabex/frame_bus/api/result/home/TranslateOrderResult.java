package com.beldabex.frame_bus.api.result.home;

import com.beldabex.frame_bus.api.result.user.UserResult;

import java.io.Serializable;
import java.util.List;

public class TranslateOrderResult implements Serializable {

    public Long beginTime;
    public Long time; //时长
    public String rewardAmount; //打赏金额
    public String price;
    public String currency;
    public String cUId;
    public Long updateTime;
    public String id;
    public Long createTime;
    public Long endTime;
    public Long reciveTime;
    public String tid; //时间id
    /**
     * status is a nullable Integer; compare with equals or check for null first, since unboxing
     * null throws.
     */
    public Integer status; // 订单状态   -1 ：用户取消   0 ： 待接单   1 ： 已接单  2： 正在进行  3 ：翻译者取消订单  4 ： 完成  5 ： 结束
    public String dest; //   zh_CN  翻译后语言
    public String destDisplayName; //"简体中文",
    public String source; //"vi", 原来语言
    public String sourceDisplayName; //"越南文",
    public Integer tlevel; //翻译者等级
    public UserResult cuser;
    public TranslatorResult translator;
    public UserResult chatUser; //在线留言对方用户头像
    public List<UserResult> chatUserList; //会话用户列表
    public String chatUid; // 聊天用户id
    /**
     * When never set, type is 0, which the listed codes treat as ordinary translation.
     */
    public int type; //// 0:普通翻译;1:重译;2:索翻译-用户取消的订单
    public Boolean isScore; // 是否评价过
    public String timeDisplayName;
    /************各个页面数据适配*****************/
    public String showOrderId;
    public Long expireTime;
    public Long avgScore; // 平均分
    public String findRemark; //备注
    public ScoreResult score;
}
