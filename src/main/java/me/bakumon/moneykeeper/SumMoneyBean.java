/*
 * Immutable once built; neither field is checked, so a type other than 0 or 1, or a null total, is
 * kept as given.
 */
package me.bakumon.moneykeeper;

import java.math.BigDecimal;

/** The total of one kind of record (0 outlay, 1 income) over a period. */
public class SumMoneyBean {
    private final int type;
    private final BigDecimal sumMoney;

    public SumMoneyBean(int type, BigDecimal sumMoney) {
        this.type = type;
        this.sumMoney = sumMoney;
    }

    public int getType() { return type; }
    public BigDecimal getSumMoney() { return sumMoney; }
}
