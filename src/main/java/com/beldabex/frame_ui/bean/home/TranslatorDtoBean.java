/*
 * Builds the ordered row list for a translator screen from one server result, plus the order id,
 * chat uid and in-service flag taken from the active translator. convertTranslator appends rows in
 * a fixed order: the robot, the active translator, the main list, and then a header marker
 * followed by the served translators. Every row gets a non-null TranslationLevelsBean and a mapped
 * currency. connectingStatus is 2 only for the active translator's row and 0 for every other row.
 */
package com.beldabex.frame_ui.bean.home;

import com.beldabex.frame_bus.api.result.home.TranslatorDtoResult;
import com.beldabex.frame_bus.api.result.home.TranslatorResult;
import com.beldabex.frame_ui.bean.config.TranslationLevelsBean;
import com.beldabex.frame_ui.util.CurrencyCodeMapper;
import com.beldabex.frame_ui.util.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * info：翻译员 数据合集 bean
 */
public class TranslatorDtoBean implements Serializable {
    /**
     * Null only on a bean returned for null input or a null list; otherwise it is non-null, though
     * possibly empty.
     */
    public List<TranslatorBean> mTranslatorBeans;
    /**
     * 是否在服务中-true=有翻译员在服务中
     */
    public boolean isOnService;
    /**
     * 订单id
     */
    public String orderId;
    /**
     * Copied from the active translator's order together with orderId, and left null when there is
     * no translator or no order.
     */
    public String chatUid;

    /**
     * 转换
     */
    public static TranslatorDtoBean convertTranslator(TranslatorDtoResult translatorDtoResult) {
        // A null list discards the whole result, robots and translator included, and returns a
        // bean with null mTranslatorBeans, null ids and isOnService false.
        if (translatorDtoResult == null || translatorDtoResult.list == null) {
            return new TranslatorDtoBean();
        }
        TranslatorDtoBean translatorDtoBean = new TranslatorDtoBean();
        List<TranslatorBean> translatorBeans = new ArrayList<>();
        //robots
        if (translatorDtoResult.robots != null) {
            // The robot row, when present, is always first. star is unboxed only when non-null, so
            // a missing star leaves 0.
            TranslatorBean translatorBean = new TranslatorBean();
            translatorBean.idFullName = translatorDtoResult.robots.idFullName;
            translatorBean.status = translatorDtoResult.robots.status;
            translatorBean.nowWorks = translatorDtoResult.robots.nowWorks;
            translatorBean.cuid = translatorDtoResult.robots.cuid;
            translatorBean.id = translatorDtoResult.robots.id;
            if (translatorDtoResult.robots.star != null) {
                translatorBean.star = translatorDtoResult.robots.star;
            }
            // Robot rows get connectingStatus 0, the same as ordinary rows.
            translatorBean.connectingStatus = 0;
            translatorBean.portrait = translatorDtoResult.robots.portrait;
            translatorBean.robotType = translatorDtoResult.robots.robotType;

            //翻译师分级
            TranslationLevelsBean translationLevelsBean = new TranslationLevelsBean();
            if (translatorDtoResult.robots.translationLevel != null) {
                translationLevelsBean.level = translatorDtoResult.robots.translationLevel.level;
                translationLevelsBean.price = PriceFormatter.format(translatorDtoResult.robots.translationLevel.price);
                translationLevelsBean.unit =
                        translatorDtoResult.robots.translationLevel.unit;
            }
            translatorBean.translationLevel = translationLevelsBean;
            translatorBean.currency = CurrencyCodeMapper.map(translatorDtoResult.robots.currency);
            translatorBeans.add(translatorBean);
        }
        //translator
        if (translatorDtoResult.translator != null) {
            TranslatorBean translatorBean = new TranslatorBean();
            translatorBean.idFullName = translatorDtoResult.translator.idFullName;
            translatorBean.status = translatorDtoResult.translator.status;
            translatorBean.nowWorks = translatorDtoResult.translator.nowWorks;
            translatorBean.cuid = translatorDtoResult.translator.cuid;
            translatorBean.id = translatorDtoResult.translator.id;
            if (translatorDtoResult.translator.star != null) {
                translatorBean.star = translatorDtoResult.translator.star;
            }
            translatorBean.connectingStatus = 2;
            translatorBean.portrait = translatorDtoResult.translator.portrait;
            // The order id goes onto both the row and the container, so orderId on the container
            // reflects only the active translator.
            if (translatorDtoResult.translator.order != null) {
                translatorBean.orderId = translatorDtoResult.translator.order.id;
                translatorDtoBean.orderId = translatorDtoResult.translator.order.id;
                if (translatorDtoResult.translator.order.createTime != null) {
                    // This is elapsed time, now minus creation: an order created 30000 ms ago
                    // gives 30000. It stays 0 when createTime is missing.
                    translatorBean.countDownTime = System.currentTimeMillis() - translatorDtoResult.translator.order.createTime;
                }
                translatorDtoBean.chatUid = translatorDtoResult.translator.order.chatUid;
            }
            translatorBean.robotType = translatorDtoResult.translator.robotType;

            //翻译师分级
            TranslationLevelsBean translationLevelsBean = new TranslationLevelsBean();
            if (translatorDtoResult.translator.translationLevel != null) {
                translationLevelsBean.level = translatorDtoResult.translator.translationLevel.level;
                translationLevelsBean.price = PriceFormatter.format(translatorDtoResult.translator.translationLevel.price);
                translationLevelsBean.unit =
                        translatorDtoResult.translator.translationLevel.unit;
            }
            translatorBean.translationLevel = translationLevelsBean;
            translatorBean.currency = CurrencyCodeMapper.map(translatorDtoResult.translator.currency);
            translatorBeans.add(translatorBean);
            // The flag is set only on this branch, so it is true exactly when the result has an
            // active translator and a non-null list.
            translatorDtoBean.isOnService = true;
        }
        //list
        for (TranslatorResult result : translatorDtoResult.list) {
            TranslatorBean translatorBean = new TranslatorBean();
            translatorBean.idFullName = result.idFullName;
            translatorBean.status = result.status;
            translatorBean.nowWorks = result.nowWorks;
            translatorBean.cuid = result.cuid;
            translatorBean.id = result.id;
            if (result.star != null) {
                translatorBean.star = result.star;
            }
            translatorBean.connectingStatus = 0;
            translatorBean.portrait = result.portrait;
            translatorBean.robotType = result.robotType;
            if (result.recentlyConnect != null) {
                translatorBean.recentlyConnect = result.recentlyConnect;
            }
            //翻译师分级
            TranslationLevelsBean translationLevelsBean = new TranslationLevelsBean();
            if (result.translationLevel != null) {
                translationLevelsBean.level = result.translationLevel.level;
                translationLevelsBean.price = PriceFormatter.format(result.translationLevel.price);
                translationLevelsBean.unit =
                        result.translationLevel.unit;
            }
            translatorBean.translationLevel = translationLevelsBean;
            translatorBean.currency = CurrencyCodeMapper.map(result.currency);
            translatorBeans.add(translatorBean);
        }
        //served
        if (translatorDtoResult.served != null && !translatorDtoResult.served.isEmpty()) {
            // The header row has type 1 and no other field set. It is added only when served is
            // non-empty, so no header appears without served rows after it.
            TranslatorBean service = new TranslatorBean();
            service.type = 1;
            translatorBeans.add(service);
            for (TranslatorResult result : translatorDtoResult.served) {
                TranslatorBean translatorBean = new TranslatorBean();
                // Served rows carry type 2, which tells them apart from the main list rows that
                // keep 0.
                translatorBean.type = 2;
                translatorBean.idFullName = result.idFullName;
                translatorBean.status = result.status;
                translatorBean.nowWorks = result.nowWorks;
                translatorBean.cuid = result.cuid;
                translatorBean.id = result.id;
                if (result.star != null) {
                    translatorBean.star = result.star;
                }
                translatorBean.connectingStatus = 0;
                translatorBean.portrait = result.portrait;
                translatorBean.robotType = result.robotType;

                //翻译师分级
                TranslationLevelsBean translationLevelsBean = new TranslationLevelsBean();
                if (result.translationLevel != null) {
                    translationLevelsBean.level = result.translationLevel.level;
                    translationLevelsBean.price = PriceFormatter.format(result.translationLevel.price);
                    translationLevelsBean.unit =
                            result.translationLevel.unit;
                }
                translatorBean.translationLevel = translationLevelsBean;
                translatorBean.currency = CurrencyCodeMapper.map(result.currency);
                translatorBeans.add(translatorBean);
            }
        }
        translatorDtoBean.mTranslatorBeans = translatorBeans;
        return translatorDtoBean;
    }
}
