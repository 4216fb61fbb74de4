/*
 * Builds the colour table of the dynamic dark theme from the dark table. On Android 12 and later
 * it replaces the primary and secondary colours with the system accent colours, and getPreview
 * turns the table into the theme picker's preview model.
 */
package me.bakumon.moneykeeper;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import me.bakumon.moneykeeper.theme.ThemeColors;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The "dynamic_dark" theme (Android 12 and later): the dark table with the system's dynamic accent
 * colours as its primary and secondary colours.
 */
public final class DynamicDarkThemeProvider {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Map<String, Integer> getColors() {
            // Copies the dark table, so the put calls below leave DarkThemeProvider.COLORS
            // unchanged.
            Map<String, Integer> colors = new HashMap<>(DarkThemeProvider.COLORS);
            // Below Android 12 the system accent colours do not exist, so the copy is returned as
            // the plain dark table.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                colors.put("primary", App.getInstance().getColor(android.R.color.system_accent1_600));
                colors.put("secondary", App.getInstance().getColor(android.R.color.system_accent2_500));
            }
            return colors;
        }

        /**
         * Calls getColors again on each call, so the preview shows the current system accent
         * colours.
         */
        public ThemeItemView.ThemePreviewModel getPreview() {
            return ThemeColors.preview(R.string.theme_dynamic_dark, getColors());
        }
    }
}
