package cn.com.zalnevex.pay.utils.calendarutil.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formats a Calendar.DAY_OF_WEEK value as its short name in the default locale (e.g. "Mon").
 */
public class CalendarWeekDayFormatter implements WeekDayFormatter {

    private final Calendar calendar;

    public CalendarWeekDayFormatter(Calendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
