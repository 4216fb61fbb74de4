/*
 * Handles the record detail screen's more menu, consuming only the delete item. The screen's
 * record, transfer and debt record are checked in that order. A record is deleted at once through
 * the add view model and observed by DeleteTransferObserver, a transfer goes to deleteTransfer,
 * and a debt record goes through showDeleteConfirm first.
 */
package me.bakumon.moneykeeper.ui.recorddetail;

import android.view.MenuItem;
import android.widget.PopupMenu;

import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.RecordBean;
import me.bakumon.moneykeeper.TransferBean;

/** The more menu's delete: a debt record after confirmation, otherwise the record or transfer shown. */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final RecordDetailActivity activity;

    public PopupMenuItemListener(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.action_delete) {
            return false;
        }
        RecordBean record = RecordDetailActivity.getRecordBean(activity);
        TransferBean transfer = RecordDetailActivity.getTransfer(activity);
        if (record != null) {
            RecordDetailActivity.getAddViewModel(activity).deleteRecord(record)
                    .observe(activity, new DeleteTransferObserver<>(activity));
        } else if (transfer != null) {
            RecordDetailActivity.deleteTransfer(activity, transfer);
        } else if (RecordDetailActivity.getDebtRecord(activity) != null) {
            RecordDetailActivity.showDeleteConfirm(activity);
        }
        // Reported as handled even when none of the three is loaded, in which case the tap does
        // nothing.
        return true;
    }
}
