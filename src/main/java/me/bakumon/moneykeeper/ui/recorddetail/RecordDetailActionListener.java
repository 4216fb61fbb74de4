/*
 * One listener class serves three views of the record detail screen, told apart by the action code
 * fixed at construction.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import android.view.View;

/** Title bar and edit button: 0 back, 1 the more menu, 2 edit. */
public final class RecordDetailActionListener implements View.OnClickListener {
    private final int action;
    private final RecordDetailActivity activity;

    public RecordDetailActionListener(int action, RecordDetailActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            activity.finish();
        } else if (action == 1) {
            RecordDetailActivity.showPopupMenu(activity, view);
        } else {
            // Any code other than 0 or 1, not only 2, starts the edit through observeRecordDetail.
            RecordDetailActivity.observeRecordDetail(activity);
        }
    }
}
