/*
 * Forwards the counts of one budget to BudgetActivity.updateAdapter, one call per item. The items
 * of one list belong to different modes, and each must reach its own mode's list.
 */
package me.bakumon.moneykeeper.ui.budget;

import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.List;

/** Receives one budget counted in each mode and puts each count into its mode's list. */
final class BudgetItemsObserver implements Observer<List<BudgetItem>> {
    private final BudgetActivity activity;

    BudgetItemsObserver(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<BudgetItem> items) {
        for (BudgetItem item : items) {
            BudgetActivity.updateAdapter(activity, item.getMode(), Collections.singletonList(item));
        }
    }
}
