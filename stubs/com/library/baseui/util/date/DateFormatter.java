package com.library.baseui.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's UI library (not served): dates to text and back, in the app's patterns.
 */
public class DateFormatter {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME_PATTERN = "HH:mm";
    public static final String SHORT_PATTERN = "MM-dd";

    /**
     * A null date gives "".
     */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Text as date and time, else as date; def when it is neither.
     */
    public static Date parse(String text, Date def) {
        for (String pattern : new String[]{DATETIME_PATTERN, DATE_PATTERN}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
            } catch (ParseException | RuntimeException e) {
                // next pattern
            }
        }
        return def;
    }
}
