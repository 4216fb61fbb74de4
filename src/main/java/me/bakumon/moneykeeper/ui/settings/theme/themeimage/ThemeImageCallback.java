/*
 * Called with the tapped ThemeImageItem: stores its URL as the header image through the activity,
 * then refreshes the activity's image list.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import kotlin.Unit;

import me.bakumon.moneykeeper.IndexCallback;
import me.bakumon.moneykeeper.LambdaBase;

/**
 * A preset image picked: stored as the theme's header image, shown in the preview, and the list
 * redrawn with the new selection.
 */
public final class ThemeImageCallback extends LambdaBase implements IndexCallback<ThemeImageItem, Unit> {
    private final ThemeImageActivity activity;

    public ThemeImageCallback(ThemeImageActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(ThemeImageItem item) {
        // Storing comes first so that the refreshed list already marks the new image as selected.
        ThemeImageActivity.loadHeadImage(activity, item.getUrl());
        ThemeImageActivity.refreshThemeImages(activity);
        return Unit.INSTANCE;
    }
}
