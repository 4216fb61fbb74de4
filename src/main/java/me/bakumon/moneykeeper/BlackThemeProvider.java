/*
 * Holds the "black" theme's colours as a map from key to ARGB int, built by ThemeColors.table from
 * alternating key and value arguments. A static Companion exposes the map through getColors and as
 * the theme picker's preview. The keys are the ones other code looks up: colorWindowBackground and
 * colorWindowBackground0 in the window gradient, and colorCardBackground for default cards. The
 * day, dark and black tables all list the same twenty-five keys.
 */
package me.bakumon.moneykeeper;

import java.util.Map;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The "black" theme: its colour table and the preview its card shows in the theme picker.
 */
public final class BlackThemeProvider {
    /**
     * A single stateless instance, the Java form of a Kotlin companion object; callers write
     * BlackThemeProvider.Companion.getColors().
     */
    public static final Companion Companion = new Companion();

    /**
     * getColors returns this very map, not a copy, so every caller reads the same table.
     */
    static final Map<String, Integer> COLORS = ThemeColors.table(
            "primary", 0xFF3563D0,
            "secondary", 0xFF4F7BDB,
            "colorArrowOnCardBackground", 0xFF7C7C84,
            "colorCardBackground", 0xFF161618,
            "colorCardStroke", 0xFF2A2A2E,
            "colorDividerOnBackground", 0xFF222225,
            "colorDividerOnCardBackground", 0xFF28282C,
            "colorImageMaskTint", 0x80000000,
            "colorIncome", 0xFF6FD49A,
            "colorOnMain", 0xFFFFFFFF,
            "colorOutlay", 0xFFFF8A7A,
            "colorRecordDetailBackground", 0xFF161618,
            "colorRipple", 0x33FFFFFF,
            "colorTabStroke", 0xFF34343A,
            "colorTextOnBackground", 0xFFF2F2F4,
            "colorTextOnCardBackground", 0xFFF2F2F4,
            "colorTextSecondaryOnBackground", 0xFFA6A6AD,
            "colorTextSecondaryOnCardBackground", 0xFFA6A6AD,
            "colorTypeImageBackground", 0xFF26262B,
            "colorUnEnable", 0xFF55555C,
            "colorVipBackground", 0xFF14120E,
            "colorVipPriceBackground", 0xFF221F19,
            "colorWindowBackground", 0xFF000000,
            "colorWindowBackground0", 0xFF0B0B0C,
            "colorWindowSecondaryBackground", 0xFF1A1A1C);

    public static final class Companion {
        public Map<String, Integer> getColors() {
            return COLORS;
        }

        public ThemeItemView.ThemePreviewModel getPreview() {
            // Built from the same table the theme applies, so the picker card shows exactly the
            // colours a user will get.
            return ThemeColors.preview(R.string.theme_black, COLORS);
        }
    }
}
