/*
 * Routes clicks from the theme icon screen: the action code fixed at construction decides whether
 * a click closes the target activity or applies its chosen icon.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeicon;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    @Override
    public final void onClick(View view) {
        // Code 0 finishes the activity; code 1 calls applyThemeIcon.
        switch (action) {
            case 0:
                ((ThemeIconActivity) target).finish();
                return;
            case 1:
                ThemeIconActivity.applyThemeIcon((ThemeIconActivity) target);
                return;
            default:
                throw null;
        }
    }

    public ClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }
}
