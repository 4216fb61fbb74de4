/*
 * Holds the dark theme's colour table and reaches it, with a picker preview built from it, through
 * one static Companion object. The table is built once, when the class initializes. Both Companion
 * methods read that same table, so editing an entry changes the applied colours and the preview
 * together.
 */
package me.bakumon.moneykeeper;

import java.util.Map;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The "dark" theme: its colour table and the preview its card shows in the theme picker.
 */
public final class DarkThemeProvider {
    /**
     * This object is created before COLORS in declaration order, but its methods read COLORS only
     * when called, after class initialization has set it.
     */
    public static final Companion Companion = new Companion();

    /**
     * Arguments alternate key, then colour. The keys match DayThemeProvider's in name and order.
     */
    static final Map<String, Integer> COLORS = ThemeColors.table(
            "primary", 0xFF3B6FD8,
            "secondary", 0xFF5A86E0,
            "colorArrowOnCardBackground", 0xFF858B96,
            "colorCardBackground", 0xFF2A2D34,
            "colorCardStroke", 0xFF3A3E47,
            "colorDividerOnBackground", 0xFF353941,
            "colorDividerOnCardBackground", 0xFF3A3E47,
            "colorImageMaskTint", 0x66000000,
            "colorIncome", 0xFF6FD49A,
            "colorOnMain", 0xFFFFFFFF,
            "colorOutlay", 0xFFFF8A7A,
            "colorRecordDetailBackground", 0xFF2A2D34,
            "colorRipple", 0x33FFFFFF,
            "colorTabStroke", 0xFF454A54,
            "colorTextOnBackground", 0xFFECEEF2,
            "colorTextOnCardBackground", 0xFFECEEF2,
            "colorTextSecondaryOnBackground", 0xFFAEB4BE,
            "colorTextSecondaryOnCardBackground", 0xFFAEB4BE,
            "colorTypeImageBackground", 0xFF3A3F4A,
            "colorUnEnable", 0xFF5E636D,
            "colorVipBackground", 0xFF2A2620,
            "colorVipPriceBackground", 0xFF34302A,
            "colorWindowBackground", 0xFF1B1D22,
            "colorWindowBackground0", 0xFF23262C,
            "colorWindowSecondaryBackground", 0xFF1F2228);

    public static final class Companion {
        public Map<String, Integer> getColors() {
            // Returns the shared map itself rather than a copy, so every caller gets the same
            // object.
            return COLORS;
        }

        public ThemeItemView.ThemePreviewModel getPreview() {
            // Nothing is cached here: each call passes the theme_dark title and the table to
            // ThemeColors.preview again.
            return ThemeColors.preview(R.string.theme_dark, COLORS);
        }
    }
}
