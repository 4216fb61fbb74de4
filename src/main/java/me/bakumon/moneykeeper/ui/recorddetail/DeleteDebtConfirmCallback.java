/*
 * Runs when the user confirms deleting a debt record on the record detail screen: it calls
 * RecordDetailActivity.deleteDebtRecord and returns Unit, as the Kotlin no-argument callback
 * requires.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import kotlin.Unit;
import me.bakumon.moneykeeper.Callback;
import me.bakumon.moneykeeper.LambdaBase;

/** The delete of the debt record was confirmed: delete it. */
public final class DeleteDebtConfirmCallback extends LambdaBase implements Callback<Unit> {
    private final RecordDetailActivity activity;

    public DeleteDebtConfirmCallback(RecordDetailActivity activity) {
        // 0 matches invoke's parameter count, as 1 does for the one-argument callbacks.
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        RecordDetailActivity.deleteDebtRecord(activity);
        return Unit.INSTANCE;
    }
}
