package me.bakumon.moneykeeper.ui.recorddetail;

import android.view.View;

/** Title bar and edit button: 0 back, 1 the more menu, 2 edit. */
public final class RecordDetailActionListener implements View.OnClickListener {
    private final int index;
    private final RecordDetailActivity activity;

    public RecordDetailActionListener(int index, RecordDetailActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.finish();
        } else if (index == 1) {
            RecordDetailActivity.showPopupMenu(activity, view);
        } else {
            RecordDetailActivity.observeRecordDetail(activity);
        }
    }
}
