/*
 * Reacts to the QueryResult of storing a budget: a SuccessResult finishes AddBudgetActivity, and
 * any other value shows a short toast and leaves the form open for another try.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.QueryResult;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.SuccessResult;

/** Closes the form once the budget is stored; tells of a failure. */
final class SaveResultObserver implements Observer<QueryResult> {
    private final AddBudgetActivity activity;

    SaveResultObserver(AddBudgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(QueryResult result) {
        if (result instanceof SuccessResult) {
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.budget_save_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
