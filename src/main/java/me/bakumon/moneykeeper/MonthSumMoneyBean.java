/*
 * Immutable holder for one monthly total: all three values are set once by the constructor and
 * only read afterwards, and no arithmetic is done here.
 */
package me.bakumon.moneykeeper;

import java.math.BigDecimal;
import java.util.Date;

/** The total of one kind of record (0 outlay, 1 income) in one month; time is the month's first instant. */
public class MonthSumMoneyBean {
    private final Date time;
    private final int type;
    private final BigDecimal sumMoney;

    public MonthSumMoneyBean(Date time, int type, BigDecimal sumMoney) {
        this.time = time;
        this.type = type;
        this.sumMoney = sumMoney;
    }

    public Date getTime() { return time; }
    public int getType() { return type; }
    public BigDecimal getSumMoney() { return sumMoney; }
}
