/*
 * Follows the debt account for DebtDetailActivity. Each non-null read stores the account, marks a
 * reload as needed and calls loadDebtRecordsIfNeeded; a null read changes nothing here.
 */
package me.bakumon.moneykeeper.ui.debt;

import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.DebtAsset;

/** The debt account was read (again): its debt records are read again. */
public final class DebtRecordsObserver<T> implements Observer<T> {
    private final DebtDetailActivity activity;

    public DebtRecordsObserver(DebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T asset) {
        if (asset != null) {
            DebtDetailActivity.setDebtAsset(activity, (DebtAsset) asset);
            DebtDetailActivity.setNeedReload(activity, true);
            DebtDetailActivity.loadDebtRecordsIfNeeded(activity);
        }
    }
}
