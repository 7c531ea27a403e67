/*
 * Callbacks for NativeLanguagePresenter: the language list, the profile with its language as a
 * display name, confirmation of a save, and numbered errors.
 */
package com.beldabex.frame_ui.api.config;

import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;

import java.util.List;

public interface NativeLanguageView extends BaseView {

    void showNativeLanguages(List<NativeLanguageBean> languages);

    void showUserProfile(String portraitUrl, String nickname, String sourceLanguage);

    void onNativeLanguageSaved();

    void showError(int errorIndication, String message);
}
