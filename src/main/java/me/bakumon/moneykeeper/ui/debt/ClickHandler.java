package me.bakumon.moneykeeper.ui.debt;

import android.view.View;

/**
 * Handles title bar clicks: target 0 finishes the activity, and target 1 opens the more menu.
 */
public final class ClickHandler implements View.OnClickListener {
    // 0：返回，1：显示更多菜单
    public final int target;
    public final Object action;

    @Override
    public final void onClick(View view) {
        // Any target other than 0 or 1 throws a NullPointerException.
        if (this.target != 0) {
            if (this.target != 1) {
                throw null;
            }
            DebtDetailActivity activity = (DebtDetailActivity) this.action;
            DebtDetailActivity.showMoreMenu(activity, view);
            return;
        }
        ((DebtDetailActivity) this.action).finish();
    }

    public ClickHandler(int target, Object action) {
        this.target = target;
        this.action = action;
    }
}
