/*
 * Holds one translation language, with its service-specific codes, a display name and an input
 * hint, plus a chosen source and dest pair. convertTranslate maps a NativeLanguageBean list to
 * these beans without setting source or dest. convertTranslateLanguage fills only source and dest
 * from a server result.
 */
package com.beldabex.frame_ui.bean.home;

import com.beldabex.frame_bus.api.result.home.TranslateLanguageResult;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 语言对象类
 */
public class TranslateLanguageBean implements Serializable
{
    public String source;//选择的资源语言code
    public String dest;//选择的转译语言code
    public String baiduCode;//百度语言code
    public String code;//自定义语言code
    public String displayName;//展示名
    public String inputTxtHint;//语言输入框hint
    public String aliyunKey;//阿里云语音翻译

    /**
     * Empty constructor that convertTranslateLanguage uses before setting only source and dest.
     */
    public TranslateLanguageBean()
    {

    }

    public TranslateLanguageBean(String baiduCode, String code,
                                 String displayName, String inputTxtHint, String aliyunKey)
    {
        this.baiduCode = baiduCode;
        this.code = code;
        this.displayName = displayName;
        this.inputTxtHint = inputTxtHint;
        this.aliyunKey = aliyunKey;
    }

    public static List<TranslateLanguageBean> convertTranslate(List<NativeLanguageBean> list)
    {
        // A null or empty input gives a new empty list rather than null, so callers can iterate
        // without a null check.
        if (list == null || list.isEmpty())
        {
            return new ArrayList<>();
        }
        List<TranslateLanguageBean> translateLanguageBeans = new ArrayList<>();
        for (NativeLanguageBean bean : list)
        {
            // The language fields are copied one-to-one in the constructor's order; source and
            // dest stay null on every bean.
            TranslateLanguageBean translateLanguageBean = new TranslateLanguageBean(
                    bean.getBaiduCode(),
                    bean.getCode(),
                    bean.getDisplayName(),
                    bean.getInputTxtHint(),
                    bean.getAliyunKey());
            translateLanguageBeans.add(translateLanguageBean);
        }
        return translateLanguageBeans;
    }

    /**
     * 转换获取来的数据
     */
    public static TranslateLanguageBean convertTranslateLanguage(TranslateLanguageResult result)
    {
        TranslateLanguageBean resultBean = new TranslateLanguageBean();
        // A null result still returns a bean, with every field null, rather than null itself.
        if (result == null)
        {
            return resultBean;
        }
        resultBean.source = result.source;
        resultBean.dest = result.dest;
        return resultBean;
    }

}
