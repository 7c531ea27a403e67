package com.beldabex.frame_ui.util;

import android.text.TextUtils;

/**
 * Maps the server's currency code to the symbol shown before a price, e.g. "CNY" to "¥".
 * Unknown codes are shown as they are.
 */
public class CurrencyCodeMapper {

    public static String map(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return "";
        }
        switch (currency.toUpperCase()) {
            case "CNY":
            case "RMB":
                return "¥";
            case "USD":
                return "$";
            case "IDR":
                return "Rp";
            case "EUR":
                return "€";
            default:
                return currency;
        }
    }
}
