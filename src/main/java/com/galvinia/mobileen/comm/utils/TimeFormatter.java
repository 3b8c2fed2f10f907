/*
 * Builds display strings for dates: the current month's abbreviation and weekday name from fixed
 * English tables, a full date-time string, a relative age label, and the zero-padded day of the
 * month. Calendar values use the device's default time zone.
 */
package com.galvinia.mobileen.comm.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @function 时间格式
 */
public class TimeFormatter {

    private static final String[] MONTH_NAMES = {
            "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"
    };

    private static final String[] DAY_NAMES = {
            "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"
    };

    public static String getCurrentMonthAbbr() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0 for January, so it indexes MONTH_NAMES directly.
        int month = cal.get(Calendar.MONTH);
        return MONTH_NAMES[month];
    }

    public static String getDayOfWeekName() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one matches
        // DAY_NAMES.
        return DAY_NAMES[day - 1];
    }

    /**
     * SimpleDateFormat keeps mutable state, so calls to this shared instance must not overlap
     * across threads.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatDateTime(long timestamp) {
        return DATE_FORMAT.format(new Date(timestamp));
    }

    /**
     * 格式化时间显示
     *
     * @param dateTime 需要格式化的时间
     * @param currentTime 当前时间
     */
    public static String formatRelativeTime(long dateTime, long currentTime) {
        long diff = currentTime - dateTime;
        // Whole-day division is zero for any gap under 24 hours, including a negative gap when
        // dateTime is in the future.
        if (diff / (24 * 60 * 60 * 1000) < 1) {
            // Integer division truncates to whole minutes before widening to double. A gap of
            // 150000 ms gives 2, shown as 2m; 7200000 ms gives 120 minutes, shown as 2h. A
            // negative gap shows current.
            double v = diff / (1000 * 60);
            if (v < 1) {
                return "current";
            } else if (v < 60) {
                return (int) v + "m";
            } else {
                v = v / 60;
                if (v < 24) {
                    return (int) v + "h";
                }
            }
        }

        // Gaps of a day or more show dateTime as year-month-day, for example 2020-03-07.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        return String.format("%1$tY-%<tm-%<td", calendar);
    }

    public static String getDayOfMonth() {
        String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Pads single-digit days, so the 5th becomes 05.
        if (day.length() < 2) {
            day = "0" + day;
        }

        return day;
    }
}
