package cn.com.zalnevex.pay.utils.calendarutil;

import android.graphics.drawable.Drawable;

/**
 * Collects what a DayViewDecorator sets for a day view.
 */
public class DayViewFacade {

    private Drawable selectionDrawable;

    /** Background drawn behind the day when it is selected. */
    public void setSelectionDrawable(Drawable drawable) {
        this.selectionDrawable = drawable;
    }

    public Drawable getSelectionDrawable() {
        return selectionDrawable;
    }
}
