/*
 * Forwards the click to the bar view's detail listener, read at click time so one set after
 * construction still takes effect.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.view.View;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;

/**
 * Click on the bar card's detail link.
 */
public final class DetailClickListener implements View.OnClickListener {
    private final StatisticsBarView view;

    public DetailClickListener(StatisticsBarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Callback<Unit> listener = view.getOnDetailClickListener();
        // Without a listener the click does nothing.
        if (listener != null) {
            listener.invoke();
        }
    }
}
