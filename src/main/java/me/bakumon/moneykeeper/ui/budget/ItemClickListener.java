/*
 * Starts AddBudgetActivity with the whole clicked BudgetItem as the serializable extra KEY_BUDGET,
 * counted mode and spent included, so the form can open in edit mode.
 */
package me.bakumon.moneykeeper.ui.budget;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import me.bakumon.moneykeeper.ui.budget.add.AddBudgetActivity;

/** Opens the clicked budget for editing. */
final class ItemClickListener implements Function1<BudgetItem, Unit> {
    private final BudgetActivity activity;

    ItemClickListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(BudgetItem item) {
        activity.startActivity(new Intent(activity, AddBudgetActivity.class).putExtra("KEY_BUDGET", item));
        return Unit.INSTANCE;
    }
}
