/*
 * Switches the line card between its outlay and income figures when its tab changes, using the
 * static helpers of StatisticsLineView on the view it holds.
 */
package me.bakumon.moneykeeper.ui.statistics;

import kotlin.Unit;
import me.bakumon.moneykeeper.IndexCallback;

/**
 * Tab change on the line card: tab 0 shows the outlay figures, tab 1 the income figures.
 */
public final class LineTabSelectedListener implements IndexCallback<Integer, Unit> {
    private final StatisticsLineView view;

    public LineTabSelectedListener(StatisticsLineView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Integer index) {
        // Any index other than 0 or 1 changes nothing.
        if (index == 0) {
            StatisticsLineView.showOutlayStats(view);
        } else if (index == 1) {
            StatisticsLineView.showIncomeStats(view);
        }
        return Unit.INSTANCE;
    }
}
