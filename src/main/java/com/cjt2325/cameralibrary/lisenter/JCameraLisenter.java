package com.cjt2325.cameralibrary.lisenter;

import android.graphics.Bitmap;

/**
 * What the camera view reports to its screen: a taken picture, a recorded video (path and length in
 * seconds), the close button and the album button.
 */
public interface JCameraLisenter {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, int duration);

    void quit();

    void toAlbum();
}
