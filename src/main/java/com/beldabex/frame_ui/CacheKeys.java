/*
 * Joins a caller-given suffix onto two fixed cache key prefixes inside one static method.
 */
package com.beldabex.frame_ui;

public class CacheKeys {

    public static void createCacheKeys(String suffix) {
        String setting_info = "setting_info"+ suffix;
        String user_info = "user_info"+suffix;
    }
}
