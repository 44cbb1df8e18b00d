package com.zalnevex.core.utils.java;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with a pattern.
 */
public class DateUtils {

    /** Current time in the pattern. */
    public static String getDate(String pattern) {
        return dateToString(new Date(), pattern);
    }

    /** Epoch milliseconds in the pattern. */
    public static String timeToString(long millis, String pattern) {
        return dateToString(new Date(millis), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date stringToDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }
}
