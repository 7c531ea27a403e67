// Stand-in for the capture-screen interface of the ZXing Android scanner module (its Android capture
// code is not in any served artifact; zxing core, which decodes, is on the build). The scanning
// activity implements it and the decode handler reports to it.
package com.google.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.view.ViewfinderView;

public interface ICaptureActivity {

    void drawViewfinder();

    Handler getHandler();

    ViewfinderView getViewfinderView();

    Activity getCaptureActivity();

    void handleDecode(Result result, Bitmap barcode);
}
