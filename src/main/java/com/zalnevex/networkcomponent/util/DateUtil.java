/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern, using the default
 * locale and time zone.
 */
package com.zalnevex.networkcomponent.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 按指定格式获取当前日期字符串的工具类
 */
public class DateUtil {
    public static String getCurDate(String format){
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = new Date();
        return formatter.format(date);
    }
}
