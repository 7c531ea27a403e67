/*
 * Lifecycle delegate for one PageView. On create it runs initData, initView and initListener in
 * that order, on activity created it passes getPresenter() back into setPresenter, and on destroy
 * it destroys the bound presenter; every other callback does nothing.
 */
package com.beldabex.frame_ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class PresenterLifecycleDelegate implements LifecycleListener {
    private PageView fragment;

    public PresenterLifecycleDelegate(PageView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fragment.initData(savedInstanceState);
        fragment.initView();
        fragment.initListener();
    }

    @Override
    public boolean isAttached() {
        // Returns false once onDestroy has dropped the page, which makes PageLifecycleCallbacks
        // install a new delegate on the next attach.
        return fragment != null && fragment.getFragment() != null
                && fragment.getFragment().isAdded();
    }

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        fragment.setPresenter(fragment.getPresenter());
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        if (fragment.getBoundPresenter() != null) {
            fragment.getBoundPresenter().onDestroy();
        }
        // Only isAttached checks for null, so onCreate, onActivityCreated and onDestroy must not
        // be called after this.
        fragment = null;
    }

    @Override
    public void onDetach() {

    }
}
