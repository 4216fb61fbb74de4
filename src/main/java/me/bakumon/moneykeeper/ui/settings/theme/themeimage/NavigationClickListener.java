/*
 * Finishes the given ThemeImageActivity whenever the view it is set on is clicked, holding that
 * activity for as long as the listener lives.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import android.view.View;

/**
 * The title bar's back icon: closes the screen.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final ThemeImageActivity activity;

    public NavigationClickListener(ThemeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
