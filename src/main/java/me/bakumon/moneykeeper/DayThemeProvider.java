/*
 * Holds the day theme's colour table and offers it, along with a preview for the theme picker,
 * through a static Companion instance. ThemeColors.table builds the table once, during class
 * initialization. The preview is derived from that same table, so the two stay in step when a
 * colour is edited.
 */
package me.bakumon.moneykeeper;

import java.util.Map;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The "day" theme: its colour table and the preview its card shows in the theme picker.
 */
public final class DayThemeProvider {
    /**
     * Declared ahead of COLORS, yet safe because getColors and getPreview read COLORS only at call
     * time.
     */
    public static final Companion Companion = new Companion();

    /**
     * Key and colour arguments alternate. Keep the key set aligned with DarkThemeProvider, which
     * uses the same names in the same order.
     */
    static final Map<String, Integer> COLORS = ThemeColors.table(
            "primary", 0xFF2F6FDE,
            "secondary", 0xFF5B8DEF,
            "colorArrowOnCardBackground", 0xFF8A9099,
            "colorCardBackground", 0xFFFFFFFF,
            "colorCardStroke", 0xFFE1E5EC,
            "colorDividerOnBackground", 0xFFE1E5EC,
            "colorDividerOnCardBackground", 0xFFEDEFF3,
            "colorImageMaskTint", 0x33000000,
            "colorIncome", 0xFF1E7D45,
            "colorOnMain", 0xFFFFFFFF,
            "colorOutlay", 0xFFC8372D,
            "colorRecordDetailBackground", 0xFFFFFFFF,
            "colorRipple", 0x1F000000,
            "colorTabStroke", 0xFFD5DAE3,
            "colorTextOnBackground", 0xFF1F2329,
            "colorTextOnCardBackground", 0xFF1F2329,
            "colorTextSecondaryOnBackground", 0xFF5C6370,
            "colorTextSecondaryOnCardBackground", 0xFF5F6570,
            "colorTypeImageBackground", 0xFFE8EEFB,
            "colorUnEnable", 0xFFA9AEB6,
            "colorVipBackground", 0xFFFFF6E8,
            "colorVipPriceBackground", 0xFFFFFFFF,
            "colorWindowBackground", 0xFFF4F6FA,
            "colorWindowBackground0", 0xFFFFFFFF,
            "colorWindowSecondaryBackground", 0xFFE9EDF4);

    public static final class Companion {
        public Map<String, Integer> getColors() {
            // Gives out the single shared map, not a copy.
            return COLORS;
        }

        public ThemeItemView.ThemePreviewModel getPreview() {
            // Builds the preview from the theme_day title and this table on every call, with no
            // caching.
            return ThemeColors.preview(R.string.theme_day, COLORS);
        }
    }
}
