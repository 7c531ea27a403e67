/*
 * Fragment lifecycle steps, plus isAttached, that PageLifecycleCallbacks forwards to; when
 * isAttached returns false, a fresh PresenterLifecycleDelegate is installed on attach.
 */
package com.beldabex.frame_ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    boolean isAttached();

    void onAttach(Context context);


    void onViewCreated(View v, Bundle savedInstanceState);

    void onActivityCreated(Bundle savedInstanceState);

    void onResume();

    void onStart();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onDestroyView();

    void onDestroy();

    void onDetach();
}
