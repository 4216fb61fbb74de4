/*
 * Maps the pie card's tab index to one of the view's two listeners, which are read at the moment
 * of the change.
 */
package me.bakumon.moneykeeper.ui.statistics;

import kotlin.Unit;
import me.bakumon.moneykeeper.IndexCallback;

/**
 * Tab change on the pie card: tab 0 calls the outlay listener, tab 1 the income listener, so the
 * host loads the data of the chosen type.
 */
public final class PieTabSelectedListener implements IndexCallback<Integer, Unit> {
    private final StatisticsPieView view;

    public PieTabSelectedListener(StatisticsPieView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Integer index) {
        // Every index except 0, not only 1, goes to the income listener.
        if (index == 0) {
            view.getOutlayClickListener().invoke();
        } else {
            view.getIncomeClickListener().invoke();
        }
        return Unit.INSTANCE;
    }
}
