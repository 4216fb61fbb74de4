/*
 * Resolves every themed colour from two sources: the fixed table of the current theme key, picked
 * by colorsOf, and per-theme overrides in AccountInfo.prefs. Each override key is the theme key
 * plus a suffix: .color, .colorLeft, .icon or .image. Each getter reads the current theme afresh,
 * so after AccountInfo.setCurrentTheme the next call already sees the new theme and that theme's
 * own overrides. Setters write with SharedPreferences apply, so readers in this process see the
 * new value at once. getSignature folds all of this into one string for change detection.
 */
package me.bakumon.moneykeeper.theme;

import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.HashMap;
import java.util.Map;

import me.bakumon.moneykeeper.AccountInfo;
import me.bakumon.moneykeeper.App;
import me.bakumon.moneykeeper.BlackThemeProvider;
import me.bakumon.moneykeeper.DarkThemeProvider;
import me.bakumon.moneykeeper.DayThemeProvider;
import me.bakumon.moneykeeper.DynamicDarkThemeProvider;
import me.bakumon.moneykeeper.DynamicDayThemeProvider;
import me.bakumon.moneykeeper.R;
import me.bakumon.moneykeeper.ShoalThemeProvider;
import me.bakumon.moneykeeper.WarmThemeProvider;
import me.bakumon.moneykeeper.view.ThemeItemView;

/**
 * The current theme's colours: the named colours of the theme chosen with
 * AccountInfo.setCurrentTheme, and the user's customisation of that theme (colour pair, icon set,
 * header image; a ThemeExtra per theme). Every member is static; INSTANCE, instance and
 * ThemeColors are the same singleton for callers that go through an object.
 */
public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();
    public static final ThemeColors instance = INSTANCE;
    public static final ThemeColors ThemeColors = INSTANCE;

    private ThemeColors() {
    }

    /** A colour table from key, colour pairs. */
    public static Map<String, Integer> table(Object... keysAndColors) {
        Map<String, Integer> colors = new HashMap<>();
        for (int i = 0; i < keysAndColors.length; i += 2) {
            // Reads pairs at i and i+1. An odd count throws on the last key, and a non-String key
            // or non-Integer colour throws ClassCastException. A repeated key keeps its last
            // colour.
            colors.put((String) keysAndColors[i], (Integer) keysAndColors[i + 1]);
        }
        return colors;
    }

    /** The picker card of a theme: its window gradient, card colours and primary colour. */
    public static ThemeItemView.ThemePreviewModel preview(int nameRes, Map<String, Integer> c) {
        // Takes its colours from the given table only, never from the user's overrides, so a card
        // shows the theme's own look; the name needs App.getInstance to exist.
        return new ThemeItemView.ThemePreviewModel(App.getInstance().getString(nameRes),
                c.get("colorWindowBackground"), c.get("colorWindowBackground0"), c.get("colorCardStroke"),
                c.get("colorCardBackground"), c.get("colorCardStroke"), c.get("primary"), false, 0);
    }

    private static String theme() {
        String theme = AccountInfo.getCurrentTheme();
        // A theme never set counts as "day".
        return theme == null ? "day" : theme;
    }

    /** The colour table of a theme by its key; unknown keys get the day theme. */
    public static Map<String, Integer> colorsOf(String theme) {
        // A switch on a String throws on null, which theme() never passes; unknown keys, "day"
        // among them, get the day table.
        switch (theme) {
            case "dynamic_day":
                return DynamicDayThemeProvider.Companion.getColors();
            case "warm":
                return WarmThemeProvider.Companion.getColors();
            case "shoal":
                return ShoalThemeProvider.Companion.getColors();
            case "dark":
                return DarkThemeProvider.Companion.getColors();
            case "dynamic_dark":
                return DynamicDarkThemeProvider.Companion.getColors();
            case "black":
                return BlackThemeProvider.Companion.getColors();
            default:
                return DayThemeProvider.Companion.getColors();
        }
    }

    public static int getColor(String key) {
        // Map.get gives null for a key missing from the table, and unboxing that null to int
        // throws NullPointerException.
        return colorsOf(theme()).get(key);
    }

    /** Display name of the current theme. */
    public static String getThemeName() {
        // Uses the same keys as colorsOf; a new theme needs a case in both switches and, if it is
        // dark, in isDark.
        switch (theme()) {
            case "dynamic_day":
                return App.getInstance().getString(R.string.theme_dynamic_day);
            case "warm":
                return App.getInstance().getString(R.string.theme_warm);
            case "shoal":
                return App.getInstance().getString(R.string.theme_shoal);
            case "dark":
                return App.getInstance().getString(R.string.theme_dark);
            case "dynamic_dark":
                return App.getInstance().getString(R.string.theme_dynamic_dark);
            case "black":
                return App.getInstance().getString(R.string.theme_black);
            default:
                return App.getInstance().getString(R.string.theme_day);
        }
    }

    private static boolean isDark() {
        String theme = theme();
        return theme.equals("dark") || theme.equals("dynamic_dark") || theme.equals("black");
    }

    private static SharedPreferences prefs() {
        return AccountInfo.prefs();
    }

    /** The user's theme colour (ThemeExtra.color), else the theme's own. */
    public static int getPrimaryColor() {
        // With theme "warm" and nothing saved, this returns the warm table's primary; a colour
        // saved for "dark" never affects "warm".
        return prefs().getInt(theme() + ".color", getColor("primary"));
    }

    /** The left/secondary colour of the pair (ThemeExtra.colorLeft), else the theme's own. */
    public static int getSecondaryColor() {
        return prefs().getInt(theme() + ".colorLeft", getColor("secondary"));
    }

    public static void setColors(int primary, int secondary) {
        // Both colours go into one edit, so they are saved together.
        prefs().edit().putInt(theme() + ".color", primary).putInt(theme() + ".colorLeft", secondary).apply();
    }

    /** Back to the current theme's own colour pair. */
    public static void resetColors() {
        // Removing the keys, rather than storing the theme's colours, makes both getters fall back
        // to the table again, even if the table later changes.
        prefs().edit().remove(theme() + ".color").remove(theme() + ".colorLeft").apply();
    }

    /** The primary colour as text and marks use it; lightened on dark themes to stay readable. */
    public static int getAccentColor() {
        // blendARGB moves each channel 45% of the way to white: a channel of 0 becomes about 115,
        // and one of 200 becomes about 225.
        return isDark() ? ColorUtils.blendARGB(getPrimaryColor(), Color.WHITE, 0.45f) : getPrimaryColor();
    }

    public static int getSecondaryAccentColor() {
        return isDark() ? ColorUtils.blendARGB(getSecondaryColor(), Color.WHITE, 0.45f) : getSecondaryColor();
    }

    public static int getStrokeColor() {
        return getColor("colorCardStroke");
    }

    /** Applied icon set: "default", "fluent", "clipart", "doodle" or "kawaii" (ThemeExtra.icon). */
    public static String getIconKey() {
        // Falls back to "default" when no icon set was chosen for this theme.
        return prefs().getString(theme() + ".icon", "default");
    }

    public static void setIconKey(String key) {
        prefs().edit().putString(theme() + ".icon", key).apply();
    }

    /** Header image URL or path (ThemeExtra.image); empty for none. */
    public static String getThemeImageUrl() {
        // Empty when nothing is saved; setHeadImage writes the same ".image" key.
        return prefs().getString(theme() + ".image", "");
    }

    public static void setHeadImage(String image) {
        prefs().edit().putString(theme() + ".image", image).apply();
    }

    /** The current theme's customisation. */
    public static ThemeExtra getExtra() {
        return new ThemeExtra(getPrimaryColor(), getSecondaryColor(), getIconKey(), getThemeImageUrl());
    }

    /** Changes whenever the theme or its customisation changes (BaseActivity compares it). */
    public static String getSignature() {
        // Joins the theme key with ThemeExtra's string form, so it differs only as far as that
        // string reflects the four fields.
        return theme() + getExtra();
    }
}
