package com.beldabex.frame_ui.util;

import android.text.TextUtils;

/**
 * Maps the server's currency code to the symbol shown before a price, e.g. "CNY" to "¥". The
 * numeric codes are those the result classes name (1 US dollar, 2 renminbi). Unknown codes are
 * shown as they are.
 */
public class CurrencyCodeMapper {

    public static String map(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return "";
        }
        switch (currency.toUpperCase()) {
            case "2":
            case "CNY":
            case "RMB":
                return "¥";
            case "1":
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
