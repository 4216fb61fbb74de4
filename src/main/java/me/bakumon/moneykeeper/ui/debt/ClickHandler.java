package me.bakumon.moneykeeper.ui.debt;

import android.view.View;

/**
 * Handles title bar clicks: action 0 finishes the activity, and action 1 opens the more menu.
 */
public final class ClickHandler implements View.OnClickListener {
    // 0：返回，1：显示更多菜单
    public final int action;
    public final Object activity;

    @Override
    public final void onClick(View view) {
        // Any action other than 0 or 1 throws a NullPointerException.
        if (this.action != 0) {
            if (this.action != 1) {
                throw null;
            }
            DebtDetailActivity activity = (DebtDetailActivity) this.activity;
            DebtDetailActivity.showMoreMenu(activity, view);
            return;
        }
        ((DebtDetailActivity) this.activity).finish();
    }

    public ClickHandler(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
