package cn.com.zalnevex.pay.utils.calendarutil;

/**
 * Called when the user picks a day in a MaterialCalendarView.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
