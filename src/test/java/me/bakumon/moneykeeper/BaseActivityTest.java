/*
 * Checks that a screen built on BaseActivity reacts to a theme change made while it was paused
 * when it comes back, and never reacts on a plain pause and resume. Screen counts the calls to
 * onThemeChanged. The test changes the theme name, and later the colour pair, only between pause
 * and resume.
 */
package me.bakumon.moneykeeper;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import me.bakumon.moneykeeper.theme.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Minimal subclass whose only job is to count how often BaseActivity reports a theme change.
     */
    public static class Screen extends BaseActivity {
        int themeChanges;

        @Override
        public void onThemeChanged() {
            themeChanges++;
        }
    }

    @Test
    public void aThemeChangedWhileAwayIsAppliedOnReturn() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        // Nothing has changed yet, so this round trip must leave the count at zero.
        controller.pause().resume();
        assertEquals(0, screen.themeChanges);

        controller.pause();
        AccountInfo.setCurrentTheme("black");
        controller.resume();
        assertEquals(1, screen.themeChanges);
        // Besides the callback, the window background of the decor view is repainted with the
        // colour of the black theme.
        assertEquals(0xFF000000, ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor());

        controller.pause();
        // A new colour pair counts as a theme change like a new theme name does.
        ThemeColors.setColors(0xFF336699, 0xFF996633);
        controller.resume();
        // A further round trip with nothing changed must not report the same change again, so the
        // count stays 2 rather than 3.
        controller.pause().resume();
        assertEquals(2, screen.themeChanges);
    }
}
