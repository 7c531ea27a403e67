package com.beldabex.frame_ui.util;

import java.util.Locale;

/**
 * Locale常量.
 * <p/>
 * 尽量在此集中定义，若手机自带的系统语言已支持，可使用手机上的，无需定义
 */
class LocaleConstants {
    /**
     * 西班牙语
     */
    static Locale localeSpanish = new Locale("es", "", "");
    /**
     * 印地语
     */
    static Locale localeHindi = new Locale("hi", "", "");
    /**
     * 印尼
     */
    static Locale localeIndonesian = new Locale("in", "", "");
    /**
     * 葡萄牙
     */
    static Locale localePortuguese = new Locale("pt", "", "");
    /**
     * 俄罗斯
     */
    static Locale localeRussian = new Locale("ru", "", "");
}
