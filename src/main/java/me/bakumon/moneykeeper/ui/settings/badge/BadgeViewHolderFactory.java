/*
 * Observes the updated badge of BadgeViewModel and hands each value to
 * BadgeActivity.handleItemSelected.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import androidx.lifecycle.Observer;

/** Puts an updated badge on the screen. */
final class BadgeViewHolderFactory<T extends BadgeItem> implements Observer<T> {
    private final BadgeActivity activity;

    BadgeViewHolderFactory(BadgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T item) {
        BadgeActivity.handleItemSelected(activity, item);
    }
}
