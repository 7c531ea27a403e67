/*
 * Loads the country calling-code list and hands it to the view if the view can take it. The
 * presenter extends BasePresenter without a type argument, so the list is delivered after an
 * instanceof check instead of through a typed view. Dialog 4 brackets the request.
 */
package com.beldabex.frame_ui.api.config;

import com.applog.AppLogger;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.base.BaseView;
import com.beldabex.frame_ui.bean.CountryDistrictsBean;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 区号列表
 */
public class CountryDistrictsPresenter extends BasePresenter {
    private AuthRepository repository = new AuthRepository();

    public CountryDistrictsPresenter(BaseView view) {
        super(view);
    }

    public void loadCountryDistricts() {
        // Loading state 4 is closed by dismissLoadingDialog in both the success and the error
        // callback.
        getView().showLoadingDialog(4, false);
        disposables.add(repository.getCountryDistricts().subscribe(new Consumer<List<CountryDistrictsBean>>() {
                    @Override
                    public void accept(List<CountryDistrictsBean> areas) throws Exception {
                        getView().dismissLoadingDialog();
                        // A view that is not a CountryDistrictsView still has its dialog dismissed
                        // but never receives the list.
                        if (getView() instanceof CountryDistrictsView) {
                            ((CountryDistrictsView) getView()).showCountryDistricts(areas);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().dismissLoadingDialog();
                        // Failures are only logged; apart from the closed dialog, the view learns
                        // nothing.
                        AppLogger.logError(throwable);
                    }
                }
        ));
    }
}
