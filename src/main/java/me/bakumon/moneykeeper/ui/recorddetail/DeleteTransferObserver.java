/*
 * Turns the result of a delete on RecordDetailActivity into the screen's next step. A
 * SuccessResult closes the screen, since the entry it showed is gone; anything else, whether a
 * FailureResult or null, keeps it open with a long snackbar. The class is left open for
 * DeleteDebtObserver, which adds nothing.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.SuccessResult;

/**
 * The result of deleting the transfer (or the record) shown: the screen closes, or says that the
 * delete failed.
 */
public class DeleteTransferObserver<T> implements Observer<T> {
    private final RecordDetailActivity activity;

    public DeleteTransferObserver(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T result) {
        if (result instanceof SuccessResult) {
            activity.finish();
        } else {
            activity.showSnackMsg(activity.getString(R.string.text_delete_failed), Snackbar.LENGTH_LONG);
        }
    }
}
