/*
 * Names the two counting periods and computes their bounds from the current time in the default
 * time zone. start is midnight on the first of this month, or of January; end is start plus the
 * mode's number of months. For example, on 15 March MONTH runs from 1 March to 1 April, and YEAR
 * from 1 January to the next 1 January.
 */
package me.bakumon.moneykeeper.ui.budget;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * The period the budget screen counts spending over. A budget is set per month, so a period of
 * several months is held against as many monthly budgets.
 */
public enum BudgetMode {
    MONTH(1),
    YEAR(12);

    private final int months;

    BudgetMode(int months) {
        this.months = months;
    }

    /** The budget for this period, from a monthly amount. */
    public BigDecimal budgetFor(BigDecimal monthly) {
        // For example, a monthly 500 gives 500 for MONTH and 6000 for YEAR.
        return monthly.multiply(BigDecimal.valueOf(months));
    }

    /** The first moment of the current period. */
    public Date start() {
        Calendar calendar = Calendar.getInstance();
        if (this == YEAR) {
            // Calendar.set resolves fields only at getTime, so setting January while the day is
            // still, say, 31 does not roll into February before the day is set to 1.
            calendar.set(Calendar.MONTH, Calendar.JANUARY);
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The first moment after the current period. */
    public Date end() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start());
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }
}
