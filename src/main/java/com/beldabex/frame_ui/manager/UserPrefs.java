package com.beldabex.frame_ui.manager;

import android.text.TextUtils;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.data.PersistenceData;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;
import com.beldabex.frame_ui.bean.config.ChargingRuleConfigBean;
import com.beldabex.frame_ui.bean.config.EvaluatesBean;
import com.beldabex.frame_ui.bean.config.ExpectedTimesBean;
import com.beldabex.frame_ui.bean.config.RewardsBean;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.storage.AppCache;
import com.beldabex.frame_ui.util.PinyinConverter;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The user's settings and the server config that SettingsPresenter loads at start, kept in the
 * "setting_info" shared-preference file (lists as JSON). The app language lives in "login_info"
 * under "language", where LocaleManager reads and first writes it.
 */
public class UserPrefs implements UserPrefsApi {
    private static final String FILE = "setting_info";
    /**
     * The longest video, in seconds, that may be published as a moment.
     */
    private static final long MAX_VIDEO_DURATION = 60;

    private static final String[] CONFIG_KEYS = {"expected_times", "rewards", "charging_rules", "evaluates",
            "area", "pay_switch", "msg_word_limit_other", "msg_word_limit_robot", "msg_word_limit_human",
            "yidun_switch", "yidun_key", "message_text_zh", "message_text_en", "message_text_in",
            "share_text_zh", "share_text_en", "share_text_in"};

    private static Object read(String key, Object defaultValue) {
        return PersistenceData.getSharedPreferences(key, defaultValue, FILE);
    }

    private static void write(String key, Object value) {
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference(key, value, FILE);
    }

    private static <T> List<T> readList(String key, Type type) {
        String json = (String) read(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return AppCache.getInstance().getGson().fromJson(json, type);
    }

    private static void writeList(String key, List<?> list) {
        write(key, list == null ? null : AppCache.getInstance().getGson().toJson(list));
    }

    // region language
    public String getLanguage() {
        return (String) PersistenceData.getSharedPreferences("language", "", "login_info");
    }

    /**
     * Saves the app language code ("zh_CN", "en_US", "in_ID").
     */
    public void saveLanguage(String language) {
        FrameBusManager.getInstance().getPersistenceData().putSharedPreference("language", language, "login_info");
    }

    /**
     * 0 for Chinese, 1 for English, 2 for any other app language.
     */
    public int getAppLanguageType() {
        String language = getLanguage();
        if (language != null && language.startsWith("zh")) {
            return 0;
        }
        if (language != null && language.startsWith("en")) {
            return 1;
        }
        return 2;
    }

    private String pickByLanguage(String prefix) {
        switch (getAppLanguageType()) {
            case 0:
                return (String) read(prefix + "zh", "");
            case 1:
                return (String) read(prefix + "en", "");
            default:
                return (String) read(prefix + "in", "");
        }
    }

    /**
     * The translation languages the server offers, as last loaded (at start or by a screen).
     */
    public List<NativeLanguageBean> getNativeLanguages() {
        return readList("native_languages", new TypeToken<List<NativeLanguageBean>>() {
        }.getType());
    }

    public void saveNativeLanguages(List<NativeLanguageBean> languages) {
        writeList("native_languages", languages);
    }

    /**
     * The pair of languages the home screen translates between (left first), as last chosen.
     */
    public List<NativeLanguageBean> getLanguageOptions() {
        return getAboveLanguageList();
    }

    public void setLanguageList(List<NativeLanguageBean> languages) {
        saveNativeLanguages(languages);
    }

    public List<NativeLanguageBean> getAboveLanguageList() {
        return readList("above_language_list", new TypeToken<List<NativeLanguageBean>>() {
        }.getType());
    }

    public void setAboveLanguageList(List<NativeLanguageBean> languages) {
        writeList("above_language_list", languages);
    }
    // endregion

    // region one-time hints: each is true until it has been used once
    /**
     * True until the first translation has been shown: the home tip and, at start, the privacy
     * prompt.
     */
    public boolean isTranslateEnabled() {
        return (boolean) read("translate_mode", true);
    }

    public void setTranslateMode(boolean enabled) {
        write("translate_mode", enabled);
    }

    /**
     * True until the voice translation hint has been shown.
     */
    public boolean isVoiceHintPending() {
        return (boolean) read("voice_hint", true);
    }

    public void markVoiceHintShown() {
        write("voice_hint", false);
    }

    /**
     * True until the auto-translate banner of the message list has been closed.
     */
    public boolean isAutoTranslateBannerPending() {
        return (boolean) read("auto_translate_banner", true);
    }

    public void markAutoTranslateBannerClosed() {
        write("auto_translate_banner", false);
    }

    public boolean isShortVideoGuideShown() {
        return (boolean) read("short_video_guide", true);
    }

    public void setShowShortVideoGuide(boolean show) {
        write("short_video_guide", show);
    }
    // endregion

    public long getMaxVideoDuration() {
        return MAX_VIDEO_DURATION;
    }

    public String getAliVoiceToken() {
        return (String) read("ali_voice_token", "");
    }

    public void setAliVoiceToken(String token) {
        write("ali_voice_token", token);
    }

    public int getRecordPermission() {
        return (int) read("record_permission", 0);
    }

    public void setRecordPermission(int permission) {
        write("record_permission", permission);
    }

    // region server config
    public void setExpectedTimes(List<ExpectedTimesBean> expectedTimes) {
        writeList("expected_times", expectedTimes);
    }

    public void setRewards(List<RewardsBean> rewards) {
        writeList("rewards", rewards);
    }

    public void setChargingRules(List<ChargingRuleConfigBean> chargingRules) {
        writeList("charging_rules", chargingRules);
    }

    public List<EvaluatesBean> getEvaluates() {
        return readList("evaluates", new TypeToken<List<EvaluatesBean>>() {
        }.getType());
    }

    public void setEvaluates(List<EvaluatesBean> evaluates) {
        writeList("evaluates", evaluates);
    }

    public void setArea(int area) {
        write("area", area);
    }

    /**
     * On when the server enables payments; it turns on the wallet and the guide at start.
     */
    public boolean isPaySwitchOn() {
        return (boolean) read("pay_switch", false);
    }

    public void setPaySwitch(boolean paySwitch) {
        write("pay_switch", paySwitch);
    }

    /**
     * The word limits of a message sent to another user, to the robot and to a human translator.
     */
    public void setMsgWordLimit(int byOther, int byRobot, int byHuman) {
        write("msg_word_limit_other", byOther);
        write("msg_word_limit_robot", byRobot);
        write("msg_word_limit_human", byHuman);
    }

    public int getHumanMsgWordLimit() {
        return (int) read("msg_word_limit_human", 0);
    }

    public int getRobotMsgWordLimit() {
        return (int) read("msg_word_limit_robot", 0);
    }

    public int getOtherMsgWordLimit() {
        return (int) read("msg_word_limit_other", 0);
    }

    public void setYiDunSwitch(boolean yiDunSwitch) {
        write("yidun_switch", yiDunSwitch);
    }

    public void setYiDunKey(String yiDunKey) {
        write("yidun_key", yiDunKey);
    }

    /**
     * The invitation texts sent by SMS, per language.
     */
    public void setMessageText(String zh, String en, String in) {
        write("message_text_zh", zh);
        write("message_text_en", en);
        write("message_text_in", in);
    }

    public String getInviteTextCn() {
        return (String) read("message_text_zh", "");
    }

    public String getInviteTextEn() {
        return (String) read("message_text_en", "");
    }

    /**
     * The texts shared with an invitation link, per language.
     */
    public void setShareText(String zh, String en, String in) {
        write("share_text_zh", zh);
        write("share_text_en", en);
        write("share_text_in", in);
    }

    /**
     * The share text in the app language.
     */
    public String getShareContent() {
        return pickByLanguage("share_text_");
    }

    public void resetTranslatorConfig() {
        write("expected_times", null);
        write("rewards", null);
    }

    public void clearConfigCache() {
        for (String key : CONFIG_KEYS) {
            write(key, null);
        }
    }
    // endregion

    // region countries
    public List<CountryDistrictsBean> getCountryDistricts() {
        return readList("country_districts", new TypeToken<List<CountryDistrictsBean>>() {
        }.getType());
    }

    /**
     * Builds the country list from the phone-number metadata: every region with its calling code,
     * its name in the app language, its flag and the pinyin of its Chinese name. The list is
     * saved, sorted by letter, and returned.
     */
    public List<CountryDistrictsBean> loadCountryDistricts() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        Locale display = getAppLanguageType() == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        List<CountryDistrictsBean> list = new ArrayList<>();
        for (String region : util.getSupportedRegions()) {
            CountryDistrictsBean bean = new CountryDistrictsBean();
            bean.setRegionCode(region);
            bean.setRegionName(new Locale("", region).getDisplayCountry(display));
            bean.setAreaCode("+" + util.getCountryCodeForRegion(region));
            bean.setRegionFlag(new String(Character.toChars(0x1F1E6 + region.charAt(0) - 'A'))
                    + new String(Character.toChars(0x1F1E6 + region.charAt(1) - 'A')));
            List<String> syllables = new ArrayList<>();
            for (char c : new Locale("", region).getDisplayCountry(Locale.SIMPLIFIED_CHINESE).toCharArray()) {
                syllables.add(PinyinConverter.toPinyin(String.valueOf(c)).toLowerCase(Locale.ROOT));
            }
            bean.setRegionSyllables(syllables);
            list.add(bean);
        }
        list = CountryDistrictsBean.convert(list);
        writeList("country_districts", list);
        return list;
    }
    // endregion
}
