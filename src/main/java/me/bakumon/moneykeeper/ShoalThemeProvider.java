/*
 * Supplies one theme's colours and its preview in the theme picker. The table holds the colour
 * names that other code asks ThemeColors for, such as "colorTextOnBackground" in RecordItemBinder
 * and "colorWindowBackground" in MenuPopupStyles. A key renamed here no longer matches those
 * lookups.
 */
package me.bakumon.moneykeeper;

import java.util.Map;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The "shoal" theme: its colour table and the preview its card shows in the theme picker.
 */
public final class ShoalThemeProvider {
    public static final Companion Companion = new Companion();

    /**
     * Built once when the class loads and shared by both companion getters; the entries alternate
     * between a name and its ARGB value.
     */
    static final Map<String, Integer> COLORS = ThemeColors.table(
            "primary", 0xFF0F7A73,
            "secondary", 0xFF1E8F86,
            "colorArrowOnCardBackground", 0xFF7F9996,
            "colorCardBackground", 0xFFFFFFFF,
            "colorCardStroke", 0xFFD2E8E4,
            "colorDividerOnBackground", 0xFFD2E8E4,
            "colorDividerOnCardBackground", 0xFFE6F2F0,
            "colorImageMaskTint", 0x3316302E,
            "colorIncome", 0xFF1B6E3A,
            "colorOnMain", 0xFFFFFFFF,
            "colorOutlay", 0xFFC0392B,
            "colorRecordDetailBackground", 0xFFFFFFFF,
            "colorRipple", 0x1F16302E,
            "colorTabStroke", 0xFFC2DFDA,
            "colorTextOnBackground", 0xFF16302E,
            "colorTextOnCardBackground", 0xFF16302E,
            "colorTextSecondaryOnBackground", 0xFF4C6663,
            "colorTextSecondaryOnCardBackground", 0xFF4C6663,
            "colorTypeImageBackground", 0xFFDCF1EE,
            "colorUnEnable", 0xFFA3B8B5,
            "colorVipBackground", 0xFFE3F4F1,
            "colorVipPriceBackground", 0xFFFFFFFF,
            "colorWindowBackground", 0xFFEDF7F6,
            "colorWindowBackground0", 0xFFFAFFFE,
            "colorWindowSecondaryBackground", 0xFFDDEFEC);

    public static final class Companion {
        /**
         * Returns the same map on every call, not a copy.
         */
        public Map<String, Integer> getColors() {
            return COLORS;
        }

        public ThemeItemView.ThemePreviewModel getPreview() {
            // Builds a new preview on each call from the theme's title resource and this table.
            return ThemeColors.preview(R.string.theme_shoal, COLORS);
        }
    }
}
