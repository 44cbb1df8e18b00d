package cn.com.zalnevex.pay.utils.calendarutil;

import java.util.Calendar;

/**
 * Calendar helpers for the calendar widgets.
 */
public class CalendarUtils {

    /** A new Calendar set to now in the default time zone and locale. */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
