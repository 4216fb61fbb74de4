/*
 * Holds one immutable primary and secondary colour pair with a selected flag that is fixed at
 * construction. The flag is either passed in or worked out by comparing both colours with the
 * theme's current ones.
 */
package me.bakumon.moneykeeper.ui.settings.theme.themecolor;

import me.bakumon.moneykeeper.theme.ThemeColors;

/**
 * A preset colour pair of the theme colour screen.
 */
public final class ThemeColorItem {
    private final int primaryColor;
    private final int secondaryColor;
    private final boolean selected;

    /**
     * @param mask bit 4 set: {@code selected} is left to its default, whether this pair is the
     *             current theme's pair
     */
    public ThemeColorItem(int primaryColor, int secondaryColor, boolean selected, int mask) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        // Both colours must match for the pair to count as selected. For example, mask 4 with only
        // the primary equal gives false, while mask 0 keeps the passed flag whatever the colours
        // are.
        this.selected = (mask & 4) != 0
                ? primaryColor == ThemeColors.getPrimaryColor() && secondaryColor == ThemeColors.getSecondaryColor()
                : selected;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public boolean isSelected() {
        return selected;
    }
}
