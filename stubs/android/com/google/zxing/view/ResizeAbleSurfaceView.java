// Stand-in for the preview surface of the ZXing Android scanner module (not in any served artifact):
// a plain SurfaceView the camera draws its preview on.
package com.google.zxing.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeAbleSurfaceView extends SurfaceView {

    public ResizeAbleSurfaceView(Context context) {
        super(context);
    }

    public ResizeAbleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
