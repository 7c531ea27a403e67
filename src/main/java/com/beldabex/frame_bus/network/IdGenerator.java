package com.beldabex.frame_bus.network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time stamps of messages as "yyyy-MM-dd HH:mm:ss" text, and the interval checks on them.
 */
public class IdGenerator {
    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String formatTime(long millis) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.US).format(millis);
    }

    public static String currentTime() {
        return formatTime(System.currentTimeMillis());
    }

    public static String getCurrentTime() {
        return currentTime();
    }

    /**
     * The time stamp of the given moment (ms).
     */
    public static String formatTimeStamp(long millis) {
        return formatTime(millis);
    }

    /**
     * A new id from the clock: the current time in ms.
     */
    public static String generateId() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * True when both time stamps parse and lie at most the given seconds apart.
     */
    public static boolean isWithinSeconds(String time1, String time2, int seconds) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.US);
            long diff = format.parse(time1).getTime() - format.parse(time2).getTime();
            return Math.abs(diff) <= seconds * 1000L;
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /**
     * A time in ms as whole seconds.
     */
    public static long normalizeTime(long millis) {
        return millis / 1000;
    }

    /**
     * True when two times in seconds lie more than the given seconds apart.
     */
    public static boolean exceedsInterval(long seconds1, long seconds2, int seconds) {
        return Math.abs(seconds1 - seconds2) > seconds;
    }
}
