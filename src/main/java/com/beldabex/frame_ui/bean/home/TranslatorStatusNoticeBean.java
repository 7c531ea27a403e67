/*
 * Turns a translator status event into a UI bean and resolves its billing unit to a localized
 * label. convertGrabOrder copies the event identifiers and pricing, maps the currency code and
 * builds a user bean from the event's user info. getUnit then reads the stored unit through a
 * Context.
 */
package com.beldabex.frame_ui.bean.home;

import android.content.Context;
import android.text.TextUtils;

import com.beldabex.frame_bus.mqtt.impl.bean.notify.TranslatorStatusEvent;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.bean.mine.UserBean;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;

import java.io.Serializable;

/**
 * info：转接状态通知-bean
 */
public class TranslatorStatusNoticeBean implements Serializable {
    public int eventType;
    /**
     * orderId
     */
    public String orderId;
    /**
     * translatorInType:翻译员流入状态(1:正常，2：外溢)
     */
    public int translatorInType;
    /**
     * translatorOutType:翻译员流出状态(1:正常，2：本职业务繁忙)
     */
    public int translatorOutType;
    /**
     * chatClientId:会话id
     */
    public String chatClientId;
    /**
     * 用户
     */
    public UserBean userBean;
    /**
     * 分级
     */
    public int clearingLevel;
    /**
     * 价格
     */
    public String price;
    /**
     * 单位
     */
    public String unit;
    /**
     * 币种单位
     */
    public String currency;


    /**
     * 转换
     */
    public static TranslatorStatusNoticeBean convertGrabOrder(TranslatorStatusEvent translatorStatusEvent) {
        // A null event yields an empty bean whose userBean is null. A converted event always gets
        // a userBean, even when it carries no user info.
        if (translatorStatusEvent == null) {
            return new TranslatorStatusNoticeBean();
        }
        TranslatorStatusNoticeBean translatorStatusEventBean = new TranslatorStatusNoticeBean();
        translatorStatusEventBean.eventType = translatorStatusEvent.eventType;
        translatorStatusEventBean.orderId = translatorStatusEvent.orderId;
        translatorStatusEventBean.translatorInType = translatorStatusEvent.translatorInType;
        translatorStatusEventBean.translatorOutType = translatorStatusEvent.translatorOutType;
        translatorStatusEventBean.chatClientId = translatorStatusEvent.chatClientId;
        //用户信息
        UserBean userBean = new UserBean();
        if (translatorStatusEvent.mqUserInfo != null) {
            userBean.id = translatorStatusEvent.mqUserInfo.uid;
            userBean.portrait = translatorStatusEvent.mqUserInfo.portrait;
            userBean.nickname = translatorStatusEvent.mqUserInfo.nickname;
        }
        translatorStatusEventBean.userBean = userBean;
        translatorStatusEventBean.clearingLevel = translatorStatusEvent.clearingLevel;
        translatorStatusEventBean.price = translatorStatusEvent.price;
        translatorStatusEventBean.unit = translatorStatusEvent.unit;
        // price and unit are copied unchanged; only currency goes through CurrencyCodeMapper.
        translatorStatusEventBean.currency = CurrencyCodeMapper.map(translatorStatusEvent.currency);
        return translatorStatusEventBean;
    }

    /**
     * 获取单位名称
     */
    public String getUnit(Context context) {
        // A null or empty unit returns "" without touching the context; any other value needs a
        // non-null context.
        if (TextUtils.isEmpty(unit)) {
            return "";
        } else {
            String name = "";
            // Matching is exact and case-sensitive, so any other value, such as "week" or "Hour",
            // falls back to the same minute label as "minute".
            switch (unit) {
                case "day":
                    name = context.getResources().getString(R.string.Client_Basic_Day);
                    break;
                case "hour":
                    name = context.getResources().getString(R.string.Client_Basic_Hour);
                    break;
                case "minute":
                    name = context.getResources().getString(R.string.Client_Basic_Minute);
                    break;
                default:
                    name = context.getResources().getString(R.string.Client_Basic_Minute);
            }
            return name;
        }
    }
}
