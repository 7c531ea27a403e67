package com.beldabex.frame_ui.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a sensitive form value (phone, address, description) before it is sent: Base64 of its
 * UTF-8 bytes, without line breaks. Null and empty values are sent as they are.
 */
public class StringEncoder {

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
