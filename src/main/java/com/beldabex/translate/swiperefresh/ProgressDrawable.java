package com.beldabex.translate.swiperefresh;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The refresh spinner with its arrow: androidx's CircularProgressDrawable in its default size.
 */
public class ProgressDrawable extends CircularProgressDrawable {

    public ProgressDrawable(Context context, View parent) {
        super(context);
        setStyle(DEFAULT);
    }

    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    public void startAnimation() {
        start();
    }

    public void stopAnimation() {
        stop();
    }
}
