/*
 * Holds a year and month and formats them; the companion derives a month relative to today from
 * the device's default calendar and time zone.
 */
package me.bakumon.moneykeeper;

import java.util.Calendar;
import java.util.Locale;

/**
 * A calendar month, shown as "2024-05".
 */
public final class MonthUtils {
    public static final Companion Companion = new Companion();

    private final int year;
    /** 1 to 12. */
    private final int month;

    public MonthUtils(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public String getDisplay() {
        // Locale.US keeps the digits ASCII in every locale; year 2024 with month 5 gives
        // "2024-05".
        return String.format(Locale.US, "%04d-%02d", year, month);
    }

    public static final class Companion {
        /** The month offset months before the current one (0 = this month). */
        public MonthUtils monthAt(long offset) {
            Calendar calendar = Calendar.getInstance();
            // Moving to day 1 first means only the month changes; the day of the month plays no
            // part in the result.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.add(Calendar.MONTH, (int) -offset);
            // Calendar months count from 0, hence the +1. Example: in January 2024, offset 1 gives
            // December 2023 (MONTH 11), shown as "2023-12"; a negative offset gives a future
            // month.
            return new MonthUtils(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        }
    }
}
