package com.beldabex.frame_ui.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an amount sent by the server as text with two decimals, e.g. "12.5" to "12.50".
 * Empty or unreadable amounts give "0.00".
 */
public class PriceFormatter {

    public static String format(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
