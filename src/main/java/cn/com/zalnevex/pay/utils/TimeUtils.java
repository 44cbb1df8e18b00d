/*
 * Date arithmetic on "yyyy-MM-dd" strings in the default time zone. Every method parses strictly,
 * so malformed or impossible dates such as month 13 throw ParseException to the caller.
 */
package cn.com.zalnevex.pay.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * yyyy-MM-dd 日期计算
 */
public class TimeUtils {

    private static SimpleDateFormat format() {
        // A new formatter is made per call because SimpleDateFormat is not safe to share between
        // threads.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        f.setLenient(false);
        return f;
    }

    /** 从 start 到 end 相隔的天数（end 在前为负） */
    public static int getGapCount(String start, String end) throws ParseException {
        Date s = format().parse(start);
        Date e = format().parse(end);
        Calendar cs = Calendar.getInstance();
        cs.setTime(s);
        Calendar ce = Calendar.getInstance();
        ce.setTime(e);
        // Adding each date's DST offset cancels a daylight-saving hour, so midnight to midnight
        // divides into whole days. One day to the next gives 1; an end a week before the start
        // gives -7.
        long ms = (ce.getTimeInMillis() + ce.get(Calendar.DST_OFFSET)) - (cs.getTimeInMillis() + cs.get(Calendar.DST_OFFSET));
        return (int) (ms / (24L * 60 * 60 * 1000));
    }

    /** date 之后 days 天 */
    public static String dayAdd(String date, int days) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(format().parse(date));
        c.add(Calendar.DATE, days);
        return format().format(c.getTime());
    }

    /** date 之前 days 天 */
    public static String getDateBefore(String date, int days) throws ParseException {
        return dayAdd(date, -days);
    }

    /** 个位数补 0：5 → "05" */
    public static String int2Two(int i) {
        // Only 0 to 9 get the leading zero: 12 stays "12" and -3 stays "-3".
        return i < 10 && i >= 0 ? "0" + i : String.valueOf(i);
    }
}
