/*
 * Passes each debt record list read for DebtDetailActivity to its showRecords; the value is cast
 * to a raw List, so the LiveData observed must carry a list.
 */
package me.bakumon.moneykeeper.ui.debt;

import androidx.lifecycle.Observer;

import java.util.List;

/** The debt records were read: the list shows them. */
public final class DebtInfoObserver<T> implements Observer<T> {
    private final DebtDetailActivity activity;

    public DebtInfoObserver(DebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T records) {
        DebtDetailActivity.showRecords(activity, (List) records);
    }
}
