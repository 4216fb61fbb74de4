/*
 * Ends an edit request made for a transfer. Whatever account value arrives, the requesting flag is
 * cleared so that later taps start a new request, and a long snackbar says the transfer cannot be
 * edited.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import me.bakumon.moneykeeper.R;

/**
 * The transfer's out account was read. The app has no screen that edits a transfer, so the edit
 * ends here and says so.
 */
public final class TransferAssetsObserver<T> implements Observer<T> {
    private final RecordDetailActivity activity;

    public TransferAssetsObserver(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T asset) {
        RecordDetailActivity.setRequesting(activity, false);
        activity.showSnackMsg(activity.getString(R.string.text_transfer_not_editable), Snackbar.LENGTH_LONG);
    }
}
