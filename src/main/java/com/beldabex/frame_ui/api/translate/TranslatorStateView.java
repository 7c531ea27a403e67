package com.beldabex.frame_ui.api.translate;

import com.beldabex.frame_ui.base.BaseView;

/**
 * Translator state callbacks: counts, progress, level, start/stop, idle and a boolean flag.
 */
public interface TranslatorStateView extends BaseView {

    void showState(int count, boolean over);
    void showIdle();
    void showProgress(int progress);
    void showCount(int count);
    void showStop();
    void showStart();
    void showDetail(int count, int level, boolean over, String header);
    void showFlag(boolean flag);
}
