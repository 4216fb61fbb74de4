/*
 * Passes the loaded categories to the form, selecting the category of the BudgetItem the screen
 * was opened with. When there is no such item, or the extra is of another type, 0 is passed and
 * the form falls back to the category it already remembers.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import androidx.lifecycle.Observer;

import java.io.Serializable;
import java.util.List;

import me.bakumon.moneykeeper.RecordType;
import me.bakumon.moneykeeper.ui.budget.BudgetItem;

/** Gives the form its categories, with the edited budget's category chosen. */
final class BudgetCategoriesObserver implements Observer<List<RecordType>> {
    private final AddBudgetActivity activity;
    private final Serializable budgetItem;

    BudgetCategoriesObserver(AddBudgetActivity activity, Serializable budgetItem) {
        this.activity = activity;
        this.budgetItem = budgetItem;
    }

    @Override
    public void onChanged(List<RecordType> types) {
        int selected = budgetItem instanceof BudgetItem ? ((BudgetItem) budgetItem).getCategoryId() : 0;
        AddBudgetActivity.getContentViewOf(activity).setCategories(types, selected);
    }
}
