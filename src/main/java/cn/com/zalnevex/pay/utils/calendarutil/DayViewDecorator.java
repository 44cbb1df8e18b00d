package cn.com.zalnevex.pay.utils.calendarutil;

/**
 * Decorates the day views of a calendar: decorate is applied to each day for which
 * shouldDecorate returns true.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
