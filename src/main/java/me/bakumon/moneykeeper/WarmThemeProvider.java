/*
 * Holds one fixed colour table, built once when the class loads, and exposes it and a picker
 * preview through Companion; ThemeColors.colorsOf returns this table for the key "warm".
 */
package me.bakumon.moneykeeper;

import java.util.Map;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The "warm" theme: its colour table and the preview its card shows in the theme picker.
 */
public final class WarmThemeProvider {
    public static final Companion Companion = new Companion();

    /**
     * The keys are the ones ThemeColors reads through getColor and preview; if a key it asks for
     * is missing here, unboxing the null throws. ThemeColors.table needs strict key, colour
     * alternation, and each int literal is boxed to Integer.
     */
    static final Map<String, Integer> COLORS = ThemeColors.table(
            "primary", 0xFFB8541A,
            "secondary", 0xFFC96A26,
            "colorArrowOnCardBackground", 0xFFA08D7A,
            "colorCardBackground", 0xFFFFFDF9,
            "colorCardStroke", 0xFFEBDDCB,
            "colorDividerOnBackground", 0xFFEBDDCB,
            "colorDividerOnCardBackground", 0xFFF3E9DC,
            "colorImageMaskTint", 0x333A2A1C,
            "colorIncome", 0xFF2E6B2F,
            "colorOnMain", 0xFFFFFFFF,
            "colorOutlay", 0xFFB3261E,
            "colorRecordDetailBackground", 0xFFFFFDF9,
            "colorRipple", 0x1F3A2A1C,
            "colorTabStroke", 0xFFE3D2BC,
            "colorTextOnBackground", 0xFF3A2A1C,
            "colorTextOnCardBackground", 0xFF3A2A1C,
            "colorTextSecondaryOnBackground", 0xFF6E5A48,
            "colorTextSecondaryOnCardBackground", 0xFF6E5A48,
            "colorTypeImageBackground", 0xFFF8E6D2,
            "colorUnEnable", 0xFFB9AA9A,
            "colorVipBackground", 0xFFFCEEDB,
            "colorVipPriceBackground", 0xFFFFFDF9,
            "colorWindowBackground", 0xFFFBF4EA,
            "colorWindowBackground0", 0xFFFFFCF7,
            "colorWindowSecondaryBackground", 0xFFF3E7D7);

    public static final class Companion {
        public Map<String, Integer> getColors() {
            // Returns the same mutable map every time, so a change made by one caller applies to
            // every later reader.
            return COLORS;
        }

        public ThemeItemView.ThemePreviewModel getPreview() {
            // Reads the theme's name through App.getInstance, so this works only once the
            // application exists.
            return ThemeColors.preview(R.string.theme_warm, COLORS);
        }
    }
}
