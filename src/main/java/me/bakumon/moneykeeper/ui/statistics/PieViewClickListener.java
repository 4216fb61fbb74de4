/*
 * One class serves both pie card links: the id given at construction picks which of the view's two
 * listeners a click calls.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.view.View;

/**
 * The pie card's two links: id 0 (the detail link) calls the outlay listener, id 1 (the "more"
 * link) the income listener.
 */
public final class PieViewClickListener implements View.OnClickListener {
    private final int id;
    private final StatisticsPieView view;

    public PieViewClickListener(int id, StatisticsPieView view) {
        this.id = id;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Any id other than 0 acts like 1.
        if (id == 0) {
            view.getOutlayClickListener().invoke();
        } else {
            view.getIncomeClickListener().invoke();
        }
    }
}
