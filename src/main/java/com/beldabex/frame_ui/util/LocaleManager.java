/*
 * Maps stored language keys to Locale objects and applies them to a Context. wrapContext reads the
 * "language" entry from the "login_info" preferences and, on API 24 and up, returns a
 * configuration context for the resolved locale; below 24 it returns the context unchanged.
 * updateLocale instead writes the locale into the existing Resources configuration. Both go
 * through resolveLocale, which falls back to the device default or English for unknown keys.
 */
package com.beldabex.frame_ui.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 语言管理器.
 * <ul>
 * <li>语言映射表</li>
 * <li>创建带Locale信息的上下文</li>
 * </ul>
 */
public class LocaleManager {
    /**
     * 语言映射表
     */
    private static HashMap<String, Locale> localeMap = new HashMap<String, Locale>(8) {
        {
            // Keys are matched exactly as stored, so "zh_CN" and "zh" are different keys; only
            // these ten keys count as supported.
            put("en_US", Locale.ENGLISH);
            put("de", Locale.GERMAN);
            put("es", LocaleConstants.localeSpanish);
            put("fr", Locale.FRANCE);
            put("hi", LocaleConstants.localeHindi);
            put("in_ID", LocaleConstants.localeIndonesian);
            put("pt", LocaleConstants.localePortuguese);
            put("ru", LocaleConstants.localeRussian);
            put("zh_CN", Locale.SIMPLIFIED_CHINESE);
            put("zh_rTW", Locale.TRADITIONAL_CHINESE);
        }
    };

    public static Context wrapContext(Context context) {
        String language;
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // An absent or empty entry yields "", which is not a map key, so resolveLocale takes its
        // fallback path.
        language = sharedPreferences.getString("language","");
        if (Build.VERSION.SDK_INT >= 24) {
            return createLocaleContext(context, language);
        }
        return context;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void updateLocale(Context context, String languageKey) {
        Resources resources = (context).getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = resolveLocale(languageKey);
        if (Build.VERSION.SDK_INT >= 17) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // updateConfiguration pushes the change into these Resources; nothing is written to
        // preferences here.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 根据key获取locale信息.
     *
     * @param languageKey 语言key
     */
    private static Locale resolveLocale(String languageKey) {
        // An unknown key gives the device default when its language matches any mapped locale,
        // otherwise English. For example, with key "" on a German device, "de" matches
        // Locale.GERMAN and the full device locale is returned; on a Japanese device the result is
        // English.
        if (isSupportedLocale(languageKey)) {
            return localeMap.get(languageKey);
        }
        Locale defaultLocale = Locale.getDefault();
        for (String key : localeMap.keySet()) {
            Locale locale = localeMap.get(key);
            if (TextUtils.equals(locale.getLanguage(), defaultLocale.getLanguage()))
                return defaultLocale;
        }

        return Locale.ENGLISH;
    }

    /**
     * 是否支持给定语言.
     *
     * @param languageKey 语言key
     * @return true:支持    false:不支持
     */
    private static boolean isSupportedLocale(String languageKey) {
        return localeMap.containsKey(languageKey);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context createLocaleContext(Context context, String languageKey) {
        Resources resources = context.getResources();
        Locale locale = resolveLocale(languageKey);
        if (locale == null) {
            return context;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        SharedPreferences loginInfo = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
        // A language is saved only when none is stored yet, chosen from the resolved locale: a
        // language containing "zh" saves zh_CN, "en" saves en_US, and any other language, German
        // included, saves in_ID.
        if (TextUtils.isEmpty(loginInfo.getString("language",""))){
            SharedPreferences.Editor edit = loginInfo.edit();
            if (!TextUtils.isEmpty(locale.getLanguage())){
                if (locale.getLanguage().contains("zh")){
                    edit.putString("language", "zh_CN");
                }else if (locale.getLanguage().contains("en")){
                    edit.putString("language", "en_US");
                }else {
                    edit.putString("language", "in_ID");
                }
            }

            edit.apply();
        }
        // Callers must use the returned context rather than the one passed in to see resources for
        // the new locale.
        return context.createConfigurationContext(configuration);
    }
}
