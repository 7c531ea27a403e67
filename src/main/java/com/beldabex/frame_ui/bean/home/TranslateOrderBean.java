/*
 * Holds one transfer order in the form the UI shows and builds it from server result objects.
 * convertTranslateOrderList is the full mapper: for each result it copies the plain fields and
 * unboxes nullable numbers only when they are present, leaving 0 or false otherwise. It also
 * formats money, maps the currency code and builds the translator, customer and other-party user
 * beans. convertTranslateOrder copies only the identifier and language fields. countDownTime is
 * worked out once at conversion, and isExpire is a separate static check against an absolute
 * deadline.
 */
package com.beldabex.frame_ui.bean.home;

import com.beldabex.frame_bus.api.result.home.ScoreResult;
import com.beldabex.frame_bus.api.result.home.TranslateOrderResult;
import com.beldabex.frame_bus.api.result.home.TranslatorResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * info：转接订单-bean
 */
public class TranslateOrderBean implements Serializable {
    public String id;
    /**
     * 用户id
     */
    public String cUId;
    public String chatId;//会话id
    public String tid;
    /**
     * 源语言编码
     */
    public String source;
    /**
     * 目标语言编码
     */
    public String dest;
    /**
     * 源语言名称
     */
    public String sourceDisplayName;
    /**
     * 目标语言名称
     */
    public String destDisplayName;
    /**
     * 转接时间
     */
    public String timeDisplayName;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * 接单时间
     */
    public long reciveTime;
    /**
     * 过期时间
     */
    public long expireTime;
    /**
     * 开始时间
     */
    public long beginTime;
    /**
     * 结束时间
     */
    public long endTime;
    /**
     * 赏金
     */
    public String rewardAmount;
    /**
     * 转接原因
     */
    public String findRemark;
    /**
     * 0:紧急，1:未过期，2：已过期，3：已接，4：已取消
     */
    public int status;
    /**
     * 级别
     */
    public Integer tlevel;
    /**
     * 真人翻译费
     */
    public String price;
    /**
     * 币种单位
     */
    public String currency;
    /**
     * 订单账号
     */
    public String showOrderId;
    public long updateTime;
    public long time;
    /**
     * 订单类型
     */
    public int type;
    /**
     * 翻译员
     */
    public UserBean tUser;
    /**
     * 客户
     */
    public UserBean cuser;
    /**
     * 另外一个人
     */
    public UserBean otherUser;
    /**
     * 聊天用户
     */
    public List<UserBean> chatUserList;
    /**
     * 倒计时
     */
    public long countDownTime;
    /**
     * 是否评价，true=评价，false=未评价
     */
    public boolean isScore;
    /**
     * 平均分
     */
    public long avgScore;
    /**
     * 评价实体
     */
    public ScoreBean score;
    /**
     * 可聊天用户id
     */
    public List<String> chatUids;

    /**
     * 转换
     */
    public static TranslateOrderBean convertTranslateOrder(TranslateOrderResult translateOrderResult) {
        // The bean is created before the null check, so a null result still yields a non-null bean
        // with every field at its default (null, 0 or false).
        TranslateOrderBean translateOrderBean = new TranslateOrderBean();
        if (translateOrderResult == null) {
            return translateOrderBean;
        }
        // Only id, cUId, source and dest are copied here. Times, status, users and amounts stay at
        // their defaults; only the list converter fills those.
        translateOrderBean.id = translateOrderResult.id;
        translateOrderBean.cUId = translateOrderResult.cUId;
        translateOrderBean.source = translateOrderResult.source;
        translateOrderBean.dest = translateOrderResult.dest;
        return translateOrderBean;
    }

    /**
     * Returns a new list in every case, and it is empty for null or empty input. Elements are
     * mapped in input order, and each element must be non-null because its fields are read
     * directly.
     */
    public static List<TranslateOrderBean> convertTranslateOrderList(List<TranslateOrderResult> translateOrderResults) {
        if (translateOrderResults == null || translateOrderResults.isEmpty()) {
            return new ArrayList<>();
        }
        List<TranslateOrderBean> translateOrderBeans = new ArrayList<>();
        for (TranslateOrderResult result : translateOrderResults) {
            TranslateOrderBean translateOrderBean = new TranslateOrderBean();
            translateOrderBean.id = result.id;
            translateOrderBean.cUId = result.cUId;
            translateOrderBean.source = result.source;
            translateOrderBean.dest = result.dest;
            translateOrderBean.createTime = result.createTime;
            // Boxed timestamps are unboxed only when present, which avoids a NullPointerException
            // on unboxing; a missing value leaves the primitive at 0.
            if (result.reciveTime != null) {
                translateOrderBean.reciveTime = result.reciveTime;
            }
            translateOrderBean.status = result.status;
            translateOrderBean.type = result.type;
            translateOrderBean.sourceDisplayName = result.sourceDisplayName;
            translateOrderBean.destDisplayName = result.destDisplayName;
            translateOrderBean.timeDisplayName = result.timeDisplayName;
            // A missing reward becomes the literal "0.00", so rewardAmount is never null after
            // conversion. Present values go through PriceFormatter.
            if (result.rewardAmount != null) {
                translateOrderBean.rewardAmount = PriceFormatter.format(result.rewardAmount);
            } else {
                translateOrderBean.rewardAmount = "0.00";
            }
            translateOrderBean.findRemark = result.findRemark;
            if (result.expireTime != null) {
                translateOrderBean.expireTime = result.expireTime;
                // countDownTime is the time left at the moment of conversion, not a live value. An
                // expireTime 60000 ms ahead gives 60000, and an expiry already passed gives a
                // negative number. It stays 0 when expireTime is missing.
                translateOrderBean.countDownTime = result.expireTime - System.currentTimeMillis();
            }
            if (result.beginTime != null) {
                translateOrderBean.beginTime = result.beginTime;
            }
            if (result.endTime != null) {
                translateOrderBean.endTime = result.endTime;
            }
            translateOrderBean.tlevel = result.tlevel;
            translateOrderBean.price = result.price;
            translateOrderBean.currency = CurrencyCodeMapper.map(result.currency);
            translateOrderBean.showOrderId = result.showOrderId;

            // Each user bean is created even when its source object is null, so tUser, otherUser
            // and cuser are never null on a converted bean; missing sources just leave their
            // fields null. The translator's display name comes from idFullName, while the other
            // two use nickname.
            UserBean tUser = new UserBean();
            TranslatorResult translator = result.translator;
            if (translator != null) {
                tUser.portrait = translator.portrait;
                tUser.nickname = translator.idFullName;
                tUser.id = translator.id;
            }
            translateOrderBean.tUser = tUser;

            UserBean otherUser = new UserBean();
            UserResult chatUser = result.chatUser;
            if (chatUser != null) {
                otherUser.portrait = chatUser.portrait;
                otherUser.nickname = chatUser.nickname;
                otherUser.id = chatUser.id;
            }
            translateOrderBean.otherUser = otherUser;

            UserBean cuser = new UserBean();
            UserResult cuserResult = result.cuser;
            if (cuserResult != null) {
                cuser.portrait = cuserResult.portrait;
                cuser.nickname = cuserResult.nickname;
                cuser.id = cuserResult.id;
            }
            translateOrderBean.cuser = cuser;
            // chatUserList always holds exactly two entries, customer first and other party
            // second. They are the same instances stored in cuser and otherUser, so a change made
            // through either path shows in both.
            List<UserBean> userBeans = new ArrayList<>();
            userBeans.add(cuser);
            userBeans.add(otherUser);
            translateOrderBean.chatUserList = userBeans;

            if (result.avgScore != null) {
                translateOrderBean.avgScore = result.avgScore;
            }
            if (result.isScore != null) {
                translateOrderBean.isScore = result.isScore;
            }

            // score is set only when the result carries one; otherwise it stays null, whatever
            // isScore says.
            if (result.score != null) {
                ScoreBean scoreBean = new ScoreBean();
                ScoreResult scoreResult = result.score;
                scoreBean.star = scoreResult.star;
                scoreBean.comment = scoreResult.comment;
                translateOrderBean.score = scoreBean;
            }

            translateOrderBeans.add(translateOrderBean);
        }
        return translateOrderBeans;
    }

    /**
     * 返回true = 过期，否则=未过期
     */
    public static boolean isExpire(long countDownTime) {
        // The argument is treated as an absolute epoch-millisecond instant, not a remaining
        // duration, and reaching it exactly counts as expired. For example, now minus 1 returns
        // true, while now plus 1000 returns false.
        if (System.currentTimeMillis() >= countDownTime) {
            return true;
        }
        return false;
    }
}
