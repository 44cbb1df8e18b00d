/*
 * Turns a CalendarDay into its day-of-month text by rebuilding a Calendar at the start of that day
 * and formatting it with a "d" pattern in the default locale.
 */
package cn.com.zalnevex.pay.utils.calendarutil.format;

import cn.com.zalnevex.pay.utils.calendarutil.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Formats the day of month with a DateFormat, "d" by default (e.g. "7").
 */
public class DateFormatDayFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    public DateFormatDayFormatter() {
        this.dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    @Override
    public String format(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the time fields left over from getInstance, so only the given date
        // is formatted.
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth(), day.getDay());
        return dateFormat.format(calendar.getTime());
    }
}
