/*
 * Turns a tab change on the bar card into a call to the view's tab-change listener; the new index
 * itself is not passed on.
 */
package me.bakumon.moneykeeper.ui.statistics;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.IndexCallback;

/**
 * Tab change on the bar card: tells the host, which reads getSelectedTab.
 */
public final class TabSelectedListener implements IndexCallback<Integer, Unit> {
    private final StatisticsBarView view;

    public TabSelectedListener(StatisticsBarView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Integer index) {
        Callback<Unit> listener = view.getOnTabChangeListener();
        // With no listener set the change goes unreported.
        if (listener != null) {
            listener.invoke();
        }
        return Unit.INSTANCE;
    }
}
