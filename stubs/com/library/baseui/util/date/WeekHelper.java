package com.library.baseui.util.date;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the maker's UI library (not served): days from today and their weekday names.
 */
public class WeekHelper {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public static Date dateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * "一" for Monday ... "日" for Sunday.
     */
    public static String weekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
