package cn.com.zalnevex.pay.utils.calendarutil.format;

import cn.com.zalnevex.pay.utils.calendarutil.CalendarDay;

/**
 * Provides output for day numbers in MaterialCalendars
 */
public interface DayFormatter {

    /**
     * Format a date
     *
     * @param day CalendarDay being formatted
     * @return non null string
     */
    String format(CalendarDay day);

    /**
     * Shared default used when no other day formatter is supplied.
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

}
