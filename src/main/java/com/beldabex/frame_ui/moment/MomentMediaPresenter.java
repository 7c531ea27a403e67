/*
 * Presenter that adds nothing to BasePresenter except building the moment media directory path
 * under the app's cache data folder.
 */
package com.beldabex.frame_ui.moment;

import com.beldabex.frame_bus.FrameBusManager;
import com.beldabex.frame_ui.base.BasePresenter;
import com.beldabex.frame_ui.base.BaseView;

public class MomentMediaPresenter extends BasePresenter<BaseView> {

    public MomentMediaPresenter(BaseView view) {
        super(view);
    }

    public String getMediaPath() {
        // Only a path string is built here; nothing in this method creates the directory.
        return FrameBusManager.getInstance().getFileManager().getAppCacheData().getAbsolutePath() + "/moment_media";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
