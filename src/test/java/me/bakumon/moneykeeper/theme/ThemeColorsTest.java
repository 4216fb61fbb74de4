/*
 * Checks the colour tables behind ThemeColors in three ways. Every key that the main sources pass
 * to getColor must exist in every theme, the keys being found by scanning the sources with a
 * regex. Text and accent colours must keep a contrast of at least 4.5 against the backgrounds they
 * are drawn on. A colour pair the user sets belongs to the current theme until resetColors.
 * AccountInfo.setCurrentTheme selects the theme that the later ThemeColors reads use, so the order
 * of the calls matters.
 */
package me.bakumon.moneykeeper.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.graphics.ColorUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.bakumon.moneykeeper.AccountInfo;

@RunWith(RobolectricTestRunner.class)
public class ThemeColorsTest {
    /**
     * Names passed both to colorsOf and to AccountInfo.setCurrentTheme; a theme left off this list
     * is never checked.
     */
    private static final String[] THEMES = {"day", "dynamic_day", "warm", "shoal", "dark", "dynamic_dark", "black"};

    /** Every colour key the sources look up, e.g. getColor("colorOnMain"). */
    private static Set<String> keysReadByTheCode() throws IOException {
        // A sorted set drops keys read in more than one place and lists them in order in the
        // failure message.
        Set<String> keys = new TreeSet<>();
        // Only a string literal as first argument is matched, so getColor calls with a variable or
        // a constant are not counted.
        Pattern lookup = Pattern.compile("getColor\\(\\s*\"(\\w+)\"");
        // The path is relative to the working directory; try-with-resources closes the directory
        // walk.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The method reference is cast to Iterable so a plain for loop can walk the stream,
            // which lets the checked IOException from readAllBytes propagate.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher m = lookup.matcher(new String(Files.readAllBytes(file)));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            }
        }
        return keys;
    }

    @Test
    public void everyThemeHasEveryKeyTheCodeReads() throws IOException {
        Set<String> keys = keysReadByTheCode();
        // Guards against a scan that finds nothing, such as a wrong source folder, which would
        // make the check below pass with no keys.
        assertTrue(keys.size() > 20);
        for (String theme : THEMES) {
            assertTrue(theme + " lacks " + keys, ThemeColors.colorsOf(theme).keySet().containsAll(keys));
        }
    }

    private static void readable(String theme, int text, int background) {
        // ColorUtils gives a ratio from 1 for equal colours up to 21 for black on white; the
        // message shows both colours in hex and the ratio.
        double contrast = ColorUtils.calculateContrast(text, background);
        assertTrue(theme + String.format(": %08X on %08X gives %.2f", text, background, contrast), contrast >= 4.5);
    }

    @Test
    public void textStaysReadableOnItsBackgroundInEveryTheme() {
        for (String theme : THEMES) {
            // Every getColor call below reads the tables of this theme.
            AccountInfo.setCurrentTheme(theme);
            for (String background : new String[]{"colorWindowBackground", "colorWindowBackground0"}) {
                // Secondary text for cards is also checked against the window backgrounds, not
                // only against the card.
                readable(theme, ThemeColors.getColor("colorTextOnBackground"), ThemeColors.getColor(background));
                readable(theme, ThemeColors.getColor("colorTextSecondaryOnBackground"), ThemeColors.getColor(background));
                readable(theme, ThemeColors.getColor("colorTextSecondaryOnCardBackground"), ThemeColors.getColor(background));
            }
            int card = ThemeColors.getColor("colorCardBackground");
            readable(theme, ThemeColors.getColor("colorTextOnCardBackground"), card);
            readable(theme, ThemeColors.getColor("colorTextSecondaryOnCardBackground"), card);
            readable(theme, ThemeColors.getColor("colorOutlay"), card);
            readable(theme, ThemeColors.getColor("colorIncome"), card);
            readable(theme, ThemeColors.getAccentColor(), card);
            readable(theme, ThemeColors.getColor("colorTextOnBackground"), ThemeColors.getColor("colorVipBackground"));
            // Dynamic themes are left out of the onMain-on-primary check.
            if (!theme.startsWith("dynamic")) {
                readable(theme, ThemeColors.getColor("colorOnMain"), ThemeColors.getPrimaryColor());
            }
        }
    }

    @Test
    public void theUsersColourPairBelongsToTheCurrentThemeUntilReset() {
        AccountInfo.setCurrentTheme("warm");
        int warmPrimary = ThemeColors.getPrimaryColor();
        // The pair replaces the primary and secondary colours of the current theme.
        ThemeColors.setColors(0xFF123456, 0xFF654321);
        assertEquals(0xFF123456, ThemeColors.getPrimaryColor());
        assertEquals(0xFF654321, ThemeColors.getSecondaryColor());
        AccountInfo.setCurrentTheme("day");
        // Under another theme the primary is that theme's own, unaffected by the pair set under
        // warm.
        assertEquals(0xFF2F6FDE, ThemeColors.getPrimaryColor());
        AccountInfo.setCurrentTheme("warm");
        // Resetting under warm brings back the primary that warm had before setColors.
        ThemeColors.resetColors();
        assertEquals(warmPrimary, ThemeColors.getPrimaryColor());
    }
}
