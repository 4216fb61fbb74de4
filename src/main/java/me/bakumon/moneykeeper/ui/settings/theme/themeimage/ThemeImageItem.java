/*
 * Holds a header-image URL with a selected flag that is fixed at construction. The flag is either
 * passed in or worked out by comparing the URL with the theme's current image URL.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeimage;

import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * A preset header image of the theme image screen.
 */
public final class ThemeImageItem {
    private final String url;
    private final boolean selected;

    /**
     * @param mask bit 2 set: {@code selected} is left to its default, whether this is the current
     *             theme's header image
     */
    public ThemeImageItem(String url, boolean selected, int mask) {
        this.url = url;
        // When bit 2 is set, url must be non-null because equals is called on it. The match is
        // exact, so URLs that differ only in case count as unselected.
        this.selected = (mask & 2) != 0 ? url.equals(ThemeColors.getThemeImageUrl()) : selected;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }
}
