/*
 * Forwards a click on the line card's detail link to the listener StatisticsLineView holds, looked
 * up at click time rather than at construction.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.view.View;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;

/**
 * Click on the line card's detail link.
 */
public final class LineViewClickListener implements View.OnClickListener {
    private final StatisticsLineView view;

    public LineViewClickListener(StatisticsLineView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Callback<Unit> listener = view.getClickListener();
        // The click is ignored until a listener is set.
        if (listener != null) {
            listener.invoke();
        }
    }
}
