/*
 * Watches the save that gives a record a newly chosen type. On a SuccessResult it calls
 * observeRecordDetail again, the path the edit button takes, so the edit starts over with a type
 * now in use; any other result shows a long snackbar.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.SuccessResult;

/**
 * The result of saving the record with its new type: the edit goes on (the type is now in use),
 * or the screen says that the save failed.
 */
public final class SaveRecordObserver<T> implements Observer<T> {
    private final RecordDetailActivity activity;

    public SaveRecordObserver(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T result) {
        if (result instanceof SuccessResult) {
            RecordDetailActivity.observeRecordDetail(activity);
        } else {
            activity.showSnackMsg(activity.getString(R.string.text_modify_failed), Snackbar.LENGTH_LONG);
        }
    }
}
