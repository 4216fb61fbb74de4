/*
 * Decides, once the stored budget of the category has been read, whether the budget can be saved
 * at once or needs the user's consent to replace another one. AddBudgetActivity hands it the
 * query's LiveData and the budget to save. The observer detaches itself on the first value, then
 * calls AddBudgetActivity.saveBudget either directly or from the dialog's yes button.
 */
package me.bakumon.moneykeeper.ui.budget.add;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.Budget;
import me.bakumon.moneykeeper.R;

/**
 * Receives the stored budget of the category being saved (null when there is none). Another
 * budget there is only overwritten after the user says yes; otherwise the budget is saved at once.
 */
final class CheckExistsObserver implements Observer<Budget> {
    private final AddBudgetActivity activity;
    private final LiveData<Budget> liveData;
    private final Budget budget;

    CheckExistsObserver(AddBudgetActivity activity, LiveData<Budget> liveData, Budget budget) {
        this.activity = activity;
        this.liveData = liveData;
        this.budget = budget;
    }

    @Override
    public void onChanged(Budget existing) {
        // Detaching first makes the check run for one value only, so a later change to the stored
        // budget cannot open the dialog again or save twice.
        liveData.removeObserver(this);
        // A matching id means the stored budget is the one being edited, e.g. both have id 5, so
        // there is nothing to confirm.
        if (existing == null || existing.getId() == budget.getId()) {
            AddBudgetActivity.saveBudget(activity, true, budget);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.budget_overwrite)
                .setNegativeButton(R.string.budget_no, null)
                .setPositiveButton(R.string.budget_yes, (dialog, which) -> {
                    // Taking the stored id makes the save replace that row rather than add a
                    // second budget for the category; the no button only closes the dialog and
                    // saves nothing.
                    budget.setId(existing.getId());
                    AddBudgetActivity.saveBudget(activity, true, budget);
                })
                .show();
    }
}
