/*
 * Forwards FragmentManager lifecycle events of fragments that implement PageView to their
 * LifecycleListener delegate and ignores all other fragments. The delegate is installed on attach,
 * before any other event is forwarded, and is replaced whenever it is missing or reports not
 * attached. Two events are routed under swapped names: fragment created calls the delegate's
 * onActivityCreated and activity created calls its onCreate, so with PresenterLifecycleDelegate
 * the presenter is set before initData, initView and initListener run.
 */
package com.beldabex.frame_ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class PageLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Returns null for fragments that are not PageView, which every callback treats as nothing to
     * forward.
     */
    private LifecycleListener getDelegate(Fragment f) {
        if (f instanceof PageView) {
            PageView pageView = (PageView) f;
            return pageView.getLifecycleDelegate();
        }
        return null;
    }

    private void attachDelegate(Fragment f) {
        if (f instanceof PageView) {
            LifecycleListener listener = getDelegate(f);
            // A missing delegate, or one reporting not attached, is replaced by a fresh
            // PresenterLifecycleDelegate.
            if (listener == null || !listener.isAttached()) {
                PageView pageView = (PageView) f;
                pageView.setLifecycleDelegate(new PresenterLifecycleDelegate(pageView));
            }
        }
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentActivityCreated(fm, f, savedInstanceState);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        super.onFragmentAttached(fm, f, context);
        // Installing comes first so that the onAttach below reaches the new delegate.
        attachDelegate(f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onAttach(context);
        }
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, f, savedInstanceState);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentDestroyed(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        super.onFragmentDetached(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onDetach();
            // Arguments are cleared only for fragments that had a delegate; other fragments keep
            // their Bundle.
            if (f.getArguments() != null) {
                f.getArguments().clear();
            }
        }
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        super.onFragmentPaused(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        super.onFragmentResumed(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        super.onFragmentSaveInstanceState(fm, f, outState);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        super.onFragmentStarted(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        super.onFragmentStopped(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onViewCreated(v, savedInstanceState);
        }
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        LifecycleListener delegate = getDelegate(f);
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }

}
