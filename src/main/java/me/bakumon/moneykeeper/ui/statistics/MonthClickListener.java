/*
 * Made for each bound month row, it captures the month and the row's holder so a click reports
 * which month was tapped and where it sits.
 */
package me.bakumon.moneykeeper.ui.statistics;

import android.view.View;
import android.widget.TextView;

import com.drakeet.multitype.ViewDelegate;

/**
 * Click on a month row: hands the month and the row's adapter position to the binder's listener.
 */
public final class MonthClickListener implements View.OnClickListener {
    private final MonthList.MonthViewBinder binder;
    private final MonthList.MonthViewBinder.Month month;
    private final ViewDelegate.Holder<TextView> holder;

    public MonthClickListener(MonthList.MonthViewBinder binder, MonthList.MonthViewBinder.Month month, ViewDelegate.Holder<TextView> holder) {
        this.binder = binder;
        this.month = month;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, not at bind time, so it still matches after rows
        // above it move.
        binder.getOnSelectedListener().invoke(month, holder.getAdapterPosition());
    }
}
