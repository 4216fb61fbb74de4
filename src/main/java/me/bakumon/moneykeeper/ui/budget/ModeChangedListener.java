/*
 * Reacts to a tab switch by having BudgetActivity count every budget again in every mode; the
 * chosen mode itself is not needed for that.
 */
package me.bakumon.moneykeeper.ui.budget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** On a switch of mode the budgets are counted again, so the shown figures are current. */
final class ModeChangedListener implements Function1<BudgetMode, Unit> {
    private final BudgetActivity activity;

    ModeChangedListener(BudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(BudgetMode mode) {
        BudgetActivity.observeBudgetList(activity);
        return Unit.INSTANCE;
    }
}
