/*
 * Holds one budget as an immutable value; inMode makes a copy with the period and the spent sum
 * filled in and leaves the stored fields alone. It is Serializable, so a whole item, counted or
 * not, can be put into an Intent extra for the edit screen.
 */
package me.bakumon.moneykeeper.ui.budget;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A stored budget as the budget list shows it: its category and monthly amount, and, once counted,
 * what was spent in that category during the period of a mode (mode and spent are null until then).
 */
public final class BudgetItem implements Serializable {
    /**
     * The stored budget's id; BudgetView.updateItems uses it to find the item that a new count
     * replaces.
     */
    private final int id;
    private final int categoryId;
    private final String name;
    private final BigDecimal money;
    private final BudgetMode mode;
    /**
     * The sum spent in the current period of mode; it only has meaning together with mode.
     */
    private final BigDecimal spent;

    public BudgetItem(int id, int categoryId, String name, BigDecimal money, BudgetMode mode, BigDecimal spent) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
        this.money = money;
        this.mode = mode;
        this.spent = spent;
    }

    /** This budget counted over the period of mode. */
    public BudgetItem inMode(BudgetMode mode, BigDecimal spent) {
        return new BudgetItem(id, categoryId, name, money, mode, spent);
    }

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    /** The monthly amount, as stored. */
    public BigDecimal getMoney() {
        return money;
    }

    public BudgetMode getMode() {
        return mode;
    }

    public BigDecimal getSpent() {
        return spent;
    }
}
