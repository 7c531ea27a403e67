/*
 * Lets a user view and change the native language in their profile. The presenter keeps the
 * language list both in the nativeLanguages field and in the auth session. loadNativeLanguages
 * prefers the session copy, while loadUserProfile always fetches the list before the user info so
 * the user's language code can be shown as a display name. submitNativeLanguage turns the chosen
 * display name back into a code using the same field, so it depends on one of the loaders having
 * filled it.
 */
package com.beldabex.frame_ui.api.config;

import android.text.TextUtils;

import com.applog.AppLogger;
import com.beldabex.frame_bus.api.result.register.NativeLanguageResult;
import com.beldabex.frame_bus.api.result.user.UserResult;
import com.beldabex.frame_bus.net.ApiResponse;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.bean.mine.NativeLanguageBean;
import com.beldabex.frame_ui.manager.SessionLocator;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

import java.util.List;

/**
 * 母语选择
 */
public class NativeLanguagePresenter extends BasePresenter<NativeLanguageView> {
    private AuthRepository repository = new AuthRepository();
    /**
     * This field is set from network responses and from the cached branch of loadNativeLanguages,
     * so lookups return null until one of them supplies a list.
     */
    private List<NativeLanguageBean> nativeLanguages;

    public NativeLanguagePresenter(NativeLanguageView view) {
        super(view);
    }

    /**
     * Searches the list in order and returns the code of the first entry whose display name equals
     * name. It returns null when no list is loaded or nothing matches. TextUtils.equals treats two
     * nulls as equal, so a null name matches an entry with a null display name.
     */
    private String codeFromDisplayName(String name) {
        if (nativeLanguages == null) return null;
        for (NativeLanguageBean nativeLanguage : nativeLanguages) {
            if (TextUtils.equals(name, nativeLanguage.getDisplayName())) {
                return nativeLanguage.getCode();
            }
        }
        return null;
    }

    /**
     * Does the reverse of codeFromDisplayName; the first entry with the given code wins. A null
     * result means no list or no match, and that null is what showUserProfile then receives.
     */
    private String displayNameFromCode(String code) {
        if (nativeLanguages == null) return null;
        for (NativeLanguageBean nativeLanguage : nativeLanguages) {
            if (TextUtils.equals(code, nativeLanguage.getCode())) {
                return nativeLanguage.getDisplayName();
            }
        }
        return null;
    }

    public void loadNativeLanguages() {
        // This local variable shadows the field; the field is set only in the branches below.
        List<NativeLanguageBean> nativeLanguages = SessionLocator.getInstance().getAuthSession().getNativeLanguages();
        // A null or empty session list counts as not cached and starts a network fetch. A
        // non-empty list is used without any request, so this method never refreshes it.
        if (nativeLanguages == null || nativeLanguages.isEmpty()) {
            disposables.add(repository.getNativeLanguages().subscribe(new Consumer<ApiResponse<List<NativeLanguageResult>>>() {
                        @Override
                        public void accept(ApiResponse<List<NativeLanguageResult>> apiResp) throws Exception {
                            // A non-success response is dropped without any view callback, and
                            // this method shows no loading dialog.
                            if (apiResp.isSuccess()) {
                                List<NativeLanguageBean> convertedResult = NativeLanguageBean.convert(apiResp);
                                // A null or empty conversion only logs a warning; the field, the
                                // session and the view stay as they were.
                                if (convertedResult == null || convertedResult.isEmpty()) {
                                    AppLogger.logWarning("母语数据为空！");
                                } else {
                                    // Saving to the session first means a later
                                    // loadNativeLanguages call takes the cached branch.
                                    SessionLocator.getInstance().getAuthSession().saveNativeLanguages(convertedResult);
                                    NativeLanguagePresenter.this.nativeLanguages = convertedResult;
                                    getView().showNativeLanguages(convertedResult);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only logged; this method never sends the view an error
                            // indication.
                            AppLogger.logError(throwable);
                        }
                    }
            ));
        } else {
            this.nativeLanguages = nativeLanguages;
            getView().showNativeLanguages(nativeLanguages);
        }
    }

    public void loadUserProfile() {
        // Dialog 4 covers both chained requests and is closed only in the final callbacks.
        getView().showLoadingDialog(4, false);
        disposables.add(repository.getNativeLanguages()
                        .flatMap(new Function<ApiResponse<List<NativeLanguageResult>>, Publisher<ApiResponse<UserResult>>>() {
                            @Override
                            public Publisher<ApiResponse<UserResult>> apply(@NonNull ApiResponse<List<NativeLanguageResult>> listApiResponse) throws Exception {
                                // The language result updates the session, field and view the same
                                // way as loadNativeLanguages, but the user-info request below runs
                                // whatever this result was.
                                if (listApiResponse.isSuccess()) {
                                    List<NativeLanguageBean> convertedResult = NativeLanguageBean.convert(listApiResponse);
                                    if (convertedResult == null || convertedResult.isEmpty()) {
                                        AppLogger.logWarning("母语数据为空！");
                                    } else {
                                        SessionLocator.getInstance().getAuthSession().saveNativeLanguages(convertedResult);
                                        nativeLanguages = convertedResult;
                                        getView().showNativeLanguages(convertedResult);
                                    }
                                }
                                // Because getUserInfo is returned unconditionally, a failed
                                // language fetch still shows the profile, and displayNameFromCode
                                // then uses whatever list the field already held.
                                return repository.getUserInfo();
                            }
                        })
                        .subscribe(new Consumer<ApiResponse<UserResult>>() {
                            @Override
                            public void accept(ApiResponse<UserResult> res) throws Exception {
                                getView().dismissLoadingDialog();
                                if (res.isSuccess()) {
                                    if (res.getData() != null) {
                                        // The stored language is a code. It is turned into a
                                        // display name before reaching the view, and becomes null
                                        // if the code is not in the list.
                                        getView().showUserProfile(res.getData().portrait,
                                                res.getData().nickname,
                                                displayNameFromCode(res.getData().sourceLanguage));
                                    } else {
                                        // Success without data gives indication 2, a non-success
                                        // gives 0 with the server message, and a thrown error from
                                        // either request gives 1.
                                        getView().showError(2, null);
                                    }
                                } else {
                                    getView().showError(0, res.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                AppLogger.logError(throwable);
                                getView().dismissLoadingDialog();
                                getView().showError(1, null);
                            }
                        })
        );
    }

    public void submitNativeLanguage(String portrait, String nickname, String sourceLanguageName) {
        // Saving uses dialog 0, unlike the loaders.
        getView().showLoadingDialog(0, false);
        // The display name is converted to a code before sending; a name that matches no loaded
        // entry sends null as the language. Portrait and nickname pass through unchanged.
        disposables.add(repository.updateProfile(portrait, nickname, codeFromDisplayName(sourceLanguageName))
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) throws Exception {
                        getView().dismissLoadingDialog();
                        if (apiResponse.isSuccess()) {
                            getView().onNativeLanguageSaved();
                        } else {
                            // A failure passes the server message under indication 0 even when it
                            // is empty; only thrown errors use indication 3.
                            getView().showError(0, apiResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        AppLogger.logError(throwable);
                        getView().dismissLoadingDialog();
                        getView().showError(3, null);
                    }
                }));
    }
}
