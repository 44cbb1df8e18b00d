/*
 * Wraps the platform CalendarView so that each change of the selected date is passed to an
 * OnDateSelectedListener as a CalendarDay.
 */
package cn.com.zalnevex.pay.utils.calendarutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;

/**
 * Month calendar that reports the picked day as a CalendarDay.
 */
public class MaterialCalendarView extends CalendarView {

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDateSelectedListener(final OnDateSelectedListener listener) {
        setOnDateChangeListener(new OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (listener != null) {
                    // The platform month is already zero-based, matching CalendarDay; selected is
                    // always true because only selections arrive here, and with a null listener
                    // picks go unreported.
                    listener.onDateSelected(MaterialCalendarView.this, new CalendarDay(year, month, dayOfMonth), true);
                }
            }
        });
    }
}
