/*
 * Accumulator for one record type's total: it is created with the type's details and then fed each
 * matching record's amount through add.
 */
package me.bakumon.moneykeeper;

import java.math.BigDecimal;

/** The total of one record type over a period, with the type's name and icon and the record count. */
public class MonthSumItem {
    private final int recordTypeId;
    private final String typeName;
    private final String imgName;
    private final int type;
    /**
     * Starts at zero, so an item that never receives add reports a sum of 0 and a count of 0.
     */
    private BigDecimal sumMoney = BigDecimal.ZERO;
    private int count;

    public MonthSumItem(int recordTypeId, String typeName, String imgName, int type) {
        this.recordTypeId = recordTypeId;
        this.typeName = typeName;
        this.imgName = imgName;
        this.type = type;
    }

    /**
     * Example: add(12.5) then add(3) leaves a sum of 15.5 and a count of 2; a null amount throws
     * before count changes.
     */
    void add(BigDecimal money) {
        sumMoney = sumMoney.add(money);
        count++;
    }

    public int getRecordTypeId() { return recordTypeId; }
    public String getTypeName() { return typeName; }
    public String getImgName() { return imgName; }
    public int getType() { return type; }
    public BigDecimal getSumMoney() { return sumMoney; }
    public int getCount() { return count; }
}
