/*
 * Plain holder of one budget row. DebtRepository saves a null money as "0", and
 * getBudgetOfCategory returns the first row SQLite yields when a category has several.
 */
package me.bakumon.moneykeeper;

import java.math.BigDecimal;

/** A monthly budget for one outlay record type (categoryId is the record type's id). */
public class Budget {
    private int id;
    private int categoryId;
    private BigDecimal money;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
}
