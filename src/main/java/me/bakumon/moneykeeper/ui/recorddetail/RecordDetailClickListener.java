/*
 * Opens the asset detail screen for one side of the transfer shown by a RecordDetailActivity: the
 * out side for index 0, the in side for index 1.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import android.view.View;

import me.bakumon.moneykeeper.TransferBean;
import me.bakumon.moneykeeper.ui.assets.detail.AssetsDetailActivity;

public final class RecordDetailClickListener implements View.OnClickListener {
    public final int index;
    public final Object activity;

    public RecordDetailClickListener(int index, Object activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The transfer is read through the activity when the view is tapped. Any index other than
        // 0 or 1 reaches throw null, which throws a NullPointerException.
        switch (index) {
            case 0: {
                RecordDetailActivity activity = (RecordDetailActivity) this.activity;
                TransferBean transfer = RecordDetailActivity.getTransfer(activity);
                AssetsDetailActivity.Companion.start(activity, transfer.getOutAssetsId(), 0);
                break;
            }
            case 1: {
                RecordDetailActivity activity = (RecordDetailActivity) this.activity;
                TransferBean transfer = RecordDetailActivity.getTransfer(activity);
                AssetsDetailActivity.Companion.start(activity, transfer.getInAssetsId(), 0);
                break;
            }
            default:
                throw null;
        }
    }

}
