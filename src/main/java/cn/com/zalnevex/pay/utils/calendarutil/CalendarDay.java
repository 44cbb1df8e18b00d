/*
 * Immutable value for one calendar day, built directly or from a Calendar; equality and hashing
 * use all three fields, so equal days work as map keys or set members.
 */
package cn.com.zalnevex.pay.utils.calendarutil;

import java.util.Calendar;

/**
 * One day of the calendar; month is zero-based as in java.util.Calendar.
 */
public final class CalendarDay {
    private final int year;
    private final int month;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Packs the fields into one number, e.g. year 10, month 3, day 7 gives 100000 + 300 + 7 =
        // 100307; since month stays below 12 and day below 32, month * 100 + day is under 10000
        // and distinct valid days get distinct hashes.
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
