/*
 * Builds the MenuPopup look from the current theme; each call reads the theme colours anew, so a
 * popup styled after a theme change gets the new colours.
 */
package me.bakumon.moneykeeper;

import me.bakumon.moneykeeper.theme.ThemeColors;

/** The styles of {@link MenuPopup}. */
public final class MenuPopupStyles {
    private MenuPopupStyles() {
    }

    /** The current theme's popup: window background colour, background text colour, 8dp corners. */
    public static MenuPopup.Style getDefaultStyle() {
        return new MenuPopup.Style(ThemeColors.INSTANCE.getColor("colorWindowBackground"),
                ThemeColors.INSTANCE.getColor("colorTextOnBackground"), DimenUtils.dp(8));
    }
}
