/*
 * Formats with a fresh SimpleDateFormat on every call, because that class keeps state while
 * formatting. Locale.US keeps the digits ASCII whatever the app's language. Formatting and
 * getCurrentYear both use the device's default time zone.
 */
package me.bakumon.moneykeeper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows them: "2024-05-31" and "2024-05-31 18:30".
 */
public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
    }

    public static final class DateFormatter {
        private DateFormatter() {
        }

        public static int getCurrentYear() {
            return Calendar.getInstance().get(Calendar.YEAR);
        }
    }
}
