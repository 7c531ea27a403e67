/*
 * Profile of a translator: identity documents, working hours split into morning and afternoon
 * windows, target languages and certificates, the linked user, level and ratings, the order in
 * progress, and flags for working state and robot type.
 */
package com.beldabex.frame_bus.api.result.home;

import com.beldabex.frame_bus.api.result.config.TranslationLevelsResult;
import com.beldabex.frame_bus.api.result.user.UserResult;

import java.io.Serializable;
import java.util.List;

public class TranslatorResult implements Serializable {
    public String id;
    public String cuid;
    public List<String> idPic;//翻译者身份证/留学生护照
    public String idFullName; //真实姓名
    public String idNum;
    public String morningBeginTime; //开始上班时间 00:00
    public String morningEndTime; //12:00
    public String afternoonBeginWorkTime; //开始上班时间 14:00
    public String afternoonEndWorkTime; //18:00
    public List<String> dests; //null 目标语言
    public List<String> certs; //翻译者证书
    public String portrait;//翻译者头像
    public UserResult user; //翻译者对应用户
    public String source; //原始语言
    public Integer complete; // 是否完善信息
    public Integer status; //审核认证
    public TranslationLevelsResult translationLevel;
    public Integer sex;
    /**
     * Code 3 covers both platform 1 and platform 2.
     */
    public Integer platform; //1: 标准版，2：留学生版，3:全部
    /**
     * Although its codes are numeric, idType is a String, so compare it against "1" or "2".
     */
    public String idType; //1：身份证，2：护照
    public TranslateOrderResult order; //正在翻译订单
    public String currency;
    public Long createTime;
    public Integer level; //翻译者等级
    public Integer score;
    public Integer star;// 评分
    public Integer userStatus;
    public Integer recentlyConnect; //最近一次接单  否   0-全部   1-最近 12 小时，2-最近 24 小时，3-最近三天，4-最近七天
    /**
     * Here 0 means working and 1 means resting, the reverse of robotType, where 1 means robot.
     */
    public int nowWorks; //  是否在上班中0-上班，1-休息中
    public int robotType; //  是否是机器人,0-不是，1-是
}
