package me.bakumon.moneykeeper.ui.recorddetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.bakumon.moneykeeper.ui.assets.detail.AssetsDetailActivity;
import me.bakumon.moneykeeper.ui.debt.DebtDetailActivity;

/**
 * Handles taps on the debt rows: index 0 opens the debt detail for the id in assetId, and index 1
 * opens the asset detail.
 */
public final class RecordDetailNavigationListener implements View.OnClickListener {
    public final int index;
    public final Object activity;
    public final Object assetId;

    public RecordDetailNavigationListener(int index, Object activity, Object assetId) {
        this.index = index;
        this.activity = activity;
        this.assetId = assetId;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                Integer id = (Integer) assetId;

                Context context = (RecordDetailActivity) activity;

                // A null id makes the tap do nothing instead of opening an empty detail screen.
                if (id != null) {
                    int debtId = (Integer) assetId;
                    Intent intent = new Intent(context, DebtDetailActivity.class);
                    intent.putExtra("KEY_ASSETS_ID", debtId);
                    context.startActivity(intent);
                }

                break;
            case 1:
                // assetId is unboxed here, so a null id throws instead of being skipped as in case
                // 0.
                AssetsDetailActivity.Companion.start((RecordDetailActivity) activity, (Integer) assetId, 1);
                break;
            default:
                // Only indexes 0 and 1 are built. Any other index throws NullPointerException.
                throw null;
        }
    }

}
