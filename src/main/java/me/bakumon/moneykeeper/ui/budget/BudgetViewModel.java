/*
 * Reads budgets from the repository in two steps. getBudgetList turns each stored budget into an
 * uncounted BudgetItem, and getBudgetItems counts one of them over the period of every mode. Both
 * run their queries at call time and hand back LiveData already holding the result.
 */
package me.bakumon.moneykeeper.ui.budget;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.bakumon.moneykeeper.BadgeViewModelBase;
import me.bakumon.moneykeeper.Budget;
import me.bakumon.moneykeeper.DebtRepository;
import me.bakumon.moneykeeper.MonthSumItem;
import me.bakumon.moneykeeper.RecordType;

public class BudgetViewModel extends BadgeViewModelBase {

    public BudgetViewModel(DebtRepository repository) {
        super(repository);
    }

    /** The stored budgets, each with its category's name; not yet counted. */
    public LiveData<List<BudgetItem>> getBudgetList() {
        List<BudgetItem> items = new ArrayList<>();
        for (Budget budget : repository.getBudgets()) {
            // A budget whose category is not found gets an empty name.
            RecordType type = repository.getRecordType(budget.getCategoryId());
            items.add(new BudgetItem(budget.getId(), budget.getCategoryId(), type == null ? "" : type.getName(), budget.getMoney(), null, null));
        }
        return new MutableLiveData<>(items);
    }

    /** The budget counted in each mode: what its category's outlay records came to in that period. */
    public LiveData<List<BudgetItem>> getBudgetItems(BudgetItem budget) {
        List<BudgetItem> items = new ArrayList<>();
        for (BudgetMode mode : BudgetMode.values()) {
            BigDecimal spent = BigDecimal.ZERO;
            // The sums of all categories in the period are read and the one for the budget's
            // category is picked. With no match, spent stays zero; if several match, the last one
            // wins.
            for (MonthSumItem sum : repository.getTypeSumMoney(mode.start(), mode.end(), 0)) {
                if (sum.getRecordTypeId() == budget.getCategoryId()) {
                    spent = sum.getSumMoney();
                }
            }
            // One item per mode, in enum order: MONTH, then YEAR.
            items.add(budget.inMode(mode, spent));
        }
        return new MutableLiveData<>(items);
    }
}
