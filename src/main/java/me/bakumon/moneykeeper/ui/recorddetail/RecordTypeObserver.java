/*
 * Receives the type of the record shown on RecordDetailActivity and decides how its edit goes on.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import androidx.lifecycle.Observer;

import me.bakumon.moneykeeper.ui.add.AddRecordActivity;

/**
 * The record's type was read: a type in use opens the record in the add-record screen to edit it;
 * a deleted type asks for another type first. The detail closes, so that it shows no old values.
 */
public final class RecordTypeObserver<T> implements Observer<T> {
    private final RecordDetailActivity activity;

    public RecordTypeObserver(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(T recordType) {
        // The pending request ends on both outcomes, before the chooser or the next screen
        // appears.
        RecordDetailActivity.setRequesting(activity, false);
        if (recordType == null) {
            RecordDetailActivity.showTypeChooser(activity);
        } else {
            // Started before finish, from this activity's context.
            AddRecordActivity.start(activity, RecordDetailActivity.getRecordBean(activity));
            activity.finish();
        }
    }
}
