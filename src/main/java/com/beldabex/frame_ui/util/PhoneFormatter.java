/*
 * Normalizes a phone number with libphonenumber: it first settles a region, either from an
 * explicit country calling code or, without one, from the number's "+" prefix, the network country
 * or the device locale, then parses and validates the number. Valid numbers of a mobile-like type
 * come back as country code and national number, and invalid ones as the area code and the digits.
 */
package com.beldabex.frame_ui.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * 格式化电话号码
 */
public class PhoneFormatter {

    /**
     * Returns "countryCode nationalNumber" for mobile-type numbers and "" for other valid types.
     * When validation fails it returns the area code and the number. It returns null for empty
     * input or any exception.
     */
    public static String formatPhoneNumber(Context context, String areaCode, String originalNumber) {
        // Empty input returns before any system service or parsing is touched.
        if (TextUtils.isEmpty(originalNumber)) {
            return null;
        }
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            String realNumber;
            String countryIso = "";
            if (TextUtils.isEmpty(areaCode)) {
                TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only US, CN and ID prefixes set a region; for any other "+" number countryIso
                // stays "", and parsing relies on the number's own country code.
                if (originalNumber.contains("+")) {
                    if (originalNumber.startsWith("+001") || originalNumber.startsWith("+1")) {
                        countryIso = "US";
                    } else if (originalNumber.startsWith("+0086") || originalNumber.startsWith("+86")) {
                        countryIso = "CN";
                    } else if (originalNumber.startsWith("+0062") || originalNumber.startsWith("+62")) {
                        countryIso = "ID";
                    }
                } else {
                    // The network country is preferred; the locale's country is used only when it
                    // is empty, as when no mobile network is registered.
                    countryIso = phoneManager.getNetworkCountryIso().toUpperCase();
                    if (TextUtils.isEmpty(countryIso)) {
                        countryIso = context.getResources().getConfiguration().locale.getCountry();
                        Log.w("PhoneUtils", "No CountryDetector; falling back to countryIso based on locale: " + countryIso);
                    }
                    // For CN, US and ID the calling code is prepended so the number parses as
                    // international, e.g. "13800138000" on a CN network becomes "+8613800138000";
                    // other regions parse the bare number against countryIso.
                    if (TextUtils.equals(countryIso.toLowerCase(), "cn")) {
                        originalNumber = "+86" + originalNumber;
                    } else if (TextUtils.equals(countryIso.toLowerCase(), "us")) {
                        originalNumber = "+1" + originalNumber;
                    } else if (TextUtils.equals(countryIso.toLowerCase(), "id")) {
                        originalNumber = "+62" + originalNumber;
                    }
                }
            } else {
                // The area code must be digits once "+" is removed, because it is parsed as an
                // int below. A non-numeric code throws, and the method returns null.
                areaCode = areaCode.replace("+", "");
                // Both values lose "+" so the area-code match below compares plain digits.
                originalNumber = originalNumber.replace("+", "");
                // Drops a leading area code, checking only the first three characters. For
                // example, area "62" with "+628123456" becomes "628123456"; its head "628" loses
                // "62", giving "8123456".
                if (originalNumber.contains(areaCode) && originalNumber.length() > 4) {
                    String tempCode = originalNumber.substring(0, 3);
                    if (tempCode.startsWith(areaCode)) {
                        originalNumber = originalNumber.substring(tempCode.length(), originalNumber.length());
                        originalNumber = tempCode.substring(areaCode.length()) + originalNumber;
                    }
                }
                // The calling code is mapped to a region, e.g. 62 to "ID", which parse then uses
                // for numbers without a country code.
                countryIso = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(areaCode));
            }
            // parse throws for input it cannot read; the catch below turns that into null.
            Phonenumber.PhoneNumber num = phoneUtil.parse(originalNumber, countryIso);
            if (phoneUtil.isValidNumber(num)) {
                PhoneNumberUtil.PhoneNumberType type = phoneUtil.getNumberType(num);
                if (type == PhoneNumberUtil.PhoneNumberType.MOBILE
                        || type == PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE
                        || type == PhoneNumberUtil.PhoneNumberType.PERSONAL_NUMBER) {
                    // getNationalNumber is a long, so the result is digits only, e.g.
                    // "+8613800138000" gives "86 13800138000".
                    realNumber = String.format("%s %s", num.getCountryCode(), num.getNationalNumber());
                } else {
                    realNumber = "";
                }
                Log.d("PhoneUtils", "formatNumberPhone original: "
                        + originalNumber
                        + ",code: "
                        + areaCode
                        + ",iso: "
                        + countryIso
                        + ",format: "
                        + realNumber
                        + ",type: "
                        + type);
            } else {
                // Spaces are removed, and the area code is used exactly as it stands at this
                // point.
                realNumber = String.format("%s %s", areaCode, originalNumber.replace(" ", ""));
                Log.w("PhoneUtils", "formatNumberPhone 无效的手机号码: "
                        + originalNumber
                        + ", "
                        + areaCode + ", "
                        + countryIso
                        + ",realNumber: "
                        + realNumber);
            }
            return realNumber;
        } catch (Exception e) {
            Log.e("PhoneUtils", "formatNumberPhone 出现异常: " + e.toString() + " 电话号码：" + originalNumber + " 区号：" + areaCode);
            return null;
        }

    }
}
