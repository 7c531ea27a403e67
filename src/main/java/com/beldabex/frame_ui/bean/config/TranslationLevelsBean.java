/*
 * Holds one priced translation level with its currency and selected flag, and turns its unit code
 * into a localized label.
 */
package com.beldabex.frame_ui.bean.config;

import android.content.Context;
import android.text.TextUtils;

import com.beldabex.frame_ui.R;

import java.io.Serializable;

public class TranslationLevelsBean implements Serializable {

    public int level;
    public String price;
    public String unit;
    public String currency;
    public boolean selected;

    /**
     * A null or empty unit gives "". "day" and "hour" map to their own strings, and "minute" or
     * any other value, including a different case, falls back to the minute string.
     */
    public String getUnit(Context context) {
        if (TextUtils.isEmpty(unit)) return "";
        switch (unit) {
            case "day":
                return context.getResources().getString(R.string.Client_Basic_Day);
            case "hour":
                return context.getResources().getString(R.string.Client_Basic_Hour);
            case "minute":
            default:
                return context.getResources().getString(R.string.Client_Basic_Minute);
        }
    }
}
