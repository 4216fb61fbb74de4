/*
 * Receives a tapped year from the year row binder, moves the list's selection to that position,
 * then forwards item and position to the host's listener if one is set.
 */
package me.bakumon.moneykeeper.ui.statistics;

import kotlin.Unit;
import me.bakumon.moneykeeper.BiCallback;

/**
 * A tapped year: marks it selected and tells the host (item, position).
 */
public final class YearSelectedCallback implements BiCallback<YearList.YearBinder.YearItem, Integer, Unit> {
    private final YearList list;

    public YearSelectedCallback(YearList list) {
        this.list = list;
    }

    @Override
    public Unit invoke(YearList.YearBinder.YearItem item, Integer position) {
        // The selection is updated before the host hears of it.
        list.selectPosition(position);
        BiCallback<YearList.YearBinder.YearItem, Integer, Unit> listener = list.getSelectedListener();
        if (listener != null) {
            listener.invoke(item, position);
        }
        return Unit.INSTANCE;
    }
}
