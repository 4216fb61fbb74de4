/*
 * Observes the badge screen's refresh event and, for any value, has BadgeActivity.handleRefresh
 * draw the badges again.
 */
package me.bakumon.moneykeeper.ui.settings.badge;

import androidx.lifecycle.Observer;

/** Draws the badges again on a refresh event. */
final class BadgeClickListener<T> implements Observer<T> {
    private final BadgeActivity activity;

    BadgeClickListener(BadgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T event) {
        BadgeActivity.handleRefresh(activity);
    }
}
