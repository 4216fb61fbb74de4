/*
 * Plain holder that DebtRepository reads from and writes to the assets table. Balances change
 * there through records, transfers and debt records, or through updateAsset; this class itself
 * never changes them.
 */
package me.bakumon.moneykeeper;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * An account. type -1: money lent out (money is what others owe), -2: money borrowed (money is
 * what is owed); any other type is an ordinary account whose money is its balance. date is the
 * debt's date, repaymentDay the day it is due (both may be null).
 */
public class DebtAsset implements Serializable {
    public static final int TYPE_LEND = -1;
    public static final int TYPE_BORROW = -2;

    private int id;
    private String name;
    private int type;
    private String remark = "";
    /**
     * Starts at zero. The repository stores it as a plain decimal string and parses it back, so
     * the scale survives: 12.50 stays 12.50.
     */
    private BigDecimal money = BigDecimal.ZERO;
    private Date date;
    private Date repaymentDay;
    /**
     * If left null, the repository saves the current time in its place. date and repaymentDay are
     * saved as null when null.
     */
    private Date createTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public Date getRepaymentDay() { return repaymentDay; }
    public void setRepaymentDay(Date repaymentDay) { this.repaymentDay = repaymentDay; }
    public Date getCreateTime() { return createTime; }
    public void setCreateTime(Date createTime) { this.createTime = createTime; }
}
