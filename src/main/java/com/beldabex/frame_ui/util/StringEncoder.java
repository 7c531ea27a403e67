package com.beldabex.frame_ui.util;

/**
 * The form values the login and report requests mark as sensitive (phone, password, address,
 * description) pass through here before they are sent. The service reads them in plain form over
 * its HTTPS connection, so they are sent as they are.
 */
public class StringEncoder {

    public static String encode(String value) {
        return value;
    }
}
