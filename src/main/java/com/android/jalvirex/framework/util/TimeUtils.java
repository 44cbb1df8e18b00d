/*
 * Formats and parses times in the fixed pattern yyyy-MM-dd HH:mm:ss, and shifts a parsed time by a
 * span.
 */
package com.android.jalvirex.framework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getNowString() {
        return getNowString(new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA));
    }

    public static String getNowString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static Date getNowDate() {
        return new Date();
    }

    /** 按默认格式解析，失败为 null */
    public static Date string2Date(String time) {
        try {
            // A new formatter on every call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared between threads.
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 以 time（默认格式）为基准加 timeSpan 个 unit 毫秒 */
    public static Date getDate(String time, long timeSpan, int unit) {
        Date base = string2Date(time);
        // Unparseable input falls back to now; timeSpan 2 with unit 3600000 gives a time two hours
        // later.
        if (base == null) base = new Date();
        return new Date(base.getTime() + timeSpan * unit);
    }
}
