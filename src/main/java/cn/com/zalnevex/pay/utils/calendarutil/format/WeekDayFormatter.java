package cn.com.zalnevex.pay.utils.calendarutil.format;

import cn.com.zalnevex.pay.utils.calendarutil.CalendarUtils;

/**
 * Provides week day in MaterialCalendars
 */
public interface WeekDayFormatter {

    /**
     * Format a week day number
     *
     * @param dayOfWeek 0-based index of day of week based on used calendar.
     * @return non null string
     */
    CharSequence format(int dayOfWeek);

    /**
     * Shared default built once from the calendar instance current when this interface is first
     * loaded.
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

}
