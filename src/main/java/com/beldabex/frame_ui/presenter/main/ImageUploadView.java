package com.beldabex.frame_ui.presenter.main;

import com.beldabex.frame_ui.base.BaseView;

import java.util.List;

/**
 * 图片上传结果展示接口。
 */
public interface ImageUploadView extends BaseView {

    /**
     * 展示上传后的图片列表。
     *
     * @param fileIds 上传后的图片列表。
     * @param result  附带的状态标记。
     */
    void showUploadedImages(List<String> fileIds, boolean result);

    /**
     * 上传失败。
     */
    void onUploadFailed();
}
