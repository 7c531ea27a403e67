/*
 * Formats durations, timestamps and relative dates as display strings, using the device's default
 * time zone and, for the smart format, its default locale. formatDuration takes seconds and pads
 * each field with padTwo, while formatHms takes milliseconds and pads with padLong.
 * formatDateSmart asks dayCategory how many calendar days lie between a timestamp and now, then
 * picks its wording with isSameYear and dayOfWeekIndex and reads weekday names from the given
 * Context. formatDuration, formatDateMinute and formatDateTime treat zero as no value and return
 * an empty string. Each formatting method builds its own SimpleDateFormat or Calendar, so no
 * formatter state is shared between calls.
 */
package com.beldabex.frame_ui.util;

import android.content.Context;

import com.beldabex.frame_ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class TimeUtils {

    static {
        Pattern.compile("[^0-9]");
        new SimpleDateFormat("yyyyMMddhhmmss");
    }

    /**
     * Takes a length in seconds and prints "00:ss" under a minute, "mm:ss" under an hour and
     * "hh:mm:ss" from an hour up. For 3725 the hour is 3725 / 3600 = 1, the minute 3725 % 3600 /
     * 60 = 2 and the second 3725 % 60 = 5, giving "01:02:05"; 125 gives "02:05". Hours are not
     * capped, so 360000 seconds prints "100:00:00".
     */
    public static String formatDuration(long duration) {
        StringBuilder time = new StringBuilder();
        // Zero yields an empty string rather than "00:00". A negative value falls into the next
        // branch and prints "00:00", because padTwo turns anything not above zero into "00".
        if (duration == 0) {
            return "";
        } else if (duration < 60) {
            time.append("00");
            time.append(":");
            time.append(padTwo(duration));
            return time.toString();
        } else if (duration < 60 * 60) {
            time.append(padTwo(duration % (60 * 60) / 60));
            time.append(":");
            time.append(padTwo(duration % 60));
            return time.toString();
        } else {
            time.append(padTwo(duration / (60 * 60)));
            time.append(":");
            time.append(padTwo(duration % (60 * 60) / 60));
            time.append(":");
            time.append(padTwo(duration % 60));
            return time.toString();
        }
    }

    /**
     * Values 1 to 9 gain a leading zero, 10 and above print as they are, and zero or any negative
     * value becomes "00".
     */
    private static String padTwo(long duration) {
        String ret = "";
        if (duration > 0) {
            if (duration < 10) {
                ret = "0" + duration;
            } else {
                ret = "" + duration;
            }
        } else {
            ret = "00";
        }
        return ret;
    }

    /**
     * Splits a millisecond count into hour of the day, minutes and seconds, dropping leftover
     * milliseconds. For 3,723,000 ms the hour is 3,723,000 / 3,600,000 = 1, the minutes 123,000 /
     * 60,000 = 2 and the seconds 3,000 / 1000 = 3, giving "01:02:03".
     */
    public static String formatHms(long milliSecond) {
        // Taking the remainder of a full day first makes hours wrap at 24, so 25 hours prints as
        // "01".
        long hour = milliSecond % (1000 * 60 * 60 * 24) / (1000 * 60 * 60);
        long min = milliSecond % (1000 * 60 * 60) / (1000 * 60);
        long s = milliSecond % (1000 * 60) / (1000);
        return padLong(hour) + ":" + padLong(min) + ":" + padLong(s);
    }

    /**
     * Only 0 to 9 get a leading zero, so zero prints "00" here; a negative field prints unpadded
     * with its sign, such as "-5".
     */
    private static String padLong(long duration) {
        String ret = "";
        if (duration >= 0 && duration < 10) {
            ret = "0" + Long.toString(duration);
        } else {
            ret = "" + duration;
        }
        return ret;
    }

    public static String currentDateTime() {
        // HH is the 24-hour clock, and the result follows the default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1 = new Date(System.currentTimeMillis());
        String t1 = sf.format(d1);
        return t1;
    }

    public static String formatDateMinute(long lastTimeStamp) {
        // Zero is treated as no timestamp and gives an empty string instead of the 1970 epoch
        // date.
        if (lastTimeStamp == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the boxed long
        // is formatted directly.
        return simpleDateFormat.format(lastTimeStamp);
    }

    public static String formatDateTime(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(timeStamp);
    }

    /**
     * True when the timestamp and the current moment fall in the same calendar year of the default
     * time zone.
     */
    private static boolean isSameYear(long timeStamp) {
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(new Date(System.currentTimeMillis()));

        Calendar calendarOther = Calendar.getInstance();
        calendarOther.setTime(new Date(timeStamp));

        return calendarOther.get(Calendar.YEAR) == calendarCurrent.get(Calendar.YEAR);
    }

    /**
     * 返回timeStamp相对当前时间的日期类别
     */
    public static int dayCategory(long timeStamp) {
        // Only YEAR and DAY_OF_YEAR are compared, so the result counts calendar days, not 24-hour
        // periods: 23:59 yesterday already gives 1 at 00:00 today.
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(new Date(System.currentTimeMillis()));

        Calendar calendarOther = Calendar.getInstance();
        calendarOther.setTime(new Date(timeStamp));

        if (calendarOther.get(Calendar.YEAR) == calendarCurrent.get(Calendar.YEAR)) {
            // The offset is negative for past days. It maps 0 to 0, one to three days back to 1 to
            // 3, and exactly seven days back to 4; four to six days back, earlier days and any
            // later day of the same year give 5. With today as day 100, a timestamp on day 93 has
            // offset -7 and gives 4.
            int offset = calendarOther.get(Calendar.DAY_OF_YEAR) - calendarCurrent.get(Calendar.DAY_OF_YEAR);
            if (offset == 0) {
                // 今天
                return 0;
            } else if (offset == -1) {
                return 1;
            } else if (offset == -2) {
                return 2;
            } else if (offset == -3) {
                return 3;
            } else if (offset == -7) {
                return 4;
            } else {
                return 5;
            }
        }
        // Any other calendar year gives 365, even the previous day when it lies in the previous
        // year, such as 31 December seen on 1 January.
        return 365;
    }

    /**
     * 智能格式化日期时间
     */
    public static String formatDateSmart(long timeStamp, boolean shouldAddTime, Context context) {
        // Picks the wording from dayCategory. Today shows the time only, and category 1 shows the
        // yesterday label. Categories 2 to 4 show a weekday name, 5 shows month and day, and
        // anything else shows the full date. shouldAddTime appends HH:mm in every case but today.
        int dayCategory = dayCategory(timeStamp);
        String[] weekDay = new String[7];
        weekDay[0] = context.getResources().getString(R.string.Movans_Client_Date_Sunday);
        weekDay[1] = context.getResources().getString(R.string.Movans_Client_Date_Monday);
        weekDay[2] = context.getResources().getString(R.string.Movans_Client_Date_Tuesday);
        weekDay[3] = context.getResources().getString(R.string.Movans_Client_Date_Wednesday);
        weekDay[4] = context.getResources().getString(R.string.Movans_Client_Date_Thursday);
        weekDay[5] = context.getResources().getString(R.string.Movans_Client_Date_Friday);
        weekDay[6] = context.getResources().getString(R.string.Movans_Client_Date_Saturday);

        String formatDate = "";
        switch (dayCategory) {
            case 0: {
                // 今天 显示时间
                SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                formatDate = hmFormat.format(timeStamp);
                break;
            }
            case 1:
                // 昨天
                if (shouldAddTime) {
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    formatDate = String.format(context.getResources().getString(R.string.Movans_Client_Date_Yesterday) + " %s", timeFormat.format(timeStamp));
                } else {
                    formatDate = context.getResources().getString(R.string.Movans_Client_Date_Yesterday);
                }
                break;
            case 2:
            case 3:
            case 4:
                // 显示周几
                if (shouldAddTime) {
                    SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    // In "%1s %2s" the digits are minimum field widths, not argument positions, so
                    // the values appear in argument order joined by one space.
                    formatDate = String.format("%1s %2s", weekDay[dayOfWeekIndex(timeStamp)], hmFormat.format(timeStamp));
                } else {
                    formatDate = weekDay[dayOfWeekIndex(timeStamp)];
                }
                break;

            case 5:
                // 显示日期
                if (isSameYear(timeStamp)) {
                    // 今年显示月日
                    if (shouldAddTime) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        formatDate = String.format("%1s %2s", dateFormat.format(timeStamp), timeFormat.format(timeStamp));
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                        formatDate = dateFormat.format(timeStamp);
                    }
                } else {
                    if (shouldAddTime) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        formatDate = String.format("%1s %2s", dateFormat.format(timeStamp), timeFormat.format(timeStamp));
                    } else {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        formatDate = dateFormat.format(timeStamp);
                    }
                }
                break;

            default:
                // 不是今年显示年月日
                if (shouldAddTime) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    formatDate = String.format("%1s %2s", dateFormat.format(timeStamp), timeFormat.format(timeStamp));
                } else {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    formatDate = dateFormat.format(timeStamp);
                }
                break;
        }

        return formatDate;
    }

    /**
     * 返回timeStamp对应的星期索引
     */
    private static int dayOfWeekIndex(long timeStamp) {
        Calendar calendarCurrent = Calendar.getInstance();
        calendarCurrent.setTime(new Date(timeStamp));

        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
        // 0 to 6, the same order as the weekDay array; the clamp keeps the index at zero or above.
        int dayOfWeek = calendarCurrent.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return dayOfWeek;
    }

    /**
     * 获取当天零点时间
     */
    public static long startOfToday () {
        Date d = new Date();
        // Sets a calendar in the default zone to the current instant and clears the time-of-day
        // fields, giving 00:00 on the local date, with any daylight-saving shift taken into account.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(d);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
