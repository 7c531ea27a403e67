/*
 * Backs the settings screens. It reads and writes the auth session through SessionLocator, queues
 * log uploads, and runs config requests through ConfigModel. Each subscription is kept in the
 * inherited disposables. Results go into the session, onto RxBus as a PositionValue, or to the
 * view after casting it to AccountView or ChargingRuleView. loadConfigAndLanguages chains the
 * config request into the language request, so session config is stored before the language lists
 * are rebuilt. Web page addresses are built from the session language through getLanguageCode.
 * onDestroy sets configModel to null, and every loader dereferences it.
 */
package com.beldabex.frame_ui.settings;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.applog.AppLog;
import com.applog.AppLogger;
import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_bus.api.result.config.ChargingRuleConfigResult;
import com.beldabex.frame_bus.api.result.config.ConfigResult;
import com.beldabex.frame_bus.api.result.home.AliVoiceTokenResult;
import com.beldabex.frame_bus.api.result.home.TranslateLanguageResult;
import com.beldabex.frame_bus.rx.RxBus;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.FrameContext;
import com.beldabex.frame_ui.R;
import com.beldabex.frame_ui.analytics.AnalyseManager;
import com.beldabex.frame_ui.analytics.UploadLogBean;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.config.ChargingRuleConfigBean;
import com.beldabex.frame_ui.bean.config.ConfigBean;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.value.PositionValue;
import com.beldabex.frame_ui.manager.SessionLocator;
import com.beldabex.frame_ui.api.translate.TranslatorModel;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SettingsPresenter extends BasePresenter<BaseView> {
    /**
     * Created together with the presenter and released in onDestroy.
     */
    private ConfigModel configModel = new ConfigModel();

    public SettingsPresenter(BaseView baseView) {
        // The base class keeps this view and returns it from getView(). The casts in
        // refreshServerAddress and loadChargingRules rely on it implementing AccountView or
        // ChargingRuleView.
        super(baseView);
    }

    public void uploadDefaultLog() {
        // Queues an upload log entry with no client id and type 1, whereas uploadUserLog passes
        // the current client id and type 2.
        AnalyseManager.getInstance().insertUploadLog(UploadLogBean.createUploadLogBean(null, 1));
    }

    public void uploadUserLog() {
        AnalyseManager.getInstance().insertUploadLog(UploadLogBean.createUploadLogBean(SessionLocator.getInstance().getUserSession().getClientId(), 2));
    }

    /**
     * Both flags are read from the auth session on every call rather than cached in the presenter.
     */
    public boolean isTranslateEnabled() {
        return SessionLocator.getInstance().getAuthSession().isTranslateEnabled();
    }

    public boolean isPaySwitchOn() {
        return SessionLocator.getInstance().getAuthSession().isPaySwitchOn();
    }

    public void fetchVoiceToken() {
        disposables.add(configModel.loadVoiceToken().subscribe(new Consumer<ApiResponse<AliVoiceTokenResult>>() {
            @Override
            public void accept(ApiResponse<AliVoiceTokenResult> result) throws Exception {
                // Only a successful response with data replaces the stored voice token. A failed
                // response keeps the old token, and a thrown error is only logged.
                if (result.isSuccess() && result.getData() != null) {
                    SessionLocator.getInstance().getAuthSession().setAliVoiceToken(result.getData().token);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                AppLogger.logError(e);
            }
        }));
    }

    public void updateLanguage() {
        // Pushes the session's current language to the IM manager and stores nothing itself, so
        // the session language must already be set.
        FrameBusManager.getInstance().getImManager().refreshLanguage(SessionLocator.getInstance().getAuthSession().getLanguage());
    }

    public void loadConfigAndLanguages() {
        // A failed config request is logged and replaced by an empty ApiResponse, so the chain
        // continues and the language list is still requested.
        disposables.add(configModel.loadConfig().onErrorReturn(new Function<Throwable, ApiResponse<ConfigResult>>() {
            @Override
            public ApiResponse<ConfigResult> apply(Throwable e) throws Exception {
                AppLogger.logError(e);
                return new ApiResponse<>();
            }
        }).flatMap(new Function<ApiResponse<ConfigResult>, Flowable<ApiResponse<List<TranslateLanguageResult>>>>() {
            @Override
            public Flowable<ApiResponse<List<TranslateLanguageResult>>> apply(ApiResponse<ConfigResult> result) throws Exception {
                // Session config is overwritten only when the config response succeeds; otherwise
                // the stored values stay as they were.
                if (result.isSuccess()) {
                    ConfigBean bean = ConfigBean.convertConfig(result.getData());
                    // Expected times and rewards are written only when the config has a translator
                    // block, while the fields after it are written unconditionally.
                    if (bean.translator != null) {
                        SessionLocator.getInstance().getAuthSession().setExpectedTimes(bean.translator.expectedTimes);
                        SessionLocator.getInstance().getAuthSession().setRewards(bean.translator.rewards);
                    }
                    SessionLocator.getInstance().getAuthSession().setChargingRules(bean.chargingRules);
                    SessionLocator.getInstance().getAuthSession().setEvaluates(bean.evaluates);
                    SessionLocator.getInstance().getAuthSession().setArea(bean.area);
                    SessionLocator.getInstance().getAuthSession().setPaySwitch(bean.paySwitch);
                    SessionLocator.getInstance().getAuthSession().setMsgWordLimit(bean.msgWordLimitByOther, bean.msgWordLimitByRobot, bean.msgWordLimitByHuman);
                    SessionLocator.getInstance().getAuthSession().setYiDunSwitch(bean.yiDunSwitch);
                    SessionLocator.getInstance().getAuthSession().setYiDunKey(bean.yiDunKey);
                    // Message and share texts are stored as their zh_CN, en_US and in_ID variants,
                    // and each is skipped when its block is absent.
                    if (bean.messageText != null) {
                        SessionLocator.getInstance().getAuthSession().setMessageText(bean.messageText.getZh_CN(), bean.messageText.getEn_US(), bean.messageText.getIn_ID());
                    }
                    if (bean.shareText != null) {
                        SessionLocator.getInstance().getAuthSession().setShareText(bean.shareText.getZh_CN(), bean.shareText.getEn_US(), bean.shareText.getIn_ID());
                    }
                }
                // The language request runs after the config step whatever that step's outcome, so
                // session config is in place before the language lists below are built.
                return new TranslatorModel().loadLanguages();
            }
        }).subscribe(new Consumer<ApiResponse<List<TranslateLanguageResult>>>() {
            @SuppressLint("CheckResult")
            @Override
            public void accept(ApiResponse<List<TranslateLanguageResult>> result) throws Exception {
                // When the language response fails or has no data, neither list is updated and no
                // PositionValue is posted.
                if (result.isSuccess() && result.getData() != null) {
                    List<NativeLanguageBean> list = new ArrayList<>();
                    // The saved above list and the app language type are read before
                    // setLanguageList replaces the full list.
                    List<NativeLanguageBean> aboveList = SessionLocator.getInstance().getAuthSession().getAboveLanguageList();
                    int appLanguageType = SessionLocator.getInstance().getAuthSession().getAppLanguageType();
                    // Each language takes a speech recognizer key from string resources: zh_CN
                    // takes the zh key, en_US the en key, and every other code falls back to the
                    // id key.
                    for (TranslateLanguageResult resultBean : result.getData()) {
                        if (TextUtils.equals("zh_CN", resultBean.code)) {
                            list.add(new NativeLanguageBean(resultBean.baiduCode, resultBean.code, resultBean.displayName, resultBean.inputTxtHint,
                                    FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_zh)));
                        } else if (TextUtils.equals("en_US", resultBean.code)) {
                            list.add(new NativeLanguageBean(resultBean.baiduCode, resultBean.code, resultBean.displayName, resultBean.inputTxtHint,
                                    FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_en)));
                        } else {
                            list.add(new NativeLanguageBean(resultBean.baiduCode, resultBean.code, resultBean.displayName, resultBean.inputTxtHint,
                                    FrameContext.getInstance().getApplication().getResources().getString(R.string.aliyun_speech_recognizer_key_id)));
                        }
                    }
                    SessionLocator.getInstance().getAuthSession().setLanguageList(list);
                    // A new above list is built only when none is saved, and it holds only the
                    // en_US and zh_CN entries from the new list.
                    if (aboveList == null || aboveList.isEmpty()) {
                        aboveList = new ArrayList<>();
                        for (NativeLanguageBean nativeLanguageBean : list) {
                            // With appLanguageType 1, English goes first. For a list [zh_CN,
                            // en_US, in_ID], zh_CN is appended to give [zh_CN], then en_US is
                            // inserted at index 0 to give [en_US, zh_CN], and in_ID is skipped.
                            if (appLanguageType == 1) {
                                if (TextUtils.equals("en_US", nativeLanguageBean.getCode())) {
                                    if (aboveList.isEmpty()) {
                                        aboveList.add(nativeLanguageBean);
                                    } else {
                                        aboveList.add(0, nativeLanguageBean);
                                    }
                                }
                                if (TextUtils.equals("zh_CN", nativeLanguageBean.getCode())) {
                                    aboveList.add(nativeLanguageBean);
                                }
                            } else {
                                // Any other type mirrors this with Chinese first, so the same
                                // input gives [zh_CN, en_US].
                                if (TextUtils.equals("zh_CN", nativeLanguageBean.getCode())) {
                                    if (aboveList.isEmpty()) {
                                        aboveList.add(nativeLanguageBean);
                                    } else {
                                        aboveList.add(0, nativeLanguageBean);
                                    }
                                }
                                if (TextUtils.equals("en_US", nativeLanguageBean.getCode())) {
                                    aboveList.add(nativeLanguageBean);
                                }
                            }
                        }
                    } else {
                        // An existing above list keeps its entries and order. Only display names
                        // are refreshed from response items with a matching code, and saved
                        // entries with no match keep their old names.
                        for (TranslateLanguageResult resultBean : result.getData()) {
                            for (NativeLanguageBean nativeLanguageBean : aboveList) {
                                if (TextUtils.equals(resultBean.code, nativeLanguageBean.getCode())) {
                                    nativeLanguageBean.setDisplayName(resultBean.displayName);
                                }
                            }
                        }
                    }
                    SessionLocator.getInstance().getAuthSession().setAboveLanguageList(aboveList);
                    // PositionValue(0) is posted only after both lists are saved; the error
                    // consumer below posts PositionValue(1) instead.
                    RxBus.getInstance().post(new PositionValue(0));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Errors reaching here come from the language request or from exceptions thrown in
                // the success consumer, because config failures were already turned into empty
                // responses.
                AppLogger.logError(e);
                RxBus.getInstance().post(new PositionValue(1));
            }
        }));
    }

    public void resetTranslatorConfig() {
        SessionLocator.getInstance().getAuthSession().resetTranslatorConfig();
    }

    public void clearConfigCache() {
        SessionLocator.getInstance().getAuthSession().clearConfigCache();
    }

    public String getLanguageCode() {
        // "en" becomes "en_US" and "id" becomes "in_ID". Any other value is returned unchanged, so
        // "zh_CN" stays "zh_CN".
        String lng = SessionLocator.getInstance().getAuthSession().getLanguage();
        if (TextUtils.equals("en", lng)) {
            return "en_US";
        }
        if (TextUtils.equals("id", lng)) {
            return "in_ID";
        }
        return lng;
    }

    /**
     * Both callbacks cast getView() to AccountView, so this requires the presenter's view to
     * implement it.
     */
    public void refreshServerAddress() {
        // The view is told the address was refreshed on both success and error. Because
        // loadAndUpdateIp emits true even for a failed lookup, a failed lookup also counts as
        // success here.
        disposables.add(configModel.loadAndUpdateIp().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean value) throws Exception {
                ((AccountView) getView()).onServerAddressRefreshed();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                AppLog.logError(e);
                ((AccountView) getView()).onServerAddressRefreshed();
            }
        }));
    }

    /**
     * Both callbacks cast getView() to ChargingRuleView, so this requires the presenter's view to
     * implement it.
     */
    public void loadChargingRules() {
        disposables.add(configModel.loadChargingRules().subscribe(new Consumer<ApiResponse<List<ChargingRuleConfigResult>>>() {
            @Override
            public void accept(ApiResponse<List<ChargingRuleConfigResult>> result) throws Exception {
                // A successful response is converted into ChargingRuleConfigBean items before
                // reaching the view. A non-success response and a thrown error both end in
                // onChargingRulesError, with the error logged first.
                if (result.isSuccess()) {
                    ((ChargingRuleView) getView()).onChargingRulesLoaded(ChargingRuleConfigBean.convertChargingRule(result.getData()));
                } else {
                    ((ChargingRuleView) getView()).onChargingRulesError();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                AppLogger.logError(e);
                ((ChargingRuleView) getView()).onChargingRulesError();
            }
        }));
    }

    @Override
    public void onDestroy() {
        // The base class cleanup runs first, and then configModel is released.
        super.onDestroy();
        configModel = null;
    }

    /**
     * Each page address inserts getLanguageCode() into a fixed template, so a session language of
     * "en" yields the en_US variant of the page.
     */
    public String getCancelAccountUrl() {
        return String.format("https://web.example/%s/CancelAccountForUser.html", getLanguageCode());
    }

    public String getRechargeTermsUrl() {
        return String.format("https://web.example/%s/RechargeTermsOfServiceForUsers.html", getLanguageCode());
    }

    public String getUserAgreementUrl() {
        return String.format("https://web.example/%s/UserAgreementForUsers.html", getLanguageCode());
    }

    public String getThreeDirectionsUrl() {
        return String.format("https://web.example/%s/ThreeDirectionsByUser.html", getLanguageCode());
    }

    public String getPrivacyPolicyUrl() {
        return String.format("https://web.example/%s/PrivacyPolicyForUsers_Mi.html", getLanguageCode());
    }

    public String getDescriptionUrl() {
        // String.format with no arguments returns this fixed address unchanged, because it
        // contains no format specifiers.
        return String.format("https://h5.web.example/#/description?type=1");
    }
}
