package com.cjt2325.cameralibrary.util;

import java.util.Locale;

public class FileUtil {

    /**
     * Size label in bytes, KB, MB or GB with up to two decimals: 0 gives "0B", 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String number = String.format(Locale.US, "%.2f", value);
        number = number.replaceAll("\\.?0+$", "");
        return number + units[unit];
    }
}
