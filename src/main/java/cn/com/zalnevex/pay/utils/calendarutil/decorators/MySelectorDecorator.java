/*
 * Gives every calendar day the same selection background: the drawable is loaded once at
 * construction and handed to each day view that the calendar asks this decorator to decorate.
 */
package cn.com.zalnevex.pay.utils.calendarutil.decorators;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.com.zalnevex.pay.R;
import cn.com.zalnevex.pay.utils.calendarutil.CalendarDay;
import cn.com.zalnevex.pay.utils.calendarutil.DayViewDecorator;
import cn.com.zalnevex.pay.utils.calendarutil.DayViewFacade;

/**
 * Applies the day selector drawable to every date
 */
public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.day_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for any day means no date is left without the selector.
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }

}
