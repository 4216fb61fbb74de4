/*
 * Made for each bound year row, it captures the row's item and holder so a click reports the
 * tapped year and its position to the binder's selected listener.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.view.View;

import com.drakeet.multitype.ViewDelegate;

/**
 * Click on a year row: hands the item and the row's adapter position to the binder's listener.
 */
public final class YearClickListener implements View.OnClickListener {
    private final YearList.YearBinder binder;
    private final YearList.YearBinder.YearItem item;
    private final ViewDelegate.Holder holder;

    public YearClickListener(YearList.YearBinder binder, YearList.YearBinder.YearItem item, ViewDelegate.Holder holder) {
        this.binder = binder;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter position is read when clicked, so it matches the row's place at that moment.
        binder.getSelectedListener().invoke(item, holder.getAdapterPosition());
    }
}
