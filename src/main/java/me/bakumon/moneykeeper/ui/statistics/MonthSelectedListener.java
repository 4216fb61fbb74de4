/*
 * Receives a tapped month from the month row binder, moves the list's selection to it, then passes
 * the same month and position on to the listener the host set on the MonthList.
 */
package me.bakumon.moneykeeper.ui.statistics;

import kotlin.Unit;
import me.bakumon.moneykeeper.BiCallback;

/**
 * A tapped month: marks it selected and tells the host (month, position).
 */
public final class MonthSelectedListener implements BiCallback<MonthList.MonthViewBinder.Month, Integer, Unit> {
    private final MonthList list;

    public MonthSelectedListener(MonthList list) {
        this.list = list;
    }

    @Override
    public Unit invoke(MonthList.MonthViewBinder.Month month, Integer position) {
        list.selectMonth(position);
        BiCallback<MonthList.MonthViewBinder.Month, Integer, Unit> listener = list.getOnSelectedListener();
        // The host's listener is optional; the selection changes even without it.
        if (listener != null) {
            listener.invoke(month, position);
        }
        return Unit.INSTANCE;
    }
}
