/*
 * View contract with many state callbacks: an indexed state with a success flag, idle, progress,
 * count, start and stop, a detailed code with index, video flag and message, and a plain boolean
 * flag.
 */
package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;

public interface TranslatorStateView extends BaseView {

    void showState(int index, boolean success);
    void showIdle();
    void showProgress(int progress);
    void showCount(int count);
    void showStop();
    void showStart();
    void showDetail(int code, int index, boolean isCallVideo, String message);
    void showFlag(boolean flag);
}
