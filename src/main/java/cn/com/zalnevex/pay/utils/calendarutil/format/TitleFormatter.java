package cn.com.zalnevex.pay.utils.calendarutil.format;

import cn.com.zalnevex.pay.utils.calendarutil.CalendarDay;

/**
 * TitleFormatter provides output for the title of a month
 */
public interface TitleFormatter {

    /**
     * Format the month
     *
     * @param day day of month
     * @return string to show
     */
    CharSequence format(CalendarDay day);

}
