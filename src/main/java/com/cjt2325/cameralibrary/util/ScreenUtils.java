package com.cjt2325.cameralibrary.util;

import android.content.Context;

import com.beldabex.frame_ui.util.ScreenUtils2;

/**
 * The screen helpers of ScreenUtils2 (getScreenWidth, getScreenHeight) under the name this module
 * uses, with its dp conversion as dp2px.
 */
public class ScreenUtils extends ScreenUtils2 {

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
