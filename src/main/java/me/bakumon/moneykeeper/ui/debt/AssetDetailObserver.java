/*
 * Receives each read of the debt account for DebtDetailActivity. A null value finishes the
 * activity; any other value is stored in the activity, and then updateAssetDetail redraws the
 * header.
 */
package me.bakumon.moneykeeper.ui.debt;

import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.DebtAsset;

/** The debt account was read: the header card shows it; a deleted account closes the screen. */
public final class AssetDetailObserver<T> implements Observer<T> {
    private final DebtDetailActivity activity;

    public AssetDetailObserver(DebtDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T asset) {
        if (asset == null) {
            activity.finish();
            return;
        }
        DebtDetailActivity.setDebtAsset(activity, (DebtAsset) asset);
        DebtDetailActivity.updateAssetDetail(activity);
    }
}
