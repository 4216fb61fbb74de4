/*
 * Holds an icon set's key, display name and four icon resource ids. Unlike the colour and image
 * items, its selected flag is mutable, so the binder can move the selection between items in place
 * without rebuilding them.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themeicon;

import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * An icon set of the theme icon screen: its key, name and four sample icons.
 */
public final class ThemeIconItem {
    private final String key;
    private final String name;
    private final int[] icons;
    private boolean selected;

    /**
     * @param mask bit 64 set: {@code selected} is left to its default, whether this is the
     *             current theme's icon set
     */
    public ThemeIconItem(String key, String name, int icon1, int icon2, int icon3, int icon4, boolean selected, int mask) {
        this.key = key;
        this.name = name;
        // The four ids are packed in the given order, and getIcons returns this same array rather
        // than a copy.
        this.icons = new int[]{icon1, icon2, icon3, icon4};
        // When bit 64 is set, key must be non-null, because equals is called on it.
        this.selected = (mask & 64) != 0 ? key.equals(ThemeColors.getIconKey()) : selected;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int[] getIcons() {
        return icons;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
