/*
 * Starts a separate count for every stored budget through BudgetActivity.observeBudgetItems. An
 * empty list starts none and so leaves the shown lists untouched.
 */
package me.bakumon.moneykeeper.ui.budget;

import androidx.lifecycle.Observer;

import java.util.List;

/** Receives the stored budgets and has each one counted in every mode. */
final class BudgetListObserver implements Observer<List<BudgetItem>> {
    private final BudgetActivity activity;

    BudgetListObserver(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<BudgetItem> budgets) {
        for (BudgetItem budget : budgets) {
            BudgetActivity.observeBudgetItems(activity, budget);
        }
    }
}
