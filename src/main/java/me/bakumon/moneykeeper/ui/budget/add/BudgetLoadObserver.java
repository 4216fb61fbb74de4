/*
 * Copies a loaded budget into the form through setBudget; a null result, when no budget has that
 * id, leaves the form as it is.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.Budget;

/** Fills the form from the stored budget, when there is one. */
final class BudgetLoadObserver implements Observer<Budget> {
    private final AddBudgetActivity activity;

    BudgetLoadObserver(AddBudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Budget budget) {
        if (budget != null) {
            AddBudgetActivity.getContentViewOf(activity).setBudget(budget);
        }
    }
}
